package unnamed;

/**
 * Receives the text that speech recognition heard.
 */
public interface ResultListener {
	void onResult(String result);
}

package unnamed;

/**
 * Receives each track the tagger has read.
 */
public interface TaggerResultListener {
	void onParsingCompleted(Track track);
}

package unnamed;

/**
 * Told by WebServer, on the main thread, when it starts, stops or fails.
 */
public interface WebServerListener
{
	public void onWebServerStart();

	public void onWebServerStop();

	/**
	 * @param error WebServer.ERROR_START when the port could not be opened
	 * @param detail more about the error, 0 when there is none
	 */
	public void onWebServerError(int error, int detail);
}

package unnamed;

/**
 * Receives the playlist name typed in a name dialog (TextInputListener).
 */
public interface PlaylistNameCallback {

	/**
	 * The name as typed.
	 */
	public String getName();

	/**
	 * Runs once the name is confirmed; a playlist already under this name is replaced.
	 */
	public void onNameConfirmed(String name);
}

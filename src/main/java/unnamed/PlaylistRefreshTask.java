/*
 * Runnable that refreshes the shared playlist cache through Mp3TunesFeedParser.fetchUserPlaylists;
 * getErrorCode runs it on a new thread.
 */
package unnamed;

class PlaylistRefreshTask implements Runnable
{
	public PlaylistRefreshTask(Mp3TunesFeedParser mp3tunesFeedParser)
	{
		this.owner = mp3tunesFeedParser;
	}

	final Mp3TunesFeedParser owner;

	@Override
	public void run()
	{
		Mp3TunesFeedParser.fetchUserPlaylists();
	}

}

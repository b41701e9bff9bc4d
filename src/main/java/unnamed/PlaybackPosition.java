/*
 * Shown playback position, kept both as display text and in milliseconds, plus a public count.
 */
package unnamed;

public class PlaybackPosition extends BaseState {
	
	String positionText = "0:00";
	/**
	 * Zero makes refreshPlaybackPosition run a full refresh instead of a seek.
	 */
	long positionMs = 0;
	public int count = 0;
}

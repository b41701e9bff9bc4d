package unnamed;

/**
 * Told when the tagger has new information for a track.
 */
public interface TrackChangeListener {
	void onTrackInfoUpdated(long id, Track track);
}

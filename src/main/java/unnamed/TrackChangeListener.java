package unnamed;

/**
 * Told when the tagger has new information for a track.
 */
public interface TrackChangeListener {
	void onTrackUpdated(long id, Track track);
}

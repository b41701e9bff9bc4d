package unnamed;

/**
 * Told about the current track as playback starts, completes and pauses; the scrobblers and the
 * music-app notifiers implement it.
 */
public interface PlaybackListener {
    void onTrackStarted(long trackId);

    void onTrackUpdated(long trackId);

    void onTrackPaused(long trackId);
}

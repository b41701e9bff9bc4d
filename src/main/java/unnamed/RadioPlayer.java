package unnamed;

/**
 * The engine for http:// streams, which the platform player fetches and buffers. The service keeps
 * it apart: no position is saved for a stream, and the native sound settings are applied to it.
 */
public class RadioPlayer extends SystemMediaPlayer {
}

package unnamed;

/**
 * The engine for .flac files. The platform player decodes FLAC itself; the service keeps this
 * engine apart so it is reused from one FLAC track to the next.
 */
public class FlacPlayer extends SystemMediaPlayer {
}

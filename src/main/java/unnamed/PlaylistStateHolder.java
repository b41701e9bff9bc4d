package unnamed;

/**
 * The playlists screen's store, kept by the controller across its tabs' reloads.
 */
public class PlaylistStateHolder {
}

package unnamed;

/**
 * Stored names of the built-in playlists.
 */
public enum PlaylistName {
	ALL, ARTIST, ALBUM, GENRE, FOLDER, Favorites
}

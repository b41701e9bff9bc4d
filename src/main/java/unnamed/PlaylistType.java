package unnamed;

/**
 * The kinds of Playlist; the name is written first into a parcel and chooses the class read back.
 */
public enum PlaylistType {
	USER, ALL, ARTIST, ALBUM, GENRE, FOLDER, DARFM, PODCAST
}

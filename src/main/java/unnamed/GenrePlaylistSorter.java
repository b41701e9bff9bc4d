package unnamed;

/**
 * Sort fields of the playlist of one genre.
 */
public class GenrePlaylistSorter extends PlaylistSorter {
	@Override
	public SortType[] getSortFields() {
		return new SortType[] { SortType.ARTIST, SortType.ALBUM, SortType.TITLE, SortType.PATH };
	}
}

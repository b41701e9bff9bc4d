package unnamed;

/**
 * Sort fields of the playlist of one album.
 */
public class AlbumPlaylistSorter extends PlaylistSorter {
	@Override
	public SortType[] getSortFields() {
		return new SortType[] { SortType.TRACK_NUMBER, SortType.TITLE, SortType.PATH };
	}
}

package unnamed;

/**
 * Sort fields of the playlist of all tracks.
 */
public class AllPlaylistSorter extends PlaylistSorter {
	@Override
	public SortType[] getSortFields() {
		return new SortType[] { SortType.TITLE, SortType.ARTIST, SortType.ALBUM, SortType.PATH };
	}
}

package unnamed;

/**
 * Sort fields of the playlist of one artist.
 */
public class ArtistPlaylistSorter extends PlaylistSorter {
	@Override
	public SortType[] getSortFields() {
		return new SortType[] { SortType.ALBUM, SortType.TITLE, SortType.PATH };
	}
}

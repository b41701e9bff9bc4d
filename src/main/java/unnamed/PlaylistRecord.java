package unnamed;

/**
 * A T_PLAYLIST row as the playlist lists show it (its creation date is not kept); the entry count and total time are filled in
 * afterwards.
 */
public class PlaylistRecord extends PlaylistInfo {
	public PlaylistRecord(long id, String name, String root, String comment, long createdDate, long modifiedDate,
			long androidId) {
		super(id, name, root, comment, -1, modifiedDate, androidId, null);
	}
}

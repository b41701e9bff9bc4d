package unnamed;

/**
 * The T_MEDIA columns an internal playlist can be sorted by.
 */
public enum SortType {
	TITLE("T_MEDIA.TITLE"), ARTIST("T_MEDIA.ARTIST"), ALBUM("T_MEDIA.ALBUM"), TRACK_NUMBER("T_MEDIA.TRACK_NUMBER"), PATH("T_MEDIA.FILENAME");

	private final String column;

	SortType(String column) {
		this.column = column;
	}

	public String getColumn() {
		return column;
	}
}

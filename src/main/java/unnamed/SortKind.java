package unnamed;

import com.selrizo.Strings;

/**
 * The T_MEDIA fields a playlist can be sorted by. Names and numbers sort ascending, rating and play
 * count with the highest first; unknown values go last.
 */
public enum SortKind implements SortField {
	PATH("FILENAME"), TRACK_NUMBER("TRACK_NUMBER"), DURATION("DURATION"), RATING("RATING"), PLAY_COUNT("PLAYCNT");

	private final String dbField;

	SortKind(String dbField) {
		this.dbField = dbField;
	}

	@Override
	public String getName() {
		switch (this) {
		case PATH:
			return Strings.BY_FILE_NAME;
		case TRACK_NUMBER:
			return Strings.BY_TRACK_NUMBER_TAG;
		case DURATION:
			return Strings.BY_DURATION;
		case RATING:
			return Strings.BY_RATING;
		default:
			return Strings.BY_PLAY_COUNT;
		}
	}

	@Override
	public String getDBField() {
		return dbField;
	}

	/**
	 * The stored text as the value compared: the path itself, else a number (the leading digits of
	 * a track number such as "3/12"), or null.
	 */
	@Override
	public Object getInfo(String info) {
		if (this == PATH || info == null) {
			return info;
		}
		int end = 0;
		while (end < info.length() && Character.isDigit(info.charAt(end))) {
			end++;
		}
		return end == 0 ? null : Long.valueOf(info.substring(0, end));
	}

	@Override
	public Object getDataFromTrack(Track track) {
		switch (this) {
		case PATH:
			return track.getPath();
		case TRACK_NUMBER:
			return getInfo(track.getTrackNumber());
		case DURATION:
			return Long.valueOf(track.getDuration());
		case RATING:
			return Long.valueOf(track.getRating());
		default:
			return Long.valueOf(track.getPlayCount());
		}
	}

	@Override
	public int compare(Object first, Object second) {
		if (first == null || second == null) {
			return first == second ? 0 : first == null ? 1 : -1;
		}
		if (this == PATH) {
			return ((String) first).compareToIgnoreCase((String) second);
		}
		int result = ((Long) first).compareTo((Long) second);
		return this == RATING || this == PLAY_COUNT ? -result : result;
	}
}

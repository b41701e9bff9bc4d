package unnamed;

/**
 * The tags a track name pattern can hold, as offered by the pattern editor's tag list.
 */
public class TagPatternTokens {
	public final String[] tokens = {
			AppConstants.ARTIST_TAG,
			AppConstants.ALBUM_TAG,
			AppConstants.TITLE_TAG,
			AppConstants.TRACK_NUMBER_TAG,
			AppConstants.DURATION_TAG,
			AppConstants.FILENAME_TAG,
			AppConstants.FILENAME_EXT_TAG };
}

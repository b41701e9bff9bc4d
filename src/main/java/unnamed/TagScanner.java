package unnamed;

/**
 * Told when the tag scanner has finished: tracks read before the scan are read again.
 */
public final class TagScanner {

	private TagScanner() {
	}

	public static void onScanComplete() {
		TrackRepository.getInstance().clearCache();
	}
}

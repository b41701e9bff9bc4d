package unnamed;

/**
 * Steps of the forward/rewind interval slider, in seconds. Progress 0 is the first step; the
 * 1-based position of an interval is its progress plus one.
 */
public class IntervalScale {
	private static final int[] INTERVALS = {5, 10, 15, 20, 30, 45, 60, 90, 120, 180, 300, 600};

	public static final int MAX_PROGRESS = INTERVALS.length - 1;

	/**
	 * The 1-based position of the first step not below the interval; 12 s gives 3 (15 s).
	 */
	public static int toProgress(int interval) {
		for (int i = 0; i < INTERVALS.length; i++) {
			if (INTERVALS[i] >= interval) {
				return i + 1;
			}
		}
		return INTERVALS.length;
	}

	public static int toInterval(int progress) {
		return INTERVALS[Math.max(0, Math.min(progress, MAX_PROGRESS))];
	}
}

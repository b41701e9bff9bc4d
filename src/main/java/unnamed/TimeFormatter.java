/*
 * Turns durations into clock strings such as 2:05 or 1d 1:01:01. Instances cache the last text
 * from update, rebuilding it only when the whole second changes, and rebuilding the prefix only
 * when the minute changes. format is the one-off static form. Both share one static buffer through
 * formatPrefix, guarded by a static lock.
 */
package unnamed;

public class TimeFormatter {
	public static final String ZERO_TIME = "0:00";
	public static final String UNKNOWN_TIME = "-:--";
	
	private long lastSeconds = 0;
	private String prefix;
	private String formatted;
	/**
	 * Shared by formatPrefix; every caller must hold lock while using it.
	 */
	private static StringBuffer buffer = new StringBuffer();
	private static final Object lock = new Object();
	
	public TimeFormatter() {
		reset();
	}
	
	public void reset() {
		lastSeconds = 0;
		prefix = "0:";
		formatted = ZERO_TIME;
	}
	
	public TimeFormatter update(long millis) {
		// Zero, negative and sub-second inputs all show 0:00.
		if (millis == 0 || millis < 0) {
			reset();
		} else {
			long seconds = millis / 1000;
			if (seconds <= 0) {
				reset();
			} else {
				if (lastSeconds != seconds) {
					if (seconds - lastSeconds != 0) {
						int trailingSeconds = (int) seconds % 60;
						synchronized (lock) {
							// Example: 125000 ms gives 125 s, trailing 5; coming from 119 s the
							// minute changes, so the prefix becomes 2: and the text 2:05.
							if (trailingSeconds == 0 || (int) seconds / 60 != (int) lastSeconds / 60)
								prefix = formatPrefix(seconds).toString();
							StringBuffer buff = new StringBuffer(prefix);
							if (trailingSeconds < 10) buff.append(0);
							formatted = buff.append(trailingSeconds).toString();
						}
					}
					lastSeconds = seconds;
				}
			}
		}
		return this;
	}
	
	private static StringBuffer formatPrefix(long seconds) {
		long minutes = seconds / 60;
		int hours = (int) minutes / 60;
		int days = 0;
		int weeks = 0;
		// Days split out only above 24 hours, so exactly 24 hours prints as 24:00:ss; weeks
		// likewise appear only above 7 days.
		if (hours > 24) {
			days = hours / 24;
			hours = hours % 24;
			if (days > 7) {
				weeks = days / 7;
				days = days % 7;
			}
		}
		minutes = (int) minutes % 60;
		StringBuffer buff = buffer;
		buff.setLength(0);
		
		if (hours != 0 || days != 0 || weeks != 0) {
			if (days != 0 || weeks != 0) {
				if (weeks != 0) {
					buff.append(weeks).append("wk ");
				}
				buff.append(days).append("d ");
			}
			buff.append(hours).append(":");
			if (minutes < 10) buff.append(0);
			buff.append(minutes).append(":");
		} else {
			buff.append(minutes).append(":");
		}
		return buff;
	}
	
	public static String format(long seconds) {
		synchronized (lock) {
			StringBuffer buff = formatPrefix(seconds);
			int trailingSeconds = (int) (seconds % 60);
			if (trailingSeconds < 10) buff.append(0);
			buff.append(trailingSeconds);
			return buff.toString();
		}
	}
	
	@Override
	public String toString() {
		return formatted;
	}
}

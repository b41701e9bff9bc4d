/*
 * Checks the running m:ss text that update rebuilds from milliseconds, which falls back to
 * ZERO_TIME below one second, and the static format of whole seconds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {
	@Test
	public void updateRollsTheMinuteOverAndResetsBelowOneSecond() {
		TimeFormatter formatter = new TimeFormatter();
		assertEquals("0:59", formatter.update(59_000).toString());
		assertEquals("1:00", formatter.update(60_500).toString());
		assertEquals("1:05", formatter.update(65_000).toString());
		assertEquals(TimeFormatter.ZERO_TIME, formatter.update(999).toString());
	}

	@Test
	public void formatSplitsHoursDaysAndWeeks() {
		assertEquals("1:01:01", TimeFormatter.format(3661));
		assertEquals("1d 1:01:01", TimeFormatter.format(90061));
		// (8×24+1)×3600 is 694800 s: one week, one day and one hour.
		assertEquals("1wk 1d 1:00:00", TimeFormatter.format((8 * 24 + 1) * 3600));
	}
}

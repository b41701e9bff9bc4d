/*
 * Throttles actions with one timestamp shared by every DelayAction instance.
 */
package com.selrizo.actions;

public class DelayAction extends Action {
	public static final long DELAY_MS = 500;
	public static volatile long lastActionTime = 0L;

	/**
	 * The timestamp moves only when the call is outside the window: with a last time of 800 and a
	 * call at 1000, 200 < 500 gives true and the timestamp stays at 800.
	 */
	public boolean isWithinDelay(long milis) {
		boolean withinLimit = false;
		long timeDiff = System.currentTimeMillis() - lastActionTime;
		if (timeDiff < milis) {
			withinLimit = true;
		} else {
			lastActionTime = System.currentTimeMillis();
		}
		return withinLimit;
	}

	public boolean isDelayed() {
		return isWithinDelay(DELAY_MS);
	}
}

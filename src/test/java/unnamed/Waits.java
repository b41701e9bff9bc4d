package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.util.ReflectionHelpers;

/** Waiting in tests for work the screens hand to threads and loopers. */
public final class Waits {
	private Waits() {
	}

	/** Runs the main looper (and its clock) until the condition holds, for two seconds at most. */
	public static void until(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.call());
	}

	/** Runs what was posted to the program's background handler (toasts among it). */
	public static void commonHandler() {
		shadowOf(((HandlerThread) ReflectionHelpers.getStaticField(CommonHandler.class, "handlerThread")).getLooper()).idle();
	}
}

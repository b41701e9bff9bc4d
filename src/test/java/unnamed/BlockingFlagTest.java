/*
 * Covers two utilities. The first is a BlockingFlag in auto-reset mode, where one signal releases
 * exactly one waiting thread. The second is ProgressUtils, which maps a level from 0 to 100 onto
 * the music stream's volume range and reads it back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start waits on a BlockingFlag that the service connection signals; the Vega volume knob sets
 * the music volume as a level from 0 to 100.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockingFlagTest {

	@Test
	public void aSignalLetsOneAutoResetWaitPass() throws Exception {
		// setAutoReset returns the flag itself, so it can be chained onto the constructor.
		final BlockingFlag flag = new BlockingFlag().setAutoReset();
		final AtomicInteger passed = new AtomicInteger();
		Runnable waiter = new Runnable() {
			@Override
			public void run() {
				flag.await();
				passed.incrementAndGet();
			}
		};
		Thread first = new Thread(waiter);
		Thread second = new Thread(waiter);
		first.start();
		second.start();
		flag.signal();
		// Gives both threads time to reach await and the released one time to count, before
		// checking that only one got through.
		Thread.sleep(300);
		assertEquals(1, passed.get());
		flag.signal();
		// The joins have timeouts and isAlive is checked afterwards, so a thread left stuck in
		// await fails the test instead of hanging it.
		first.join(2000);
		second.join(2000);
		assertEquals(2, passed.get());
		assertFalse(first.isAlive() || second.isAlive());
	}

	@Test
	public void theVolumeLevelMapsToTheMusicStream() {
		Context context = RuntimeEnvironment.getApplication();
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Level 100 maps to the stream's maximum and level 0 to zero.
		ProgressUtils.applyLevel(context, 100);
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		ProgressUtils.applyLevel(context, 0);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// A change of +1 from level 0 raises the stored currentLevel above zero, and getLevel
		// reports the same value.
		ProgressUtils.changeVolume(context, 1);
		assertTrue(ProgressUtils.currentLevel > 0);
		assertEquals(ProgressUtils.currentLevel, ProgressUtils.getLevel(context));
	}
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallProgressBarTest {
	/**
	 * The playlist rows' bars take their attributes from R.layout.small_progress_bar: a
	 * determinate horizontal bar that keeps the progress it is given.
	 */
	@Test
	public void createSmallMakesADeterminateBarFromTheLayout() {
		SmallProgressBar bar = SmallProgressBar.createSmall(RuntimeEnvironment.getApplication(), 3);
		bar.setProgress(25);
		assertFalse(bar.isIndeterminate());
		assertEquals(100, bar.getMax());
		assertEquals(25, bar.getProgress());
	}
}

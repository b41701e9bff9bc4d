/*
 * Checks that the static Options fields survive a save and load through the properties file. The
 * first test saves one set of values, overwrites every field, then loads and expects the saved
 * values back. The second test writes a file by hand with one unparsable value and checks that
 * loading skips just that entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selrizo.components.options.Options;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings persistence: the Options fields go to APP_DIR/selrizo.properties and come back after a
 * restart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInitTest {

	@Test
	public void settingsSurviveARestart() {
		// The saved values differ from those set before loading, so passing assertions can only
		// come from the file.
		Options.seekInterval = 37;
		Options.language = "german";
		Options.shuffle = true;
		Options.playbackSpeed = 1.5f;
		// 123456789012 is above the int maximum of 2147483647, so it checks that the value is kept
		// as a long.
		Options.lastBackup = 123456789012L;
		AppInit.saveOptions();

		Options.seekInterval = 10;
		Options.language = "english";
		Options.shuffle = false;
		Options.playbackSpeed = 1f;
		Options.lastBackup = 0;
		AppInit.loadOptions();

		assertEquals(37, Options.seekInterval);
		assertEquals("german", Options.language);
		assertTrue(Options.shuffle);
		// A zero delta demands that the float comes back exactly.
		assertEquals(1.5f, Options.playbackSpeed, 0f);
		assertEquals(123456789012L, Options.lastBackup);
	}

	@Test
	public void anUnreadableValueKeepsItsSettingAndTheRestLoad() throws Exception {
		// FileWriter fails if the folder is missing, so the app directory is created first.
		new File(AppConstants.APP_DIR).mkdirs();
		FileWriter out = new FileWriter(AppConstants.PROPERTIES_FILE_PATH);
		// "abc" cannot be parsed as an int: loading leaves seekInterval at 12 and still reads
		// sleepTime as 45.
		out.write("seekInterval=abc\nsleepTime=45\n");
		out.close();
		Options.seekInterval = 12;
		AppInit.loadOptions();
		assertEquals(12, Options.seekInterval);
		assertEquals(45, Options.sleepTime);
	}
}

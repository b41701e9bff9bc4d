/*
 * Drives LicenseCheck through its states. The tests write the trial start into the LicenseStore
 * preferences and the select file on disk, call refreshTrialDays, then read hasDaysRemaining,
 * AppConstants.FIRST_RUN and AppSettings.isLicensed. The select file is deleted before each test
 * so earlier tests leave no licence behind. Two tests start a LicenseServerStub, count the
 * requests it receives and stop it in finally. Two tests boot the device and start MainActivity to
 * see what a real start does with an expired trial.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.stubs.Device;
import com.selrizo.gui.lic.Reg;
import com.selrizo.stubs.LicenseServerStub;

import java.io.File;
import java.io.FileWriter;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The trial and licence check: a new install runs in the trial; once it is over only a granted
 * licence opens the licensed features, and the start ends in the licence dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseCheckTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		new File(LicenseCheck.SELECT_FILE).delete();
	}

	/**
	 * Moves the trial start back by the given whole days; for example, TRIAL_DAYS + 1 puts it one
	 * day past the trial's end.
	 */
	private void trialStartedDaysAgo(int days) {
		context.getSharedPreferences(LicenseStore.PREFERENCES, Context.MODE_PRIVATE).edit()
				.putLong(LicenseStore.TRIAL_START, System.currentTimeMillis() - days * AppConstants.ONE_DAY_MS).commit();
	}

	@Test
	public void aNewInstallRunsInTheTrial() {
		// With no stored start, readTrialDays gives the full TRIAL_DAYS.
		assertEquals(LicenseStore.TRIAL_DAYS, new LicenseStore(context).readTrialDays());
		LicenseCheck.refreshTrialDays(Robolectric.buildActivity(Activity.class).get());
		assertTrue(LicenseCheck.hasDaysRemaining());
		assertTrue(AppConstants.FIRST_RUN);
	}

	@Test
	public void afterTheTrialOnlyAGrantedLicenceOpensTheFeatures() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// The start is one day beyond the trial length, so no days remain.
		trialStartedDaysAgo(LicenseStore.TRIAL_DAYS + 1);
		LicenseCheck.refreshTrialDays(activity);
		assertFalse(LicenseCheck.hasDaysRemaining());
		assertFalse(AppConstants.FIRST_RUN);

		// the marker that Dialogs.exitApp leaves grants nothing
		new File(LicenseCheck.SELECT_FILE).getParentFile().mkdirs();
		FileWriter out = new FileWriter(LicenseCheck.SELECT_FILE);
		// The content is "0" followed by the current time. The file exists, yet the refresh still
		// leaves FIRST_RUN false.
		out.write("0" + System.currentTimeMillis());
		out.close();
		LicenseCheck.refreshTrialDays(activity);
		assertFalse(AppConstants.FIRST_RUN);

		// The file is written through LicenseCheck's own writer with 0, 1 and no serial. After
		// that, the refresh turns on FIRST_RUN and the licensed flag.
		LicenseCheck.writeSelectFile(0, 1, null);
		LicenseCheck.refreshTrialDays(activity);
		assertTrue(AppConstants.FIRST_RUN);
		assertTrue(AppSettings.isLicensed());
	}

	@Test
	public void theLicenceServerRefusesASerial() throws Exception {
		LicenseServerStub server = new LicenseServerStub();
		try {
			// With the stub answering, requestActivation returns 1 for this serial and the stub
			// sees exactly one request.
			assertEquals(1, LicenseCheck.requestActivation(context, "ABCD-EFGH-IJKL-MNOP"));
			assertEquals(1, server.requests);
		} finally {
			server.stop();
		}
	}

	@Test
	public void anExpiredTrialStartEndsInTheLicenceDialog() {
		trialStartedDaysAgo(LicenseStore.TRIAL_DAYS + 1);
		Device.boot(RuntimeEnvironment.getApplication());
		Robolectric.buildActivity(MainActivity.class).setup();
		// The flag becomes true if any shown dialog that is still showing has the trial-over text
		// in its android.R.id.message view.
		boolean licenceDialogShown = false;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView message = (TextView) dialog.findViewById(android.R.id.message);
			licenceDialogShown |= dialog.isShowing() && message != null
					&& Strings.TRIAL_PERIOD_IS_OVER_EXIT_ONLY.equals(message.getText().toString());
		}
		assertTrue(licenceDialogShown);
		assertFalse(AppConstants.FIRST_RUN);
	}

	/**
	 * The licence server's address is no setting: with the trial over and a saved serial, a start
	 * asks the server at its fixed address even when the saved settings name another, and ends
	 * unlicensed.
	 */
	@Test
	public void aSavedSettingNamesNoOtherLicenceServer() throws Exception {
		trialStartedDaysAgo(LicenseStore.TRIAL_DAYS + 1);
		// A saved serial gives the start something to send to the server.
		LicenseCheck.writeSelectFile(1, 0, "ABCD-EFGH-IJKL-MNOP");
		Properties settings = new Properties();
		settings.setProperty("licenseServerUrl", "http://127.0.0.1:9/license");
		// The saved settings name a different server address, yet the stub must still receive the
		// one request.
		FileUtils.saveProperties(AppConstants.PROPERTIES_FILE_PATH, settings);
		LicenseServerStub server = new LicenseServerStub();
		try {
			Device.boot(RuntimeEnvironment.getApplication());
			Robolectric.buildActivity(MainActivity.class).setup();
			Intent reg = null;
			// Polls up to 500 times at 10 ms each, five seconds in all. Each call takes the next
			// started activity off the queue, and any activity that is not Reg is dropped.
			for (int i = 0; i < 500 && reg == null; i++) {
				Thread.sleep(10);
				Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				reg = started != null && Reg.class.getName().equals(started.getComponent().getClassName()) ? started : null;
			}
			assertEquals(1, server.requests);
			// -1 is the default when the extra is missing, so the check needs Reg to have been
			// started with cause 1.
			assertEquals(1, reg.getIntExtra("cause", -1));
			assertFalse(AppSettings.isLicensed());
		} finally {
			server.stop();
		}
	}
}

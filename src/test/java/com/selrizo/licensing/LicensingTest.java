/*
 * Checks the licence flow against LicenseServerStub: a key typed on RegisterActivity is sent once
 * and refused, which opens Reg with cause 1, and LicenseService's check of a key written with
 * LicenseCheck.writeSelectFile answers only ACTION_CALLBACK_NO. setUp deletes the select file and
 * boots the device before starting the server, and tearDown stops it. Both tests poll at most 500
 * times at 10 ms, about five seconds, and AppSettings.isLicensed() must stay false.
 */
package com.selrizo.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.gui.lic.Reg;
import com.selrizo.stubs.Device;
import com.selrizo.stubs.LicenseServerStub;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppConstants;
import unnamed.AppSettings;
import unnamed.LicenseCheck;

/**
 * The other version's licence screen and service: a key typed on the key screen is refused by the
 * licence server, and the service's check of the saved key ends unlicensed; neither opens a gate.
 */
@RunWith(RobolectricTestRunner.class)
public class LicensingTest {
	private Application app;
	/**
	 * The server counts what it receives in requests, and each test expects exactly one.
	 */
	private LicenseServerStub server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Deleting the select file makes each test start without a saved key; the service test
		// writes one itself.
		new File(LicenseCheck.SELECT_FILE).delete();
		Device.boot(app);
		server = new LicenseServerStub();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aTypedKeyIsSubmittedAndRefused() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		EditText key = (EditText) register.findViewById(R.id.key_input);
		View submit = register.findViewById(R.id.submit_button);
		// Submit stays disabled while the key field is empty and becomes enabled once a key is
		// typed.
		assertFalse(submit.isEnabled());
		key.setText("ABCD-EFGH-IJKL-MNOP");
		assertTrue(submit.isEnabled());
		submit.performClick();
		Intent reg = null;
		// The refusal arrives off the test thread, so the next started activity is polled; if none
		// appears, reg stays null and the test fails at the check below.
		for (int i = 0; i < 500 && reg == null; i++) {
			Thread.sleep(10);
			reg = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(1, server.requests);
		assertEquals(Reg.class.getName(), reg.getComponent().getClassName());
		// The -1 default makes a missing cause extra fail the check.
		assertEquals(1, reg.getIntExtra("cause", -1));
		assertFalse(AppSettings.isLicensed());
	}

	@Test
	public void theServiceCheckOfTheSavedKeyEndsUnlicensed() throws Exception {
		// trialStart is dated 31 days of AppConstants.ONE_DAY_MS before now.
		app.getSharedPreferences("licence", Context.MODE_PRIVATE).edit()
				.putLong("trialStart", System.currentTimeMillis() - 31 * AppConstants.ONE_DAY_MS).commit();
		// MainActivity runs before the key is written; the test later asserts that
		// AppConstants.FIRST_RUN is false.
		Robolectric.buildActivity(MainActivity.class).setup();
		LicenseCheck.writeSelectFile(1, 0, "ABCD-EFGH-IJKL-MNOP");
		Robolectric.buildService(LicenseService.class, new Intent(app, LicenseService.class)).create().startCommand(0, 1);
		List<String> answers = new ArrayList<String>();
		// Each round idles the main looper so posted broadcasts go out, then collects every
		// broadcast whose action starts with either callback prefix; the loop ends on the first
		// round that finds any.
		for (int i = 0; i < 500 && answers.isEmpty(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
			for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
				if (broadcast.getAction().startsWith("astro.callback") || broadcast.getAction().startsWith("google.play.callback")) {
					answers.add(broadcast.getAction());
				}
			}
		}
		assertEquals(1, server.requests);
		// Exactly one callback may have been sent, and it must be the NO action.
		assertEquals(Arrays.asList(LicenseService.ACTION_CALLBACK_NO), answers);
		assertFalse(AppConstants.FIRST_RUN);
		assertFalse(AppSettings.isLicensed());
	}
}

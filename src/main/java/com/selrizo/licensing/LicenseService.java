/*
 * An IntentService that runs one license check per intent: if AppSettings already reports a
 * license it broadcasts ACTION_CALLBACK_YES at once, otherwise it starts a Google Play or ASTRO
 * check, chosen by AppSettings.licenseType, whose callback object is given this service. A
 * process-wide AtomicBoolean lets only one check run at a time, and an intent that arrives while
 * it is set is dropped, not queued.
 */
package com.selrizo.licensing;

import android.app.IntentService;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppSettings;
import unnamed.AstroCallback;
import unnamed.AstroLicense;
import unnamed.GooglePlayCallback;
import unnamed.LicenseChecker;
import unnamed.LicenseConfig;
import unnamed.ServerPolicy;

public class LicenseService extends IntentService {
	/**
	 * Key handed to LicenseChecker in createLicenseChecker.
	 */
	private static final String LICENSE_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	
	private static final String LICENSE_KEY_SUFFIX = "YOUR_BASE64_PUBLIC_KEY_PART_4";
	private static final String LICENSE_KEY_PART_3 = "YOUR_BASE64_PUBLIC_KEY_PART_3";
	private static final String LICENSE_KEY_PART_1 = "YOUR_BASE64_PUBLIC_KEY_PART_1";
	
	private static final String LICENSE_KEY_PART_2 = "YOUR_BASE64_PUBLIC_KEY_PART_2";

	public static final String ACTION_CALLBACK_YES = "astro.callback.yes";
	public static final String ACTION_CALLBACK_NO = "astro.callback.no";
	public static final String ACTION_GOOGLE_PLAY_CALLBACK_NO = "google.play.callback.no";
	
	// placeholder salt; supply the application's own bytes
	private static final byte[] SALT = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	
	private static final AtomicBoolean handlingIntent = new AtomicBoolean(false);
	
	public LicenseService() {
		super(LicenseService.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// compareAndSet claims the flag atomically, so two intents can never both be inside
		// checkLicense.
		if (handlingIntent.compareAndSet(false, true)) {
			checkLicense(intent);
			handlingIntent.set(false);
		}
	}

	void checkLicense(Intent intent) {
		if (AppSettings.isLicensed()) {
			sendBroadcast(new Intent(ACTION_CALLBACK_YES));
			return;
		}

		// Any license type other than GOOGLE_PLAY or ASTRO starts no check and sends no broadcast.
		switch (AppSettings.licenseType) {
		case GOOGLE_PLAY:
			LicenseChecker licenseChecker = createLicenseChecker();
			licenseChecker.checkAccess(new GooglePlayCallback(this));
			break;
		case ASTRO:
			AstroLicense license = new AstroLicense(this);
			license.check(new AstroCallback(this));
			break;
		}
	}

	private LicenseChecker createLicenseChecker() {
		// The config combines the fixed salt, the package name and the installer id that
		// AppSettings reads for this context.
		LicenseConfig licenseConfig = new LicenseConfig(SALT, "com.selrizo", AppSettings.getInstallerId(this));
		LicenseChecker licenseChecker = new LicenseChecker(getApplicationContext(),
				new ServerPolicy(getApplicationContext(), licenseConfig), LICENSE_PUBLIC_KEY);
		return licenseChecker;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}

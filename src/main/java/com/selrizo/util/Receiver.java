/*
 * On any broadcast it gets, records that one arrived, stores the "first" extra in
 * LicenseCheck.message (null when absent) and sets AppConstants.FIRST_RUN and
 * LicenseCheck.pendingAnswer to true.
 */
package com.selrizo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppConstants;
import unnamed.LicenseCheck;

public class Receiver extends BroadcastReceiver {
	public static boolean received = false;
	private static final String EXTRA_FIRST = "first";

	@Override
	public void onReceive(Context context, Intent intent) {
		received = true;
		LicenseCheck.message = intent.getStringExtra(EXTRA_FIRST);
		AppConstants.FIRST_RUN = true;
		LicenseCheck.pendingAnswer = true;
	}
}

/*
 * Forwards every broadcast it receives to TagScanner.onScanComplete, without reading the intent's
 * action or extras.
 */
package com.selrizo.gui.mediabrowser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.TagScanner;

public class TagScannerCompleteReciever extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		TagScanner.onScanComplete();
	}
}

/*
 * Reacts to Wi-Fi supplicant broadcasts. A disconnect resets the feed parser's session id when no
 * main activity instance exists. Any other received intent starts a background Wi-Fi download task
 * if a downloads controller exists. pause gives callers a fixed wait.
 */
package com.selrizo.gui.rss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.selrizo.MainActivity;

import unnamed.Mp3TunesFeedParser;
import unnamed.WifiDownloadTask;

public class WiFiStatusReceiver extends BroadcastReceiver {
	// duration of pause() in milliseconds
	private static int RETRY_WAIT_MS = 5000;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only a supplicant change reporting a disconnect takes this branch; connects and other
		// actions fall to the else branch.
		if (intent.getAction().equals(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)
				&& !intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false)) {
			if (MainActivity.instance == null) {
				Mp3TunesFeedParser.setSessionId("");
			}
		}
		else {
			DownloadsController controller = DownloadsController.getInstance();
			
			if (controller != null) {
				//TODO should we spawn a new thread here, or use an existing one
				new Thread(new WifiDownloadTask(this, controller)).start();
			}
		}
	}
	
	public static void pause() {
		busyWait();
	}
	
	/*
	 * Waits RETRY_WAIT_MS milliseconds, ignoring interrupts
	 */
	private static void busyWait() {
		// The lock is local, so nothing notifies it and wait acts only as a timed sleep.
		final Object lock = new Object();
		int elapsed;
		long start;
	
		elapsed = 0;
		start   = System.currentTimeMillis();
		while (elapsed < RETRY_WAIT_MS) {
			synchronized (lock) {
				try {
					lock.wait(RETRY_WAIT_MS - elapsed);
				}
				catch (final InterruptedException e) {
	
				}
			}
			// Elapsed time is measured from the start, so an interrupt or early wakeup after 2000
			// ms waits only the remaining 3000 ms.
			elapsed = (int) (System.currentTimeMillis() - start);
		}
	}
}

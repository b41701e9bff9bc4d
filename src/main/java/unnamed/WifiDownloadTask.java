/*
 * Pauses WiFiStatusReceiver through its static pause method, then asks the DownloadsController for
 * a SyncCallBack and runs its sync, in that order, on whichever thread runs this task.
 */
package unnamed;

import com.selrizo.gui.rss.DownloadsController;
import com.selrizo.gui.rss.WiFiStatusReceiver;

public class WifiDownloadTask implements Runnable {
	final WiFiStatusReceiver receiver;
	final DownloadsController controller;

	public WifiDownloadTask(WiFiStatusReceiver wiFiStatusReceiver, DownloadsController downloadsController) {
		this.receiver = wiFiStatusReceiver;
		this.controller = downloadsController;
	}

	@Override
	public void run() {
		WiFiStatusReceiver.pause();
		SyncCallBack syncCallback = controller.createSyncCallback();
		syncCallback.sync();
	}

}

/*
 * Holds one DownloadsController and, on each run, asks that controller's downloadsView to refresh
 * itself.
 */
package unnamed;

import com.selrizo.gui.rss.DownloadsController;

/**
 * Runnable that refreshes the downloads view's list.
 */
public class DownloadClearTask implements Runnable {
	final DownloadsController controller;

	public DownloadClearTask(final DownloadsController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.downloadsView.refresh();
	}
}

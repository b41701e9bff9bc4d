package unnamed;

import com.selrizo.gui.rss.DownloadsController;

/**
 * Wraps one call to the downloads view's updateItem for a single download group.
 */
public class DownloadAddTask implements Runnable {
	final DownloadsController controller;
	final FeedDownloadGroup download;

	public DownloadAddTask(final DownloadsController controller, final FeedDownloadGroup download) {
		this.controller = controller;
		this.download = download;
	}

	@Override
	public void run() {
		controller.downloadsView.updateItem(download);
	}
}

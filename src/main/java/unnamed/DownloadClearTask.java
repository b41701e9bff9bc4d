package unnamed;

import com.selrizo.gui.rss.DownloadsController;

/**
 * Runnable that calls the downloads view's isEmpty and ignores the result.
 */
public class DownloadClearTask implements Runnable {
	final DownloadsController controller;

	public DownloadClearTask(final DownloadsController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.downloadsView.isEmpty();
	}
}

/*
 * Handles dialog clicks: item 0 calls DownloadsController.togglePlaybackFor with the stored
 * controller, and any other item does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.rss.DownloadsController;

public class DownloadsClickListener implements DialogInterface.OnClickListener {
	final DownloadsController controller;

	public DownloadsClickListener(DownloadsController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(DialogInterface dialog2, int event) {
		switch (event) {
		case 0:
			DownloadsController.togglePlaybackFor(controller);
			break;
		default:
			break;
		}
	}
}

/*
 * Deletes downloaded articles through the controller's download manager, then posts a toast: the
 * count formatted into Strings.MSG_FILES_REMOVED when it is above zero, otherwise
 * Strings.MSG_NO_CANCELED_DOWNLOADS.
 */
package unnamed;

import com.selrizo.Strings;
import com.selrizo.gui.rss.SubscriptionDetailsController;

public class CancelDownloadsTask implements Runnable {
	
	final SubscriptionDetailsController controller;

	public CancelDownloadsTask(SubscriptionDetailsController controller) {
	    this.controller = controller;
    }

	@Override
	public void run() {
		int deleted = controller.downloadManager.deleteDownloadedArticles();
		
		if (deleted > 0) { 
			Dialogs.postToast(String.format(Strings.MSG_FILES_REMOVED, deleted), controller);
		} else {
			Dialogs.postToast(Strings.MSG_NO_CANCELED_DOWNLOADS, controller);
		}
	}
}

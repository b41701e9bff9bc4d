/*
 * Deletes, in the background, the file of the article at the controller's selectedPosition. Then,
 * on the UI thread, it refreshes that row, saves the RSS map, refreshes the subscription list and
 * posts a toast.
 */
package unnamed;

import android.os.AsyncTask;

import com.selrizo.Strings;
import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.gui.rss.SubscriptionDetailsController;

public class RemoveEpisodeFilesTask extends AsyncTask {
	
	final SubscriptionDetailsController controller;

	public RemoveEpisodeFilesTask(SubscriptionDetailsController controller) {
	    this.controller = controller;
    }

	@Override
	protected Object doInBackground(Object... params) {
		// The result goes to onPostExecute: null gives the no-files toast, and anything else is
		// formatted into MSG_FILE_REMOVED.
		return controller.downloadManager.deleteArticleFile(controller.selectedPosition);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		SubscriptionDetailsController.refreshItem(controller, controller.selectedPosition);
		controller.downloadManager.saveRssMap();
		SubscriptionController.refreshList();
		
		if (result != null) {
			Dialogs.postToast(String.format(Strings.MSG_FILE_REMOVED, result), controller);
		} else {
			Dialogs.postToast(Strings.MSG_NO_FILES_FOR_EPISODE, controller);
		}
	}
}

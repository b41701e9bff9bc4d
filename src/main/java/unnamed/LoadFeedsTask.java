package unnamed;

import android.os.AsyncTask;

import com.selrizo.gui.rss.RSSController;

/**
 * Reads every podcast feed again in the background, then redraws the feed screen.
 */
public class LoadFeedsTask extends AsyncTask {

	final RSSController controller;

	public LoadFeedsTask(RSSController controller) {
		this.controller = controller;
	}

	@Override
	protected Object doInBackground(Object... params) {
		SubscriptionModel.getInstance().refreshAllFeeds(controller);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		RSSController.refresh(controller);
	}
}

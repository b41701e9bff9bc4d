/*
 * Background job that, when Options.darFmUse is set, syncs category 1 using
 * Options.darFmAutoDelete and schedules a save, then always starts FeedDownloadManager on the
 * shared rssMap.
 */
package unnamed;

import android.content.Context;

import com.selrizo.components.options.Options;

class DarFmSyncTask implements Runnable {

	final SubscriptionModel model;
	final Context context;

	DarFmSyncTask(final SubscriptionModel model, final Context context) {
		this.model = model;
		this.context = context;
	}

	@Override
	public void run() {
		if (Options.darFmUse) {
			model.syncDarFm(Options.darFmAutoDelete);
			model.saveRssMap();
		}

		FeedDownloadManager.getInstance().start(SubscriptionModel.rssMap, context);
	}
}

/*
 * Adds the feed to a category at the given position, refreshes the list and starts the feed
 * download manager on the data manager's RSS map. Only when removeFiles is set does it then delete
 * the feed's articles. A toast follows only when at least one was deleted.
 */
package unnamed;

import com.selrizo.Strings;
import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.Feed;

public  class RemoveFeedTask implements Runnable {
	
	final SubscriptionController controller;
	
	final Feed feed;
	
	final int position;
	
	final boolean removeFiles;

	public RemoveFeedTask(SubscriptionController controller, Feed feed, int position, boolean removeFiles) {
		this.controller = controller;
		this.feed = feed;
		this.position = position;
		this.removeFiles = removeFiles;
	}

	@Override
	public void run() {
		SubscriptionController.getDataManager().addFeedToCategory(feed, position);
		SubscriptionController.refreshList();
		FeedDownloadManager.getInstance().start(SubscriptionController.getDataManager().getRssMap(), controller);
		
		int deleted = 0;
		
		if (removeFiles) {
			deleted = SubscriptionController.getDataManager().deleteFeedArticles(feed);
		}			
		
		if (deleted > 0) {
			Dialogs.postToast(deleted + Strings.MSG_FILES_REMOVED, controller);
		}
	}
}

/*
 * Runnable that logs the size of the current category's feed list. If the subscription controller
 * has a list view, it then refills that view with the category's feeds and a fresh sync callback
 * and refreshes its adapter.
 */
package unnamed;

import android.util.Log;

import com.selrizo.gui.rss.SubscriptionController;

public final class ListUpdateTask implements Runnable {

	@Override
	public void run() {
		SubscriptionController.getInstance();
		Log.d("SELRIZO", "Work method udateList in SubscriptionController\n instance.m.getCategoryFeeds(instance.category).size() = " 
			+ (SubscriptionController.getDataManager().getCategoryFeeds(SubscriptionController.getInstance().category)).size()  
			+ "\ngetSelectedPosition() = " + SubscriptionController.createSyncCallback());
		// When no list view exists yet, nothing is updated, although the log line above still
		// runs.
		if(SubscriptionController.getListView(SubscriptionController.getInstance()) != null){	
			FeedListView listView = SubscriptionController.getListView(SubscriptionController.getInstance());
			SubscriptionController.getInstance();
			listView.updateListView(SubscriptionController.getDataManager().getCategoryFeeds(SubscriptionController.getInstance().category),
								SubscriptionController.createSyncCallback());
			SubscriptionController.getListView(SubscriptionController.getInstance()).refreshAdapter();
		}		
	}

}

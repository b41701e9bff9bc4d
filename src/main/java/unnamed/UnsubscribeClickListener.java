/*
 * On any dialog button press, passes its feed and controller to SubscriptionController.addFeed;
 * the pressed index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.Feed;

public class UnsubscribeClickListener implements DialogInterface.OnClickListener {
	
	final SubscriptionController controller;
	
	final Feed feed;
	
	public UnsubscribeClickListener(SubscriptionController controller, Feed feed) {
		this.controller = controller;
		this.feed = feed;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SubscriptionController.addFeed(controller, feed);
	}
}

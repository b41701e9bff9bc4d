/*
 * On a dialog button press, passes the untrimmed input text to the data manager's setFeedPath.
 * Only when that returns true does it set the same text as the feed's path, and the list is
 * refreshed either way.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.Feed;

public class RenameFeedClickListener implements DialogInterface.OnClickListener {
	
	final SubscriptionController controller;
	
	final EditText input;
	
	final Feed feed;
	
	public RenameFeedClickListener(SubscriptionController controller, EditText input, Feed feed) {
		this.controller = controller;
		this.input = input;
		this.feed = feed;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (SubscriptionController.getDataManager().setFeedPath(input.getText().toString(), feed)) {
			feed.setPath(input.getText().toString());
		}

		SubscriptionController.refreshList();
	}
}

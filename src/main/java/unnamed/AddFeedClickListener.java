/*
 * On a dialog button press, takes the trimmed text from the input field and passes it with the
 * feed to the data manager's renameFeed, then refreshes the subscription list so the change shows.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.Feed;

public class AddFeedClickListener implements DialogInterface.OnClickListener {
	
	final SubscriptionController controller;
	
	final EditText input;
	
	final Feed feed;
	
	public AddFeedClickListener(SubscriptionController controller, EditText input, Feed feed) {
		this.controller = controller;
		this.input = input;
		this.feed = feed;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SubscriptionController.getDataManager().renameFeed(input.getText().toString().trim(), feed);
		SubscriptionController.refreshList();
	}
}

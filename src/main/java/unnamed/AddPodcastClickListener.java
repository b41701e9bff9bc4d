/*
 * On a dialog button press, starts AddPodcastActivity; the pressed button index is not used.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.gui.rss.podcasts.AddPodcastActivity;

public class AddPodcastClickListener implements DialogInterface.OnClickListener {

	final SubscriptionController controller;

	public AddPodcastClickListener(SubscriptionController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The controller is both the Context the Intent is built from and the caller that launches
		// it.
		controller.startActivity(new Intent(controller, AddPodcastActivity.class));
	}
}

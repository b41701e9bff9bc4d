/*
 * Maps the index of the item picked in an article menu dialog to a static
 * SubscriptionDetailsController action on the controller; indices 0 to 3 each pick one action, and
 * any other index does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.rss.SubscriptionDetailsController;

public class ArticleMenuClickListener implements DialogInterface.OnClickListener {
	
	final SubscriptionDetailsController controller;
	
	public ArticleMenuClickListener(SubscriptionDetailsController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        switch (which) {
		case 0:
			SubscriptionDetailsController.handleStateAction(controller);
			break;
		case 1:
			SubscriptionDetailsController.removeCanceled(controller);
			break;
		case 2:
			SubscriptionDetailsController.skipAll(controller);
			break;
		case 3:
			SubscriptionDetailsController.startWorkerThread(controller);
			break;
		default:
			break;
		}
	}
}

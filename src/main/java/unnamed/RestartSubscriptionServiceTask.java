/*
 * Runnable that restarts SubscriptionService: it stops the service, saves options through AppInit,
 * and starts the service again only if either auto-download flag is set.
 */
package unnamed;

import android.content.Intent;

import com.selrizo.components.options.Options;
import com.selrizo.gui.rss.SubscriptionService;
import com.selrizo.rss.options.PodcastOptionsController;

public class RestartSubscriptionServiceTask implements Runnable {

	final PodcastOptionsController controller;

	public RestartSubscriptionServiceTask(PodcastOptionsController controller) {

		this.controller = controller;
	}

	@Override
	public void run() {
		controller.stopService(new Intent(controller.getApplicationContext(),
				SubscriptionService.class));
		// Options are saved while the service is stopped, before the flags below are read.
		AppInit.saveOptions();

		if (Options.podcastAutoDownload || Options.DARFMAutoDownload) {
			controller.startService(new Intent(
					controller.getApplicationContext(),
					SubscriptionService.class));
		}
	}

}

package unnamed;

import android.app.Activity;

/**
 * Run once the player service is connected after the DAR.fm download folder moved: the service
 * reads the saved options again.
 */
public class DownloadFolderChangedListener implements Runnable {

	public DownloadFolderChangedListener(Activity activity) {
	}

	@Override
	public void run() {
		PlayerServiceClient.reloadOptions();
	}
}

package unnamed;

import android.app.Service;
import android.content.Intent;

import com.selrizo.tagger.FileSystemObserverService;

/**
 * The file system observer's scan, off the main thread, with the start intent's options (none
 * after a sticky restart); then the service stops unless it is already gone.
 */
public class ObserverTask implements Runnable {
	final Service service;
	final Intent intent;

	public ObserverTask(Service service, Intent intent) {
		this.service = service;
		this.intent = intent;
	}

	@Override
	public void run() {
		boolean announceFinished = intent != null
				&& intent.getBooleanExtra(FileSystemObserverService.EXTRA_SCANNING_FINISHED_ANNOUNCED, false);
		boolean sendFullSyncBroadcasts = intent != null
				&& intent.getBooleanExtra(FileSystemObserverService.EXTRA_SEND_FULL_SYNC_BROADCASTS, false);
		FileSystemObserverService.scanFileSystem(service, announceFinished, sendFullSyncBroadcasts);
		if (!FileSystemObserverService.getServiceDestroyed().get()) {
			service.stopSelf();
		}
	}
}

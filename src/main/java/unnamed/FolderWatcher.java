/*
 * Keeps one FolderObserver per listener and folder, reached through a lazily made shared instance.
 * Registering and removing are synchronized on that instance. Each file event cancels the
 * observer's queued callback and posts it again after the delay on the main looper, so only the
 * last event of a burst reaches the listener.
 */
package unnamed;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Watches folders for entries created, deleted or moved, and tells the listener on the UI thread
 * once the folder has been quiet for the given delay, so a burst of changes gives one call.
 */
public class FolderWatcher {

	private static FolderWatcher instance;
	private final Map observers = new HashMap();

	public static synchronized FolderWatcher getInstance() {
		if (instance == null) {
			instance = new FolderWatcher();
		}
		return instance;
	}

	public synchronized void startWatching(FolderChangeListener listener, String path, long delay)
			throws FileNotFoundException {
		if (!new File(path).isDirectory()) {
			throw new FileNotFoundException(path);
		}
		stopWatching(listener, path);
		FolderObserver observer = new FolderObserver(listener, path, delay);
		// The key joins the listener's string form and the path. Watching the same pair again
		// replaces the old observer, which stopWatching has already stopped just above.
		observers.put(listener + path, observer);
		observer.startWatching();
	}

	public synchronized void stopWatching(FolderChangeListener listener, String path) {
		FolderObserver observer = (FolderObserver) observers.remove(listener + path);
		if (observer != null) {
			observer.stopWatching();
			// Dropping the queued callback keeps a change seen just before stopping from reaching
			// the listener afterwards.
			observer.handler.removeCallbacks(observer);
		}
	}

	private static class FolderObserver extends FileObserver implements Runnable {
		final FolderChangeListener listener;
		final String path;
		final long delay;
		final Handler handler = new Handler(Looper.getMainLooper());

		FolderObserver(FolderChangeListener listener, String path, long delay) {
			super(path, CREATE | DELETE | MOVED_FROM | MOVED_TO | DELETE_SELF);
			this.listener = listener;
			this.path = path;
			this.delay = delay;
		}

		@Override
		public void onEvent(int event, String name) {
			handler.removeCallbacks(this);
			handler.postDelayed(this, delay);
		}

		@Override
		public void run() {
			listener.onFolderChanged(path);
		}
	}
}

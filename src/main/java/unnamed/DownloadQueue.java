/*
 * Tracks active downloads, starts each one on its own thread and observes it. When a Download
 * reports a final state, update drops it from the list, rebuilds the playlist on success and
 * passes every event on to the one listener set through setObserver. All list access is
 * synchronized on the list, because update is called on downloading threads.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

/**
*  Contains a collection of pending and active downloads.
*/
public class DownloadQueue implements Observer {

	public static final int DEFAULT_CAPACITY = 1;

	/**
	 * Raw list of Download objects; every method casts its elements back to Download.
	 */
	private final ArrayList downloads = new ArrayList(DEFAULT_CAPACITY);
	private Observer listener;

	private Download findByUrl(String url) {
		Iterator iter = downloads.iterator();
		while (iter.hasNext()) {
		    Download dl = (Download) iter.next();
		    // Returns the first match only.
		    if (url.equals(dl.url)) {
		        return dl;
		    }
		}
		return null;
	}

	private Download findByPath(String file) {
		Iterator iter = downloads.iterator();
		while (iter.hasNext()) {
		    Download dl = (Download) iter.next();
		    if (file.equals(dl.path)) {
		        return dl;
		    }
		}
		return null;
	}

	/**
	*   Returns true if there are no active or pending downloads
	*/
	public boolean isEmpty() {
		return downloads.size() < 1;
	}

	public boolean add(Context ctx, String title, String origin, String url, String path, Object tag, long initialLength) {
		synchronized (downloads) {
		    boolean newly_added = false;
		    // A new download is accepted only while the list is empty, so at most one runs at a
		    // time; otherwise nothing starts and false is returned.
		    if (isEmpty() && findByPath(path) == null) {
		        newly_added = true;
		        Download item = new Download(ctx, title, origin, url, path, tag, initialLength);
		        downloads.add(item);
		        // The observer is attached before the thread starts, so the first notification,
		        // which carries the total length, is not missed.
		        item.addObserver(this);
		        item.start2();
		    }
		    return newly_added;
		}
	}

	/**
	*  Stops loading or removes from queue URL of given episode
	*/
	public void remove(String url) {
		synchronized (downloads) {
		    Download item = findByUrl(url);
		    if (item != null){
		        // The item leaves the list at once; its final notification later finds nothing
		        // left to remove.
		        item.cancel();
		        downloads.remove(item);
		    }
		}
	}

	/**
	*  Returns list of active or pending episode downloads
	*/
	public Download[] getDownloads() {
		synchronized (downloads) {
		    int size = downloads.size();
		    // Returns a snapshot, so callers can iterate without holding the lock.
		    return (Download[]) downloads.toArray(new Download[size]);
		}
	}

	/**
	*  Stops all downloads in queue
	*/
	public synchronized void clear() {
		synchronized (downloads) {
		    Iterator iter = downloads.iterator();
		    while (iter.hasNext()) {
		        Download item = (Download) iter.next();
		        item.cancel();
		    }
		    downloads.clear();
		}
	}

	@Override
	public void update(Observable o, Object arg) {
		Download d = (Download) o;
		// STATE_CANCELLED is not tested because cancelled downloads end as STATE_FAILED and are
		// also removed here.
		if (d.state == Download.STATE_COMPLETE ||
		    d.state == Download.STATE_FAILED ||
		    d.state == Download.STATE_UNAVAILABLE) {
		    synchronized (downloads) {
		        downloads.remove(d);
		    }
		}
		if (d.state == Download.STATE_COMPLETE) {
			PlayerServiceClient.rebuildPlaylist();
		}
		// Every event is forwarded, including each progress notification.
		if (listener != null) {
		    listener.update(o, arg);
		}
	}

	public void setObserver(Observer listener) {
		this.listener = listener;
	}
}

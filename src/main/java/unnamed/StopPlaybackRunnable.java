/*
 * Under the shared dialog lock, clears SelriZoActivity.quiet and dismisses the activity's dialog,
 * undoing what the start and open runnables set.
 */
package unnamed;

import com.selrizo.SelriZoActivity;

public class StopPlaybackRunnable implements Runnable {
    final SelriZoActivity activity;

    public StopPlaybackRunnable(SelriZoActivity activity) {
		this.activity = activity;
	}

    @Override
    public void run() {
        synchronized(SelriZoActivity.getDialogLock()) {
        	SelriZoActivity.quiet = false;
			activity.dismissDialog();
        }    	
    }
}

/*
 * Under the shared dialog lock, sets SelriZoActivity.quiet and shows the activity's progress
 * display. StopPlaybackRunnable clears the flag and dismisses the dialog.
 */
package unnamed;

import com.selrizo.SelriZoActivity;

public class StartPlaybackRunnable implements Runnable {
    final SelriZoActivity activity;

	public StartPlaybackRunnable(SelriZoActivity activity) {
		this.activity = activity;
	}

    @Override
    public void run() {
        synchronized(SelriZoActivity.getDialogLock()) {
        	SelriZoActivity.quiet = true;
			activity.showProgress();
        }    	
    }
}

/*
 * Shows text in the activity's message dialog while holding the shared dialog lock, setting
 * SelriZoActivity.quiet first. Holding the lock keeps it from interleaving with the other
 * runnables that take the same lock.
 */
package unnamed;

import com.selrizo.SelriZoActivity;

public class OpenFileRunnable implements Runnable {
    final SelriZoActivity activity;
    final String text;

    public OpenFileRunnable(SelriZoActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

    @Override
    public void run() {
        synchronized(SelriZoActivity.getDialogLock()) {
        	SelriZoActivity.quiet = true;        	
			activity.showMessageDialog(text);
        }    	
    }
}

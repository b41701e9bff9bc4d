/*
 * Rebuilds managed dialog 5: removeDialog drops the cached instance, so showDialog creates a new
 * one instead of reusing the old one.
 */
package unnamed;

import com.selrizo.MainActivity;

public class DialogReshowTask implements Runnable {

	final MainActivity activity;

	public DialogReshowTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.removeDialog(5);
		activity.showDialog(5);
	}

}

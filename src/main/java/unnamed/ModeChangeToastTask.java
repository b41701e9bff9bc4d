/*
 * Only in customize mode, posts ModeChangeToast to the UI thread.
 */
package unnamed;

import com.selrizo.MainActivity;

public final class ModeChangeToastTask implements Runnable {
	@Override
	public void run() {
		if (MainActivity.isCustomizeMode)
			MainActivity.instance.runOnUiThread(new ModeChangeToast(this));
	}
}

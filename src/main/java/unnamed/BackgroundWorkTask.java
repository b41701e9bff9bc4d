package unnamed;

import android.os.Looper;

import com.selrizo.MainActivity;

/**
 * Started on its own thread when the activity was opened with a file or a playlist: hands that
 * intent to onNewIntent on the UI thread.
 */
public class BackgroundWorkTask implements Runnable {
	final MainActivity activity;

	public BackgroundWorkTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			activity.onNewIntent(activity.getIntent());
		} else {
			activity.runOnUiThread(this);
		}
	}
}

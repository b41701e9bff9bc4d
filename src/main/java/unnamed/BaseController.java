package unnamed;

import android.view.View;

import com.selrizo.MainActivity;

/**
 * Base of the main screen's controllers: holds the activity they act on.
 */
public abstract class BaseController {
	protected MainActivity activity;

	public BaseController(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The screen this controller shows in the activity.
	 */
	public abstract View getView();

	/**
	 * Shows the player service's current track again.
	 */
	public abstract void refreshTrackInfo();
}

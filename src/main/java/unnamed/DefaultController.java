/*
 * Controller that builds one view object, a skin layout or the built-in MusicViewController, and
 * stores it both in its own view field and in the shared screen field. updateControls rebuilds
 * that view, then onSeekStart posts a UiRefreshTask and starts a cover load for the current track.
 * updateUi sets the progress bar and time texts from the current track's duration and the service
 * position. Clicks run button actions on a new thread; long presses and button setup are posted to
 * the UI thread.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;

import java.io.File;

/**
 * The main screen without the Vega design: the music view, the plain view (MusicViewController),
 * or the skin layout chosen for the current orientation (PlayerPrefs). Buttons run the actions bound
 * to their tags.
 */
public class DefaultController extends MainController {
	MusicViewController view;

	public DefaultController(MainActivity activity) {
		super(activity);
	}

	/**
	 * The skin layout for the orientation, or null for the built-in views: the music view, "Plain",
	 * or a file that is missing.
	 */
	static File skinFile() {
		if (Options.showMusicView) {
			return null;
		}
		// Orientation 0 selects the landscape file name; any other value selects the portrait one.
		String name = MainActivity.getOrientation() == 0 ? Options.customViewFileNameLandscape : Options.customViewFileNamePortrait;
		File file = new File(name);
		return file.isFile() ? file : null;
	}

	@Override
	public void initViews() {
		File skin = skinFile();
		// Cleared first, so a skin that fails to load leaves null and the built-in view is used
		// below.
		view = null;
		if (skin != null) {
			try {
				view = new PlayerPrefs(activity, this, skin);
			} catch (SkinException e) {
				CrashReporter.report(e);
			}
		}
		if (view == null) {
			view = new MusicViewController(activity, this);
		}
		screen = view;
	}

	@Override
	public void refreshView() {
		updateUi();
	}

	@Override
	public void updateControls() {
		// initViews must run first, because onSeekStart and updateUi read the view it replaces.
		initViews();
		onSeekStart();
	}

	/**
	 * Puts the screen into the activity and shows the current track.
	 */
	@Override
	public void onSeekStart() {
		activity.runOnUiThread(new UiRefreshTask(this));
		setTrack(TrackRepository.getInstance().getTrack(PlayerServiceClient.getCurrentTrack()));
	}

	@Override
	protected void updateUi() {
		if (view == null) {
			return;
		}
		Track track = TrackRepository.getInstance().getTrack(PlayerServiceClient.getCurrentTrack());
		// Seconds: the track's own duration when it is non-zero, else the service duration divided
		// by 1000; e.g. no track and 215000 gives 215.
		int duration = track != null && track.getDuration() != 0 ? (int) track.getDuration() : PlayerServiceClient.getDuration() / 1000;
		if (view.getProgressBar() != null) {
			// quarter seconds, as onProgressChanged reads them
			view.getProgressBar().setMax(duration * 4);
		}
		playbackPosition.duration = duration;
		playbackPosition.durationText = TimeFormatter.format(duration);
		// forced is true, so the progress bar moves to the service position as well as the time
		// texts.
		seekTo(PlayerServiceClient.getCurrentPosition(), true, true);
		updatePlayState();
		view.refresh();
		view.show();
		view.hide();
		if (view.getTitleView() != null) {
			view.getTitleView().setText(track == null ? Strings.NOTHING_TO_PLAY : track.getTitle(activity));
		}
		if (view.getArtistView() != null) {
			view.getArtistView().setText(track == null ? "" : track.getTag(activity));
		}
		view.getArtwork().syncPlayingTrack();
	}

	@Override
	protected void seekTo(int ms, boolean forced, boolean allowBGSet) {
		playbackPosition.positionMs = ms;
		if (forced && view.getProgressBar() != null) {
			// 250 ms per step matches the maximum of duration times 4 set in updateUi; e.g. 90000
			// ms puts the bar at 360.
			view.getProgressBar().setProgress(ms / 250);
		}
		if (view.getCurrentTimeText() != null) {
			view.getCurrentTimeText().setText(new TimeFormatter().update(ms).toString());
		}
		if (view.getTotalTimeText() != null) {
			view.getTotalTimeText().setText(playbackPosition.durationText);
		}
	}

	@Override
	public void setTrack(Track track) {
		if (screen == null) {
			return;
		}
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The previous loader is cancelled before a new callback is made, so only the newest
		// request is held in coverLoader.
		if (coverLoader != null) {
			coverLoader.cancel();
		}
		coverLoader = createCoverCallback();
		BlurUtils.loadCoverAsync(coverLoader, 0, track, metrics.widthPixels, metrics.heightPixels);
	}

	@Override
	protected void onActivityRefresh() {
	}

	@Override
	public void showMenu() {
	}

	@Override
	public void hideMenu() {
		view.getArtwork().clearCacheAndRefresh();
	}

	@Override
	public void onStartPlayback() {
		view.getArtwork().syncPlayingTrack();
	}

	@Override
	public void onStopPlayback() {
	}

	@Override
	public boolean isShowingPanel() {
		return false;
	}

	@Override
	public void onSeekEnd() {
	}

	@Override
	public void onRatingClick() {
	}

	/**
	 * In customize mode a tagged button opens its action and image choices; otherwise its action
	 * runs off the UI thread.
	 */
	@Override
	public void onClick(View button) {
		controlButton = button;
		// The image chooser opens only when the option and MainActivity's flag are both set and
		// getControlButton is non-null.
		if (Options.enableCustomButtonsMode && MainActivity.isCustomizeMode && getControlButton() != null) {
			MainActivity.instance.selectButtonImage(getControlButton(), "");
		} else {
			// Each click starts its own thread, so two quick clicks can run their actions at the
			// same time.
			new Thread(new ButtonActionTask(this, button)).start();
		}
	}

	@Override
	public void onFocusChange(View button, boolean focusState) {
	}

	@Override
	public boolean onLongClick(View button) {
		// Returning true consumes the long press, so no click follows it.
		activity.runOnUiThread(new LongPressActionTask(this, button));
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onSongChanged() {
	}

	@Override
	public void setButtonIcon(ImageButton button, int res) {
		button.setImageResource(res);
	}

	@Override
	public void setButtonText(ImageButton button, String text) {
	}

	@Override
	public void setTrackAnimated(Track track, boolean animate) {
		setTrack(track);
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public void resetButton(ImageButton button) {
	}

	@Override
	public void setButtonAction(ImageButton button, int buttonNumber, String action) {
		// Posted to the UI thread, so this may be called from any thread.
		activity.runOnUiThread(new ButtonSetupTask(this, button, buttonNumber, action));
	}

	@Override
	public void setButtonLabel(ImageButton button, String label) {
	}

	@Override
	public void hideButton(ImageButton button) {
		button.setVisibility(View.GONE);
	}

	@Override
	public void showButton(ImageButton button) {
		button.setVisibility(View.VISIBLE);
	}
}

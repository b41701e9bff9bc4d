package com.selrizo.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrizo.Strings;
import com.selrizo.actions.Action;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.components.options.Options;

import java.util.Date;

import unnamed.ButtonId;
import unnamed.PlaybackPosition;
import unnamed.PlayerServiceClient;
import unnamed.TimeFormatter;
import unnamed.Track;
import unnamed.TrackRepository;

/**
 * The player's own lock screen, opened by CommandReceiver when the screen goes off and
 * Options.astroLockScreen is on. It shows the clock, the current track and its position, and four
 * moves: the buttons above, below, left and right of the centre, or a fling that way, run the
 * actions bound to buttonLockScreenUp, Down, Left and Right (by default next track, unlock,
 * play/pause and save bookmark). Back does nothing; Home unlocks when
 * Options.astroUnlockHomeButton is on.
 */
public class AstroLockScreen extends Activity implements View.OnClickListener, Runnable {

	private static AstroLockScreen instance;

	/** True while the lock screen is in front. */
	public boolean active;

	private TextView clockText;
	private TextView trackText;
	private TextView stateText;
	private Button upButton, downButton, leftButton, rightButton;
	private GestureDetector gestureDetector;
	private long shownTrackId = -2;

	public static AstroLockScreen getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	/**
	 * Called by the main screen's synchronizer while the lock screen is active; a true refresh
	 * shows the track again even when it did not change.
	 */
	public static void updateState(boolean refresh, PlaybackPosition position) {
		AstroLockScreen screen = instance;
		if (screen != null) {
			if (refresh) {
				screen.shownTrackId = -2;
			}
			screen.runOnUiThread(screen);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setBackgroundColor(Color.BLACK);

		clockText = addText(root, Options.lockScreenSystemInfoFontSizeMedium);
		trackText = addText(root, Options.lockScreenTrackInfoFontSizeMedium);
		stateText = addText(root, Options.lockScreenTrackInfoFontSizeMedium);

		upButton = createMove(ButtonId.buttonLockScreenUp, "\u25B2");
		leftButton = createMove(ButtonId.buttonLockScreenLeft, "\u25C0");
		rightButton = createMove(ButtonId.buttonLockScreenRight, "\u25B6");
		downButton = createMove(ButtonId.buttonLockScreenDown, "\u25BC");
		root.addView(createRow(null, upButton, null), rowParams());
		root.addView(createRow(leftButton, null, rightButton), rowParams());
		root.addView(createRow(null, downButton, null), rowParams());

		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					onClick(velocityX > 0 ? rightButton : leftButton);
				} else {
					onClick(velocityY > 0 ? downButton : upButton);
				}
				return true;
			}
		});
		setContentView(root);
	}

	private TextView addText(LinearLayout root, int size) {
		TextView text = new TextView(this);
		text.setTextColor(Color.WHITE);
		text.setTextSize(size);
		text.setGravity(Gravity.CENTER);
		root.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return text;
	}

	/**
	 * The button's tag is its ButtonId, which the actions are bound to. With hints on, it shows
	 * the name of its action, else the arrow.
	 */
	private Button createMove(ButtonId id, String arrow) {
		Button button = new Button(this);
		button.setTag(id);
		Class actionClass = (Class) ActionProcessor.buttonActions.get(id.name());
		button.setText(Options.drawTextInLockscreen && actionClass != null
				? Action.lookupString(Action.getActionClassName(actionClass)) : arrow);
		button.setOnClickListener(this);
		return button;
	}

	private LinearLayout createRow(View left, View centre, View right) {
		LinearLayout row = new LinearLayout(this);
		row.setGravity(Gravity.CENTER);
		for (View view : new View[] {left, centre, right}) {
			row.addView(view != null ? view : new View(this), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		return row;
	}

	private static LinearLayout.LayoutParams rowParams() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
	}

	@Override
	public void onClick(View view) {
		ActionProcessor.dispatchViewAction(view, "");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event) || super.dispatchTouchEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		active = true;
		shownTrackId = -2;
		run();
	}

	@Override
	protected void onPause() {
		active = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onUserLeaveHint() {
		if (Options.astroUnlockHomeButton) {
			refresh();
		}
	}

	/**
	 * Unlocks: ActionUnlock reaches this through PlayerServiceClient.refreshLockScreen.
	 */
	public void refresh() {
		active = false;
		finish();
	}

	/**
	 * Shows the clock, the track (looked up again only when it changed) and the play state.
	 */
	@Override
	public void run() {
		clockText.setText(DateFormat.getTimeFormat(this).format(new Date()));
		long trackId = PlayerServiceClient.getCurrentTrack();
		if (trackId != shownTrackId) {
			shownTrackId = trackId;
			Track track = TrackRepository.getInstance().getTrack(trackId);
			trackText.setText(track != null ? track.getTitle() + "\n" + track.getArtist() : "");
		}
		stateText.setText((PlayerServiceClient.isPlaying() ? Strings.PLAYING : Strings.PAUSED) + "  "
				+ TimeFormatter.format(PlayerServiceClient.getCurrentPosition() / 1000) + " / "
				+ TimeFormatter.format(PlayerServiceClient.getDuration() / 1000));
	}
}

/*
 * Activity base that, when Options.darFmMode is set, places a shared PlayerControlView below the
 * content view and listens to PlayerServiceClient for progress. setContentView builds the wrapper
 * layout, onResume reattaches the control view at index 1 and registers this activity as listener,
 * and onPause detaches it and clears the listener. syncTrack resolves the current track, posts its
 * display text to the UI thread, starts an asynchronous cover load and refreshes the playing
 * state. UI work is posted through the static instance, which onCreate sets to the most recently
 * created activity.
 */
package com.selrizo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selrizo.components.options.Options;

import unnamed.ActivityBitmapRunnable;
import unnamed.ActivityStringRunnable;
import unnamed.ActivityStringRunnableCopy;
import unnamed.BitmapUpdateTask;
import unnamed.BlurUtils;
import unnamed.ControlActivitySeekTask;
import unnamed.ControlActivityStopTask;
import unnamed.CrashReporter;
import unnamed.DebugTimer;
import unnamed.OneShotTask;
import unnamed.PlayerControlView;
import unnamed.PlayerServiceClient;
import unnamed.ProgressListener;
import unnamed.StringUtils;
import unnamed.Track;
import unnamed.TrackRepository;
import unnamed.ViewFactory;

/**
 * Activity that, in DAR.fm mode, shows a player control bar below its content.
 */
public class MediaControlActivity extends Activity implements ProgressListener {

	/**
	 * Set in onCreate and used for every runOnUiThread post, so it refers to the latest created
	 * activity rather than necessarily this one.
	 */
	public static MediaControlActivity instance;
	private static PlayerControlView visualizerView;
	private LinearLayout wrapper;
	private LinearLayout.LayoutParams wrapperParams;
	/**
	 * Holds the pending cover-load callback so the next sync can cancel it; volatile makes a new
	 * reference visible to other threads.
	 */
	private volatile OneShotTask trackSync;

    public static void updateArt(MediaControlActivity controller, Bitmap bitmap) {
    	controller.showArt(bitmap);
	}

	public static PlayerControlView getVisualizerView() {
		return visualizerView;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

	public static PlayerControlView getVisualizer() {
		return visualizerView;
	}

	@Override
	public void setContentView(View view) {
		if (Options.darFmMode) {
			wrapper = ViewFactory.createLinearLayout(this);
			wrapper.removeAllViews();
			wrapper.setOrientation(LinearLayout.VERTICAL);
			wrapper.addView(view);
			// Weight 1 lets the content fill the height the control bar leaves over.
			wrapperParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			wrapperParams.weight = 1f;
			visualizerView = PlayerControlView.getInstance(instance);
			visualizerView.setBackgroundColor(Color.BLACK);
			wrapper.addView(visualizerView);
			super.setContentView(wrapper);
		} else {
			super.setContentView(view);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Options.darFmMode) {
			PlayerServiceClient.setListener(this);
			visualizerView = PlayerControlView.getInstance(instance);
			View content = findViewById(android.R.id.content);
			// Assumes the first child of the content frame is the vertical wrapper built in
			// setContentView.
			LinearLayout mainLayout = (LinearLayout) ((ViewGroup)content).getChildAt(0);
			// Removing any existing second child first keeps the shared control view from being
			// added twice, since addView throws if the view still has a parent.
			if (mainLayout.getChildCount() > 1) {
				mainLayout.removeViewAt(1);
			}
			mainLayout.addView(visualizerView, 1);
			instance.runOnUiThread(new ControlActivityStopTask(this));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (Options.darFmMode) {
			View content = findViewById(android.R.id.content);
			LinearLayout mainLayout = (LinearLayout) ((ViewGroup)content).getChildAt(0);
			if (mainLayout.getChildCount() > 1) {
				mainLayout.removeViewAt(1);
			}
			// Cleared so progress callbacks no longer reach a paused activity.
			PlayerServiceClient.setListener((ProgressListener) null);
		}
	}

	@Override
	public void onProgress(long ms, int progress, long trackId) {
		if (Options.darFmMode) {
			instance.runOnUiThread(new ControlActivitySeekTask(this, trackId));
		}
	}

	/**
	 * Looks up the service's current track first, falls back to the given id, and if both fail
	 * only shows the service's file name and returns without loading art.
	 */
	public void syncTrack(long id) {
		try {
			DebugTimer timer = new DebugTimer("force sync", false);
			Track currentTrack = null;
			try {
				currentTrack = TrackRepository.getInstance().getTrackFromBase(PlayerServiceClient.getCurrentTrack());
			} catch (Exception ex) {
				CrashReporter.report(ex);
			}
			if (currentTrack == null) {
				currentTrack = TrackRepository.getInstance().getTrack(id);
				if (currentTrack == null) {
					String filename = PlayerServiceClient.getTrackName();
					if (filename != null) {
						instance.runOnUiThread(new ActivityStringRunnable(this, filename));
					}
					return;
				}
			}
			String title = currentTrack.getTitle(this);
			String artist = currentTrack.getArtist();
			String album = currentTrack.getAlbum();
			// Example: title "Song", artist "Band", empty album gives "Song - Band"; a null title
			// starts as an empty string but is never posted.
			StringBuilder text = new StringBuilder(title == null ? "" : title);
			if (!StringUtils.isEmpty(artist)) {
				text.append(" - ").append(artist);
			}
			if (!StringUtils.isEmpty(album)) {
				text.append(" - ").append(album);
			}
			String displayText = text.toString();
			if (title != null) {
				instance.runOnUiThread(new ActivityStringRunnableCopy(this, displayText));
			}
			startTrackSync(currentTrack);
			updateVisualizerState();
			timer.finish();
		} catch (Exception ex) {
			CrashReporter.report(ex);
		}
	}

	private OneShotTask createSyncCallback() {
		return new BitmapUpdateTask(this);
	}

	private void startTrackSync(Track currentTrack) {
		// Cancels the earlier load so a slow cover cannot overwrite the newer one.
		if (trackSync != null) {
			trackSync.cancel();
		}
		trackSync = createSyncCallback();
		OneShotTask tritonSync = trackSync;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Requested cover size is the screen minus 100 pixels per side, so 1080x1920 asks for
		// 980x1820.
		BlurUtils.loadCoverAsync(tritonSync, 0, currentTrack, metrics.widthPixels - 100, metrics.heightPixels - 100);
	}

	private void showArt(Bitmap bitmap) {
		instance.runOnUiThread(new ActivityBitmapRunnable(this, bitmap));
	}

	/**
	 * Needs visualizerView already created by setContentView or onResume in DAR.fm mode.
	 */
	public void updateVisualizerState() {
		boolean playing = PlayerServiceClient.isPlaying();
		visualizerView.setPlaying(playing);
	}
}

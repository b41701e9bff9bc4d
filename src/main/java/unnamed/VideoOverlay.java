package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.video.VideoActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the video screen shows over the picture: the subtitles of an .srt file, in step with the
 * playback, and controls (undo, play/pause, redo, history) that a tap shows for a while. With the
 * second tap setting a tap also pauses or resumes.
 */
public class VideoOverlay implements Runnable, View.OnClickListener, DialogInterface.OnClickListener {

	private static final Pattern TIMES = Pattern
			.compile("(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");
	private static final int CONTROLS_TIMEOUT = 3000;
	private static final int SUBTITLE_TICK = 250;

	/** Leaving the screen moves the service to the next track. */
	public boolean skipOnExit;
	/** Leaving the screen moves the service back a track. */
	public boolean finishRequested;

	final VideoActivity activity;
	final VideoView videoView;
	private final LinearLayout controls;
	private final Button undoButton;
	private final Button playButton;
	private final Button redoButton;
	private final Button historyButton;
	private final Handler handler = new Handler();
	private final Runnable hideControls = new Runnable() {
		@Override
		public void run() {
			controls.setVisibility(View.GONE);
		}
	};
	private TextView subtitleView;
	private final List starts = new ArrayList();
	private final List ends = new ArrayList();
	private final List texts = new ArrayList();

	public VideoOverlay(VideoActivity activity, LinearLayout controlsLayout, RelativeLayout container, VideoView videoView) {
		this.activity = activity;
		this.videoView = videoView;
		controls = new LinearLayout(activity);
		undoButton = addButton(Strings.UNDO);
		playButton = addButton(Strings.PAUSED);
		redoButton = addButton(Strings.REDO);
		historyButton = addButton(Strings.HISTORY);
		controls.setVisibility(View.GONE);
		controlsLayout.addView(controls);
	}

	private Button addButton(String label) {
		Button button = new Button(activity);
		button.setText(label);
		button.setOnClickListener(this);
		controls.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		return button;
	}

	/**
	 * A tap on the picture: shows the controls, and with the second tap setting pauses or resumes.
	 */
	public void onTap() {
		if (Options.currentTabSettingsForVideoScreen == 1) {
			togglePlayback();
		}
		showTimeout(CONTROLS_TIMEOUT);
	}

	/**
	 * Shows the controls for this many milliseconds.
	 */
	public void showTimeout(int timeout) {
		playButton.setText(videoView.isPlaying() ? Strings.PAUSED : Strings.PLAY);
		controls.setVisibility(View.VISIBLE);
		handler.removeCallbacks(hideControls);
		handler.postDelayed(hideControls, timeout);
	}

	private void togglePlayback() {
		if (videoView.isPlaying()) {
			videoView.pause();
		} else {
			videoView.start();
		}
	}

	@Override
	public void onClick(View view) {
		if (view == undoButton) {
			VideoActivity.seekPreviousBookmark(activity);
		} else if (view == redoButton) {
			VideoActivity.seekNextBookmark(activity);
		} else if (view == playButton) {
			togglePlayback();
		} else if (view == historyButton) {
			activity.showDialog(0);
		}
		showTimeout(CONTROLS_TIMEOUT);
	}

	/**
	 * The subtitles menu: pick a subtitle file, or turn subtitles off.
	 */
	public void showOptions() {
		ContactRingtoneTools.showDialogSafely(Dialogs.listDialog(activity, Strings.SUBTITLES_MENU_ELEMENTS,
				new String[] { Strings.OPEN, Strings.OFF }, this));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.openSupportedSubtitles();
		} else if (subtitleView != null) {
			showSubtitle(subtitleView, "", false);
		}
	}

	public void showSubtitle(TextView view, String path, boolean enabled) {
		showSubtitle(view, path, enabled, 0);
	}

	/**
	 * With enabled and a path, reads the .srt file and shows in the view the line for the playback
	 * position, starting with the one at startPosition (ms); otherwise the view is cleared.
	 */
	public void showSubtitle(TextView view, String path, boolean enabled, int startPosition) {
		subtitleView = view;
		handler.removeCallbacks(this);
		starts.clear();
		ends.clear();
		texts.clear();
		if (enabled && !StringUtils.isEmpty(path)) {
			readSubtitles(path);
		}
		view.setText(textAt(startPosition));
		if (!texts.isEmpty()) {
			handler.postDelayed(this, SUBTITLE_TICK);
		}
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			subtitleView.setText(textAt(videoView.getCurrentPosition()));
			handler.postDelayed(this, SUBTITLE_TICK);
		}
	}

	private String textAt(int position) {
		for (int i = 0; i < texts.size(); i++) {
			if (position >= ((Integer) starts.get(i)).intValue() && position < ((Integer) ends.get(i)).intValue()) {
				return (String) texts.get(i);
			}
		}
		return "";
	}

	private void readSubtitles(String path) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			StringBuilder text = null;
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				Matcher times = TIMES.matcher(line);
				if (times.find()) {
					starts.add(Integer.valueOf(millis(times, 1)));
					ends.add(Integer.valueOf(millis(times, 5)));
					text = new StringBuilder();
					texts.add("");
				} else if (text != null && line.trim().length() > 0) {
					text.append(text.length() > 0 ? "\n" : "").append(line.trim());
					texts.set(texts.size() - 1, text.toString());
				} else {
					text = null;
				}
			}
		} catch (IOException e) {
			CrashReporter.report(e);
		} finally {
			IoUtils.closeQuietly(reader);
		}
	}

	private static int millis(Matcher times, int group) {
		return ((Integer.parseInt(times.group(group)) * 60 + Integer.parseInt(times.group(group + 1))) * 60
				+ Integer.parseInt(times.group(group + 2))) * 1000 + Integer.parseInt(times.group(group + 3));
	}
}

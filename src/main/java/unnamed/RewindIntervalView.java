/*
 * Builds the rewind settings screen as one vertical column: the title, then an empty text for the
 * interval value, the slider, and three check boxes. It stores no setting values and attaches no
 * listeners. Callers reach each widget through the getters to fill it in and react to it.
 */
package unnamed;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrizo.Strings;

/**
 * Rewind interval screen: the interval in seconds over its slider, then the resume and
 * auto-bookmark boxes.
 */
public class RewindIntervalView extends LinearLayout {
	private final TextView intervalText;
	private final SeekBar intervalBar;
	private final CheckBox rememberPositionBox;
	private final CheckBox headsetResumeBox;
	private final CheckBox autoBookmarkBox;

	public RewindIntervalView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		TextView title = new TextView(context);
		title.setText(Strings.FORWARD_REWIND_INTERVAL_TITLE);
		addView(title);
		intervalText = new TextView(context);
		// Left empty here, so the interval number only appears once a caller sets it.
		addView(intervalText);
		intervalBar = new SeekBar(context);
		// The slider's range comes from IntervalScale, so progress values and the seconds they
		// stand for must be converted there.
		intervalBar.setMax(IntervalScale.MAX_PROGRESS);
		addView(intervalBar);
		rememberPositionBox = addCheckBox(context, Strings.REMEMBER_TRACK_POSITION_TITLE);
		headsetResumeBox = addCheckBox(context, Strings.HEADSET_PLUG_RESUME_TITLE);
		autoBookmarkBox = addCheckBox(context, Strings.AUTO_BOOKMARKS);
	}

	/**
	 * Each box is appended when it is made, so the order of the three calls sets the order on
	 * screen.
	 */
	private CheckBox addCheckBox(Context context, String text) {
		CheckBox box = new CheckBox(context);
		box.setText(text);
		addView(box);
		return box;
	}

	public TextView getIntervalText() {
		return intervalText;
	}

	public SeekBar getIntervalBar() {
		return intervalBar;
	}

	public CheckBox getRememberPositionBox() {
		return rememberPositionBox;
	}

	public CheckBox getHeadsetResumeBox() {
		return headsetResumeBox;
	}

	public CheckBox getAutoBookmarkBox() {
		return autoBookmarkBox;
	}
}

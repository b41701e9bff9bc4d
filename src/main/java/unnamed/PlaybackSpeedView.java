/*
 * Builds the playback speed screen in code as one vertical column inside a scroll view, made
 * mostly of horizontal rows of buttons. It holds no listeners and no speed logic: the caller wires
 * each control through its getter and fills in the speed label, the value text and the slider's
 * progress, none of which get a value here. setControlsEnabled greys out the speed controls
 * together, so the caller can tie them to the advanced-mode checkbox.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;

/**
 * Playback speed screen: advanced mode with its info button, the current speed over the speed
 * slider and the range's top speed, the slower/normal/faster steps, preset speeds, the range
 * switch, the step increment and pitch correction. Only advanced mode works the others.
 */
public class PlaybackSpeedView extends ScrollView {
	/**
	 * The ScrollView's single child; every row and loose control is appended to it in construction
	 * order, and that order is the order on screen.
	 */
	private final LinearLayout root;
	private final CheckBox advancedModeBox;
	private final Button infoButton;
	private final TextView speedLabel;
	private final SeekBar speedSeekBar;
	private final TextView speedValueText;
	private final Button slowerButton;
	private final Button normalButton;
	private final Button fasterButton;
	private final Button speed135Button;
	private final Button speed15Button;
	private final Button speed175Button;
	private final Button speed20Button;
	private final Button speed25Button;
	private final Button speed30Button;
	private final Button speed40Button;
	private final Button speed50Button;
	private final Button speed60Button;
	/**
	 * Added straight to root rather than to a row, with an empty label, so it sits alone on its
	 * own line below the preset rows.
	 */
	private final Button emptyButton;
	/**
	 * Shows the increment read from Options at construction only, so the text must be reset by
	 * whoever changes the option; it is made clickable so the caller can attach a handler.
	 */
	private final TextView incrementText;
	private final CheckBox pitchCorrectionBox;

	public PlaybackSpeedView(Context context) {
		super(context);
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		addView(root);

		LinearLayout row = addRow();
		advancedModeBox = new CheckBox(context);
		advancedModeBox.setText(Strings.ACTIVATE_ADVANCED_PLAYER_MODE);
		// Zero width with weight 1 lets the checkbox take all the row's spare width, leaving the
		// info button at its natural size on the right.
		row.addView(advancedModeBox, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		infoButton = addButton(row, "?");

		speedLabel = new TextView(context);
		// 24 is in sp, the TextView default unit; no text is set here, so the label stays blank
		// until the caller fills it.
		speedLabel.setTextSize(24);
		root.addView(speedLabel);
		row = addRow();
		speedSeekBar = new SeekBar(context);
		// Same zero-width, weight-1 layout as the checkbox row, so the slider stretches and the
		// value text keeps its own width at the end.
		row.addView(speedSeekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		speedValueText = new TextView(context);
		row.addView(speedValueText);

		row = addRow();
		slowerButton = addButton(row, Strings.PLAYBACK_SPEED_SLOWER);
		normalButton = addButton(row, Strings.PLAYBACK_SPEED_NORMAL);
		fasterButton = addButton(row, Strings.PLAYBACK_SPEED_FASTER);
		// Presets come in two rows, five then four buttons; their labels are plain text, so a
		// handler mapping a button to its speed must carry its own number.
		row = addRow();
		speed135Button = addButton(row, "1.35");
		speed15Button = addButton(row, "1.5");
		speed175Button = addButton(row, "1.75");
		speed20Button = addButton(row, "2.0");
		speed25Button = addButton(row, "2.5");
		row = addRow();
		speed30Button = addButton(row, "3.0");
		speed40Button = addButton(row, "4.0");
		speed50Button = addButton(row, "5.0");
		speed60Button = addButton(row, "6.0");
		emptyButton = addButton(root, "");

		incrementText = new TextView(context);
		incrementText.setText(Strings.INCREMENT + ": " + Options.playbackSpeedIncrement);
		incrementText.setTextSize(18);
		incrementText.setClickable(true);
		root.addView(incrementText);
		pitchCorrectionBox = new CheckBox(context);
		pitchCorrectionBox.setText(Strings.PLAYBACK_SPEED_USE_PITCH_CORRECTION);
		root.addView(pitchCorrectionBox);
	}

	/**
	 * Each call appends a new horizontal row at the end of root, so rows must be created in the
	 * order they should appear.
	 */
	private LinearLayout addRow() {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(row);
		return row;
	}

	/**
	 * Appends to whichever layout is passed, which is root itself for the lone empty button.
	 */
	private Button addButton(LinearLayout row, String text) {
		Button button = new Button(getContext());
		button.setText(text);
		row.addView(button);
		return button;
	}

	/**
	 * Enables or disables every control but advanced mode and its info button.
	 */
	public void setControlsEnabled(boolean enabled) {
		// Sixteen controls are named one by one; the speed label and value text are left out along
		// with the advanced-mode row, and any control added to the screen stays enabled unless it
		// is listed here too.
		View[] controls = {speedSeekBar, slowerButton, normalButton, fasterButton, speed135Button,
				speed15Button, speed175Button, speed20Button, speed25Button, speed30Button, speed40Button,
				speed50Button, speed60Button, emptyButton, incrementText, pitchCorrectionBox};
		for (View control : controls) {
			control.setEnabled(enabled);
		}
	}

	/**
	 * The getters hand out the views themselves; callers attach listeners and set values directly
	 * on them.
	 */
	public CheckBox getAdvancedModeBox() {
		return advancedModeBox;
	}

	public Button getInfoButton() {
		return infoButton;
	}

	public TextView getSpeedLabel() {
		return speedLabel;
	}

	public SeekBar getSpeedSeekBar() {
		return speedSeekBar;
	}

	public TextView getSpeedValueText() {
		return speedValueText;
	}

	public Button getSlowerButton() {
		return slowerButton;
	}

	public Button getNormalButton() {
		return normalButton;
	}

	public Button getFasterButton() {
		return fasterButton;
	}

	public Button getSpeed135Button() {
		return speed135Button;
	}

	public Button getSpeed15Button() {
		return speed15Button;
	}

	public Button getSpeed175Button() {
		return speed175Button;
	}

	public Button getSpeed20Button() {
		return speed20Button;
	}

	public Button getSpeed25Button() {
		return speed25Button;
	}

	public Button getSpeed30Button() {
		return speed30Button;
	}

	public Button getSpeed40Button() {
		return speed40Button;
	}

	public Button getSpeed50Button() {
		return speed50Button;
	}

	public Button getSpeed60Button() {
		return speed60Button;
	}

	public Button getEmptyButton() {
		return emptyButton;
	}

	public TextView getIncrementText() {
		return incrementText;
	}

	public CheckBox getPitchCorrectionBox() {
		return pitchCorrectionBox;
	}
}

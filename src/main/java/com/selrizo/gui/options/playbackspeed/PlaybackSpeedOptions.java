/*
 * An Android screen for choosing the player's playback speed, plus an experimental player mode and
 * pitch correction, with every change kept in the static Options fields. onCreate builds a
 * PlaybackSpeedView, copies Options into its controls, and only then attaches the listeners. Speed
 * changes from the seek bar, preset buttons and step buttons all end in applySpeed and
 * setPlaybackSpeed, which clamp the value, save it and send it to PlayerServiceClient. The maximum
 * speed switches between 2.5 and 6. Holding a step button sets the increasing or decreasing flag
 * and posts an AutoRepeatTask on the handler; the static accessors expose that state to other
 * classes.
 */
package com.selrizo.gui.options.playbackspeed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.options.menuplaybackspeedconfiguration.MenuPlaybackSpeedConfigurationController;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.AutoRepeatTask;
import unnamed.ContactRingtoneTools;
import unnamed.Dialogs;
import unnamed.IncrementInputListener;
import unnamed.AppInit;
import unnamed.PlaybackSpeedUtils;
import unnamed.PlaybackSpeedView;
import unnamed.PlayerServiceClient;

public class PlaybackSpeedOptions extends SelriZoActivity implements
		View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
		CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	private PlaybackSpeedView v;

	/**
	 * Created with no Looper argument, so it is bound to the thread that builds the activity;
	 * AutoRepeatTask instances are posted here.
	 */
	private Handler h = new Handler();

	/**
	 * Set by a long press on the faster or slower button, and cleared again on ACTION_UP or
	 * ACTION_CANCEL in onTouch.
	 */
	private boolean increasing = false;
	private boolean decreasing = false;

	private int repeatDelay = 300;

	private static final int MENU_ID_CONFIGURATION = Menu.NONE + 0;

	/**
	 * These static accessors give other classes the view, flags, handler and delay without
	 * widening the private fields.
	 */
	public static PlaybackSpeedView getView(PlaybackSpeedOptions options) {
		return options.v;
	}

	public static boolean isIncreasing(PlaybackSpeedOptions options) {
		return options.increasing;
	}

	public static int getRepeatDelay(PlaybackSpeedOptions options) {
		return options.repeatDelay;
	}

	public static Handler getHandler(PlaybackSpeedOptions options) {
		return options.h;
	}

	public static boolean isDecreasing(PlaybackSpeedOptions options) {
		return options.decreasing;
	}

	/**
	 * Listeners are attached last, so the setChecked and setProgress calls in loadOptions do not
	 * fire the handlers and save or reset the player at startup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(Strings.PLAYBACK_SPEED);
		v = new PlaybackSpeedView(this);
		setContentView(v);
		sendTrace();
		loadOptions();
		updateMaxSpeedButton();
		bindListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, MENU_ID_CONFIGURATION, Menu.NONE,
				Strings.CONTEXT_MENU_CONFIGURATION).setIcon(
				android.R.drawable.ic_menu_preferences);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_ID_CONFIGURATION:
			startActivity(new Intent(this,
					MenuPlaybackSpeedConfigurationController.class));
			break;
		}
		return true;
	}

	/**
	 * The seek bar range is reduced by DISPLAY_DIGITS, and every progress value on this screen is
	 * offset by the same amount before it is converted to or from a speed.
	 */
	private void sendTrace() {
		v.getSpeedValueText().setText(String.valueOf(PlaybackSpeedUtils.getMaxSpeed()));
		v.getSpeedSeekBar().setMax(PlaybackSpeedUtils.SEEK_STEPS - PlaybackSpeedUtils.DISPLAY_DIGITS);
	}

	private void loadOptions() {
		v.getAdvancedModeBox().setChecked(Options.useExperimentalPlayerMode);
		v.getSpeedLabel().setText(String.valueOf(Options.playbackSpeed));
		v.getSpeedSeekBar().setProgress(
				PlaybackSpeedUtils.speedToProgress(Options.playbackSpeed) - PlaybackSpeedUtils.DISPLAY_DIGITS);
		v.setControlsEnabled(Options.useExperimentalPlayerMode);
		v.getPitchCorrectionBox().setChecked(Options.usePitchCorrection);
	}

	private void bindListeners() {
		v.getSpeedSeekBar().setOnSeekBarChangeListener(this);
		v.getPitchCorrectionBox().setOnCheckedChangeListener(this);
		v.getAdvancedModeBox().setOnCheckedChangeListener(this);
		v.getInfoButton().setOnClickListener(this);
		v.getSlowerButton().setOnClickListener(this);
		v.getNormalButton().setOnClickListener(this);
		v.getFasterButton().setOnClickListener(this);
		v.getSpeed135Button().setOnClickListener(this);
		v.getSpeed15Button().setOnClickListener(this);
		v.getSpeed175Button().setOnClickListener(this);
		v.getSpeed20Button().setOnClickListener(this);
		v.getSpeed25Button().setOnClickListener(this);
		v.getSpeed30Button().setOnClickListener(this);
		v.getSpeed40Button().setOnClickListener(this);
		v.getSpeed50Button().setOnClickListener(this);
		v.getSpeed60Button().setOnClickListener(this);
		v.getIncrementText().setOnClickListener(this);
		v.getEmptyButton().setOnClickListener(this);
		v.getSlowerButton().setOnLongClickListener(this);
		v.getSlowerButton().setOnTouchListener(this);
		v.getFasterButton().setOnLongClickListener(this);
		v.getFasterButton().setOnTouchListener(this);
	}

	/**
	 * Advanced mode acts only when the box differs from Options; turning it off also disables the
	 * equalizer. Pitch correction saves and resets the track on every call, without such a check.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == v.getAdvancedModeBox()) {
			v.setControlsEnabled(isChecked);
			if (Options.useExperimentalPlayerMode != isChecked) {
				Options.useExperimentalPlayerMode = isChecked;
				if (!isChecked) {
					Options.isEqualizerEnabled = false;
				}
				AppInit.saveOptions();
				PlayerServiceClient.setExperimentalMode(Options.useExperimentalPlayerMode);
				PlayerServiceClient.resetCurrentTrack();
				if (Options.useExperimentalPlayerMode) {
					Dialogs.postToast(Strings.ADVANCED_MODE_ENABLED, this);
				} else {
					Dialogs.postToast(Strings.ADVANCED_MODE_DISABLED, this);
				}
			}
		} else if (buttonView == v.getPitchCorrectionBox()) {
			Options.usePitchCorrection = isChecked;
			AppInit.saveOptions();
			PlayerServiceClient.resetCurrentTrack();
		}
	}

	/**
	 * Has the player follow Options.useExperimentalPlayerMode after another screen (the equalizer)
	 * switched it on, and saves it.
	 */
	public static void j() {
		AppInit.saveOptions();
		PlayerServiceClient.setExperimentalMode(Options.useExperimentalPlayerMode);
		PlayerServiceClient.resetCurrentTrack();
	}

	/**
	 * Returns false when the speed is already 1, because setPlaybackSpeed reports only real
	 * changes.
	 */
	public static boolean initialize() {
		return setPlaybackSpeed(1f);
	}

	/**
	 * Clamps to the PlaybackSpeedUtils limits first. For example, with a maximum of 2.5, a request
	 * of 3 is stored as 2.5. The player is told and Options are saved only if the stored value
	 * actually changes, using exact float equality.
	 */
	public static boolean setPlaybackSpeed(float toSet) {
		if (toSet < PlaybackSpeedUtils.getMinSpeed()) {
			toSet = PlaybackSpeedUtils.getMinSpeed();
		} else if (toSet > PlaybackSpeedUtils.getMaxSpeed()) {
			toSet = PlaybackSpeedUtils.getMaxSpeed();
		}
		if (Options.playbackSpeed != toSet) {
			Options.playbackSpeed = toSet;
			PlayerServiceClient.setSpeed(toSet);
			AppInit.saveOptions();
			return true;
		}
		return false;
	}

	/**
	 * Runs before applySpeed. With a maximum of 2.5 and a new speed of 4, it switches to 6; with a
	 * maximum of 6 and a speed of 1, it switches back to 2.5. A speed of exactly 2.5 triggers
	 * neither case, and nothing happens unless the maximum equals exactly 2.5 or 6.
	 */
	private void checkMaxSpeedSwitch(float newSpeed) {
		if ((newSpeed > 2.5f && Options.playbackMaxSpeed == 2.5f)
				|| (newSpeed < 2.5f && Options.playbackMaxSpeed == 6f)) {
			refreshMaxSpeed();
		}
	}

	/**
	 * Flips the limit, then re-reads the maximum for the value text and recomputes the seek bar
	 * position from the unchanged current speed.
	 */
	private void refreshMaxSpeed() {
		toggleMaxSpeed();
		warnResourceHungry();
		v.getSpeedValueText().setText(String.valueOf(PlaybackSpeedUtils.getMaxSpeed()));
		v.getSpeedSeekBar().setProgress(
				PlaybackSpeedUtils.speedToProgress(Options.playbackSpeed) - PlaybackSpeedUtils.DISPLAY_DIGITS);
	}

	/**
	 * The label and seek bar are updated only when the stored speed changed, and they show the
	 * clamped value from Options, not the requested one.
	 */
	private void applySpeed(float speed) {
		if (setPlaybackSpeed(speed)) {
			v.getSpeedLabel().setText(String.valueOf(Options.playbackSpeed));
			v.getSpeedSeekBar().setProgress(
					PlaybackSpeedUtils.speedToProgress(Options.playbackSpeed) - PlaybackSpeedUtils.DISPLAY_DIGITS);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// setProgress calls from applySpeed arrive with fromUser false, so they do not loop back
		// into here. User progress gets the DISPLAY_DIGITS offset added back and is rounded to two
		// decimals.
		if (fromUser) {
			applySpeed(roundSpeed(PlaybackSpeedUtils.progressToSpeed(PlaybackSpeedUtils.DISPLAY_DIGITS + progress)));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Do nothing
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Do nothing
	}

	@Override
	public void onClick(View v2) {
		// -1 marks clicks that set no speed: info, increment, and the max-speed button.
		float newSpeed = -1f;
		if (v2 == v.getSlowerButton()) {
			// The step buttons skip checkMaxSpeedSwitch, so the result is only clamped by
			// setPlaybackSpeed. For example, 1.0 with an increment of 0.25 gives 1.25.
			newSpeed = roundSpeed(Options.playbackSpeed
					- Options.playbackSpeedIncrement);
		} else if (v2 == v.getNormalButton()) {
			newSpeed = 1f;
			checkMaxSpeedSwitch(newSpeed);
		} else if (v2 == v.getFasterButton()) {
			newSpeed = roundSpeed(Options.playbackSpeed
					+ Options.playbackSpeedIncrement);
		} else if (v2 == v.getInfoButton()) {
			ContactRingtoneTools.showDialogSafely(Dialogs.infoMessageDialog(
					v.getContext(), Strings.ADVANCED_PLAYER, Strings.USE_ADVANCED_MODE_COMMENT));
		} else if (v2 == v.getSpeed135Button()) {
			newSpeed = 1.35f;
			checkMaxSpeedSwitch(newSpeed);
		} else if (v2 == v.getSpeed15Button()) {
			newSpeed = 1.5f;
			checkMaxSpeedSwitch(newSpeed);
		} else if (v2 == v.getSpeed175Button()) {
			newSpeed = 1.75f;
			checkMaxSpeedSwitch(newSpeed);
		} else if (v2 == v.getEmptyButton()) {
			refreshMaxSpeed();
		} else if (v2 == v.getSpeed20Button()) {
			newSpeed = 2f;
			checkMaxSpeedSwitch(newSpeed);
		} else if (v2 == v.getSpeed25Button()) {
			// Unlike the other presets, this one does not call checkMaxSpeedSwitch, so the current
			// maximum is kept.
			newSpeed = 2.5f;
		} else if (v2 == v.getSpeed30Button()) {
			newSpeed = 3f;
			checkMaxSpeedSwitch(newSpeed);
		} else if (v2 == v.getSpeed40Button()) {
			newSpeed = 4f;
			checkMaxSpeedSwitch(newSpeed);
		} else if (v2 == v.getSpeed50Button()) {
			newSpeed = 5f;
			checkMaxSpeedSwitch(newSpeed);
		} else if (v2 == v.getSpeed60Button()) {
			newSpeed = 6f;
			checkMaxSpeedSwitch(newSpeed);
		} else if (v2 == v.getIncrementText()) {
			// A single-line decimal number field; IncrementInputListener receives both the
			// activity and the field to handle the entry.
			EditText input = new EditText(this);
			input.setSingleLine();
			input.setRawInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
			ContactRingtoneTools.showDialogSafely(Dialogs.viewDialog(
					v.getContext(), Strings.CHOOSE_INCREMENT, input, new IncrementInputListener(
							this, input)));
		}
		if (newSpeed != -1f) {
			applySpeed(newSpeed);
		}
	}

	@Override
	public boolean onLongClick(View v2) {
		// Returning false leaves the long press unconsumed, so the framework still delivers a
		// click on release.
		if (v2 == v.getFasterButton()) {
			increasing = true;
			h.post(new AutoRepeatTask(this));
		} else if (v2 == v.getSlowerButton()) {
			decreasing = true;
			h.post(new AutoRepeatTask(this));
		}
		return false;
	}

	@Override
	public boolean onTouch(View v2, MotionEvent event) {
		// Only here are the hold flags cleared. Returning false lets the normal click and
		// long-click handling still see the event.
		if (v2 == v.getFasterButton()) {
			if ((event.getAction() == MotionEvent.ACTION_UP || event
					.getAction() == MotionEvent.ACTION_CANCEL) && increasing) {
				increasing = false;
			}
		} else if (v2 == v.getSlowerButton()) {
			if ((event.getAction() == MotionEvent.ACTION_UP || event
					.getAction() == MotionEvent.ACTION_CANCEL) && decreasing) {
				decreasing = false;
			}
		}
		return false;
	}

	/**
	 * BigDecimal is built from the float's exact binary value and rounded half-up to two places.
	 * This removes drift such as 1.25 plus 0.1 landing slightly off 1.35.
	 */
	private static float roundSpeed(float input) {
		return new BigDecimal(input).setScale(2, RoundingMode.HALF_UP)
				.floatValue();
	}

	/**
	 * The button text names the limit a press switches to, not the current one.
	 */
	private void updateMaxSpeedButton() {
		if (Options.playbackMaxSpeed > 2.5f) {
			v.getEmptyButton().setText("2.5 <<");
		} else {
			v.getEmptyButton().setText(">> 6.0");
		}
	}

	/**
	 * Any maximum above 2.5 becomes 2.5; anything else becomes 6.
	 */
	private void toggleMaxSpeed() {
		if (Options.playbackMaxSpeed > 2.5f) {
			Options.playbackMaxSpeed = 2.5f;
			v.getEmptyButton().setText(">> 6.0");
		} else {
			Options.playbackMaxSpeed = 6f;
			v.getEmptyButton().setText("2.5 <<");
		}
	}

	private void warnResourceHungry() {
		// Fires only when the new maximum is above 3, which after a toggle means it is now 6.
		if (Options.playbackMaxSpeed > 3f) {
			Dialogs.postToast(Strings.RESOURCE_HUNGRY, this);
		}
	}

	public void migrateOptions() {
		// Goes through performClick, so it follows the same onClick path as a user tap on the
		// slower button.
		v.getSlowerButton().performClick();
	}

	public void setupFirstRunEncoding() {
		// Simulates a tap on the faster button, raising the speed by one increment through
		// onClick.
		v.getFasterButton().performClick();
	}

}

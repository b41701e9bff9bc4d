/*
 * Checks the conversion rules and small screen behaviours that the settings screens rest on, using
 * Robolectric for the parts that need activities, dialogs or a database. The pure helpers are
 * driven directly with worked values: the interval slider scale, the speed range, the knob angles
 * and the number picker. The screen-level checks build an activity and call its handlers as a
 * click would, then read the shared static fields of Options. Several tests write static fields of
 * Options or AppConstants and put values back at the end, because those statics are shared by
 * every test in the run. The database tests empty T_BOOKMARK first so that only their own rows are
 * read back.
 */
package com.selrizo.gui.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.selrizo.Strings;
import com.selrizo.components.NumberPicker;
import com.selrizo.components.options.Options;
import com.selrizo.gui.openfile.OpenFileController;
import com.selrizo.gui.options.general.GeneralController;
import com.selrizo.gui.options.playbackspeed.PlaybackSpeedOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AngleConverter;
import unnamed.AppConstants;
import unnamed.DatabaseExecutor;
import unnamed.IncrementInputListener;
import unnamed.IntervalScale;
import unnamed.NativeAudio;
import unnamed.OptionsLookups;
import unnamed.PlaybackSpeedUtils;
import unnamed.SavedPlaylists;

/**
 * The rules the settings screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

	@Test
	public void intervalsSnapToTheSliderSteps() {
		// toProgress counts one higher than the bar's own progress, so the tests subtract one to
		// get the bar position. 12 s falls between two steps: it lands on 3, and bar position 2
		// reads back as 15 s, the step above.
		assertEquals(3, IntervalScale.toProgress(12));
		assertEquals(15, IntervalScale.toInterval(IntervalScale.toProgress(12) - 1));
		// An interval far above the scale clamps to the top step, in the same one-higher
		// numbering.
		assertEquals(IntervalScale.MAX_PROGRESS + 1, IntervalScale.toProgress(10000));
		// Positions past either end clamp: anything above MAX_PROGRESS gives 600 s, and a negative
		// position gives 5 s.
		assertEquals(600, IntervalScale.toInterval(IntervalScale.MAX_PROGRESS + 5));
		assertEquals(5, IntervalScale.toInterval(-1));
	}

	@Test
	public void theSpeedSliderSpansTheChosenRange() {
		// In both ranges checked the minimum is a fifth of the maximum: 2.5 gives 0.5, and 6 gives
		// 1.2.
		Options.playbackMaxSpeed = 2.5f;
		assertEquals(0.5f, PlaybackSpeedUtils.getMinSpeed(), 0.001f);
		// The lowest speed maps to progress DISPLAY_DIGITS rather than to 0, and 1.0 maps to 40
		// within the 0.5-2.5 range.
		assertEquals(PlaybackSpeedUtils.DISPLAY_DIGITS, PlaybackSpeedUtils.speedToProgress(0.5f));
		assertEquals(40, PlaybackSpeedUtils.speedToProgress(1f));
		Options.playbackMaxSpeed = 6f;
		assertEquals(1.2f, PlaybackSpeedUtils.getMinSpeed(), 0.001f);
		// Progress SEEK_STEPS is the top of the bar and reads back as the chosen maximum.
		assertEquals(6f, PlaybackSpeedUtils.progressToSpeed(PlaybackSpeedUtils.SEEK_STEPS), 0.001f);
		// Puts the shared maximum back to 2.5, the value the next speed test also starts from.
		Options.playbackMaxSpeed = 2.5f;
	}

	/**
	 * Faster steps by the increment up to the range's top; an increment outside 0.01-1 is refused.
	 */
	@Test
	public void speedStepsStayInsideTheRange() {
		Options.playbackMaxSpeed = 2.5f;
		Options.playbackSpeed = 2.4f;
		Options.playbackSpeedIncrement = 0.05f;
		PlaybackSpeedOptions screen = Robolectric.buildActivity(PlaybackSpeedOptions.class).setup().get();
		// Each setupFirstRunEncoding call raises the speed by the increment: 2.4 + 0.05 gives
		// 2.45.
		screen.setupFirstRunEncoding();
		assertEquals(2.45f, Options.playbackSpeed, 0.001f);
		// Two more steps would reach 2.55, but the speed stops at the 2.5 maximum.
		screen.setupFirstRunEncoding();
		screen.setupFirstRunEncoding();
		assertEquals(2.5f, Options.playbackSpeed, 0.001f);

		EditText input = new EditText(screen);
		input.setText("5");
		// The positive button reads the typed text. 5 lies outside the accepted range, so the
		// increment keeps its 0.05.
		new IncrementInputListener(screen, input).onClick(null, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0.05f, Options.playbackSpeedIncrement, 0.001f);
		input.setText("0.25");
		new IncrementInputListener(screen, input).onClick(null, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0.25f, Options.playbackSpeedIncrement, 0.001f);
		// Resets the shared speed statics for the tests that follow.
		Options.playbackSpeed = 1f;
		Options.playbackSpeedIncrement = 0.05f;
	}

	/**
	 * Without a licence the playback speed entry of the options shows the lite notice instead of
	 * opening its screen.
	 */
	@Test
	public void thePlaybackSpeedScreenIsGatedByTheLicence() throws Exception {
		// FIRST_RUN is the flag this screen checks. False gives the lite behaviour and true gives
		// the full one, and the finally block restores the earlier value.
		boolean licensed = AppConstants.FIRST_RUN;
		try {
			AppConstants.FIRST_RUN = false;
			OptionsController options = Robolectric.buildActivity(OptionsController.class).setup().get();
			// Without the flag, the entry carries no intent, so the click handler decides what
			// happens.
			assertNull(options.preferences.playbackSpeedScreen.getIntent());
			// Clears earlier dialogs so that the latest dialog can only come from this click.
			ShadowAlertDialog.reset();
			options.onPreferenceClick(options.preferences.playbackSpeedScreen);
			// Waits up to 300 rounds of 10 ms, about 3 s, for the notice dialog to appear.
			for (int i = 0; i < 300 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
				Thread.sleep(10);
			}
			assertEquals(Strings.NOT_AVAILABLE_IN_LITE, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
			// The notice replaces navigation, so no activity may have been started.
			assertNull(shadowOf(options).getNextStartedActivity());

			AppConstants.FIRST_RUN = true;
			options = Robolectric.buildActivity(OptionsController.class).setup().get();
			// With the flag set, the entry holds an intent that opens the playback speed screen
			// directly.
			assertEquals(PlaybackSpeedOptions.class.getName(), options.preferences.playbackSpeedScreen.getIntent().getComponent().getClassName());
		} finally {
			AppConstants.FIRST_RUN = licensed;
		}
	}

	/**
	 * Choosing to use a custom cover when there is none asks for the picture.
	 */
	@Test
	public void aCustomCoverModeAsksForThePicture() {
		OptionsController options = Robolectric.buildActivity(OptionsController.class).setup().get();
		// With no custom cover chosen yet, picking this mode opens the file picker.
		options.onPreferenceChange(options.preferences.coverArtOptionsPreference, OptionsLookups.CUSTOM_COVER_NO_COVER);
		assertEquals(OpenFileController.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * A moved audio folder takes along the bookmarks' folders and files under it, and only those.
	 */
	@Test
	public void savedPathsFollowAMovedFolder() {
		DatabaseExecutor.init(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = DatabaseExecutor.getDatabase();
		// Empties the table so that the two rows read back are the only ones.
		db.delete("T_BOOKMARK", null, null);
		insertBookmark(db, "/sdcard/music", "/sdcard/music/a.mp3");
		insertBookmark(db, "/sdcard/music2", "/sdcard/music2/b.mp3");
		// The old prefix ends in a slash, so "/sdcard/music2/b.mp3" doesn't match it and only
		// a.mp3 is rewritten.
		SavedPlaylists.replaceRootPathInPlaylists("/sdcard/music/", "/mnt/usb/");
		SavedPlaylists.replaceRootPathInPositions("/sdcard/music/", "/mnt/usb/");
		// Ordering by ID returns the rows in insertion order.
		Cursor cursor = db.query("T_BOOKMARK", new String[] {"ROOT", "FILENAME"}, null, null, null, null, "ID");
		cursor.moveToFirst();
		// The ROOT column keeps its value; only FILENAME moves.
		assertEquals("/sdcard/music", cursor.getString(0));
		assertEquals("/mnt/usb/a.mp3", cursor.getString(1));
		cursor.moveToNext();
		assertEquals("/sdcard/music2/b.mp3", cursor.getString(1));
		cursor.close();
	}

	/**
	 * Moving the audio folder moves its tracks and bookmarks, not those of a sibling folder whose
	 * name starts with the same letters.
	 */
	@Test
	public void aMovedFolderLeavesItsSiblingAlone() {
		DatabaseExecutor.init(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = DatabaseExecutor.getDatabase();
		db.delete("T_BOOKMARK", null, null);
		insertBookmark(db, "/sdcard/music", "/sdcard/music/a.mp3");
		insertBookmark(db, "/sdcard/music2", "/sdcard/music2/b.mp3");
		for (String file : new String[] {"/sdcard/music/a.mp3", "/sdcard/music2/b.mp3"}) {
			ContentValues track = new ContentValues();
			track.put("FILENAME", file);
			db.insert("T_MEDIA", null, track);
		}
		// The paths have no trailing slash here, yet the move still has to treat "/sdcard/music"
		// as a whole folder, so the files of music2 must stay where they are.
		GeneralController.moveFolderContents("/sdcard/music", "/mnt/usb");
		for (String table : new String[] {"T_MEDIA", "T_BOOKMARK"}) {
			// Ordering by FILENAME puts "/mnt/usb/..." before "/sdcard/...", so in both tables the
			// moved row is read first.
			Cursor cursor = db.query(table, new String[] {"FILENAME"}, null, null, null, null, "FILENAME");
			cursor.moveToFirst();
			assertEquals("/mnt/usb/a.mp3", cursor.getString(0));
			cursor.moveToNext();
			assertEquals("/sdcard/music2/b.mp3", cursor.getString(0));
			cursor.close();
		}
	}

	/**
	 * Every inserted bookmark gets the same playlist value; only ROOT and FILENAME differ between
	 * rows.
	 */
	private static void insertBookmark(SQLiteDatabase db, String root, String file) {
		ContentValues values = new ContentValues();
		values.put("ROOT", root);
		values.put("FILENAME", file);
		values.put("PLAYLIST", "p");
		db.insert("T_BOOKMARK", null, values);
	}

	/**
	 * The number picker's steps wrap around its range; a typed number is taken, one past the top
	 * is not.
	 */
	@Test
	public void theNumberPickerWrapsAndTakesTypedNumbers() {
		NumberPicker picker = new NumberPicker(RuntimeEnvironment.getApplication());
		picker.setRange(0, 59);
		picker.setCurrent(59);
		// Child 0 steps up, and from the top value 59 it wraps to 0; child 2 steps down, and from
		// 0 it wraps back to 59.
		picker.getChildAt(0).performClick();
		assertEquals(0, picker.getCurrent());
		picker.getChildAt(2).performClick();
		assertEquals(59, picker.getCurrent());
		EditText field = (EditText) picker.getChildAt(1);
		// Typing one character at a time goes through the field's input handling: "4" then "2"
		// give 42.
		field.setText("");
		field.append("4");
		field.append("2");
		assertEquals(42, picker.getCurrent());
		// Another "0" would make 420, past the 59 top, so the character is refused and the text
		// stays "42".
		field.append("0");
		assertEquals("42", field.getText().toString());
	}

	@Test
	public void knobPositionsAndSoundLevelsConvertBothWays() {
		// Each value goes to a knob angle and back and must come out unchanged; volume is checked
		// at both ends, 0 and 100.
		assertEquals(35, (int) NativeAudio.toBalance(AngleConverter.balanceToAngle(35)));
		assertEquals(12, (int) NativeAudio.toBassLevel(AngleConverter.bassToAngle(12)));
		assertEquals(0, (int) NativeAudio.toVolume(AngleConverter.levelToAngle(0)));
		assertEquals(100, (int) NativeAudio.toVolume(AngleConverter.levelToAngle(100)));
	}
}

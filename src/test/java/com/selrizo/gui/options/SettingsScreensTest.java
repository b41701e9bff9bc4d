/*
 * Drives the settings screens end to end under Robolectric, reaching them as a user would. Before
 * each test, startTheApp wipes the app folder, clears the static state that MainActivity and
 * SelriZoActivity keep, starts the player service and launches StartupActivity. It then builds
 * MainActivity from the intent that StartupActivity started. Screens are reached through
 * openFromMenu or openFromOptions, which check the started intent's target and build that
 * activity. Most tests change a setting, check the static in Options, overwrite it and call
 * AppInit.loadOptions to show that the stored value comes back. Tests that talk to a server point
 * a static URL at a server the test starts, and restore the URL in finally. Work done off the main
 * thread is awaited with bounded polling loops.
 */
package com.selrizo.gui.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.audiofx.Equalizer;
import android.speech.RecognizerIntent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import com.selrizo.MainActivity;
import com.selrizo.PlayerFixture;
import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.SelriZoActivity;
import com.selrizo.StartupActivity;
import com.selrizo.components.options.Options;
import com.selrizo.actions.ActionContainer;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.gui.about.AboutActivity;
import com.selrizo.gui.about.QuickHelpActivity;
import com.selrizo.gui.backup.BackupController;
import com.selrizo.gui.eq.EqController;
import com.selrizo.gui.feedback.FeedbackController;
import com.selrizo.gui.feedback.PreviewFeedbackController;
import com.selrizo.gui.openfile.OpenFileController;
import com.selrizo.gui.lic.Reg;
import com.selrizo.gui.options.actionoptions.ActionsController;
import com.selrizo.gui.options.actionslist.ActionsListController;
import com.selrizo.gui.options.general.GeneralController;
import com.selrizo.gui.options.headset.HeadsetHotkeysPreferenceActivity;
import com.selrizo.gui.options.hotkeysconfiguration.HotkeysConfigurationController;
import com.selrizo.gui.options.menuconfiguration.MenuConfigurationController;
import com.selrizo.gui.options.scrobbling.ScrobblingOptions;
import com.selrizo.gui.volume.SoundSettingsActivity;
import com.selrizo.gui.musicbrowser.MusicTabActivity;
import com.selrizo.gui.options.displayinmenu.DisplayInMenuController;
import com.selrizo.gui.options.equalizer.EqSettingsController;
import com.selrizo.gui.options.intervalforward.IntervalForwardController;
import com.selrizo.gui.options.musicbrowser.MusicBrowserController;
import com.selrizo.gui.options.rewindinterval.RewindIntervalOptions;
import com.selrizo.gui.options.shake.ShakePreferenceActivity;
import com.selrizo.gui.options.buttonsconfiguration.ButtonsConfigurationController;
import com.selrizo.gui.options.encoding.EncodingController;
import com.selrizo.gui.options.playlistitempattern.PlaylistItemPatternController;
import com.selrizo.gui.options.playlists.PlaylistsController;
import com.selrizo.gui.options.playlists.SortPlaylistController;
import com.selrizo.gui.options.shake.ShakeOptionsController;
import com.selrizo.gui.playlists.PlaylistsManagerTabActivity;
import com.selrizo.stubs.FakeProviders;
import com.selrizo.stubs.RealTabs;
import com.selrizo.util.VoiceRecognitionActivity;
import com.selrizo.playback.PlayerService;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.playback.mpg.MpgLib;
import com.selrizo.stubs.ImageSearchServer;
import com.selrizo.stubs.LastFmServer;
import com.selrizo.stubs.LicenseServerStub;
import com.selrizo.stubs.TraceSinkStub;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ActionBindings;
import unnamed.AppConstants;
import unnamed.FileUtils;
import unnamed.AppInit;
import unnamed.AppSettings;
import unnamed.ButtonId;
import unnamed.CheckableItem;
import unnamed.ContactRingtoneTools;
import unnamed.DeviceInfo;
import unnamed.EqPresets;
import unnamed.FeedbackFormView;
import unnamed.HotkeyType;
import unnamed.HotkeyUtil;
import unnamed.ImageSearch;
import unnamed.InternalScrobbler;
import unnamed.IntervalForwardView;
import unnamed.IntervalScale;
import unnamed.LicenseCheck;
import unnamed.Md5Hasher;
import unnamed.MediaLibraryTabs;
import unnamed.MusicBrowserView;
import unnamed.PatternEditorView;
import unnamed.ShakeSettingsView;
import unnamed.TagPatternTokens;
import unnamed.MenuOrderManager;
import unnamed.NativeAudio;
import unnamed.PlaylistManager;
import unnamed.RewindIntervalView;
import unnamed.RotaryKnob;
import unnamed.TrackRepository;

/**
 * The settings screens as a user reaches them from the player's menu: each opens, and a changed
 * setting is saved, comes back after a restart and changes what uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
	/**
	 * The application, used for system services and for intents started through the application
	 * context.
	 */
	private Application app;
	/**
	 * The player screen built in setup; openFromMenu selects its menu items.
	 */
	private MainActivity main;

	@Before
	public void startTheApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Removes the settings and data files left by earlier tests, so every test starts from
		// defaults.
		FileUtils.deleteDirectory(new File(AppConstants.APP_DIR));
		// Clears the static instance, the controller and the initialized flag, so that startup
		// runs its full initialisation again in this test.
		MainActivity.instance = null;
		setStatic(MainActivity.class, "controller", null);
		setStatic(SelriZoActivity.class, "initialized", false);
		PlayerFixture.startService();
		// StartupActivity, launched as the main entry, starts MainActivity, which is then built
		// from that intent.
		Robolectric.buildActivity(StartupActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// Waits up to 200 rounds of 10 ms for the controller, idling the main looper each round so
		// that posted startup work can run.
		for (int i = 0; i < 200 && MainActivity.getController() == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	/**
	 * getDeclaredField finds only fields declared on that exact class, and the null target means
	 * only static fields can be set this way.
	 */
	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * Picks the item in the player's menu and builds the screen it starts.
	 */
	private <T extends Activity> ActivityController<T> openFromMenu(int itemId, Class<T> screen) {
		main.onOptionsItemSelected(new RoboMenuItem(itemId));
		// Runs anything the menu handler posted before the started intent is read.
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// setup takes the built screen through create, start and resume.
		return Robolectric.buildActivity(screen, started).setup();
	}

	private static View content(Activity activity) {
		// The first child of the android.R.id.content frame is the view the activity set as its
		// content.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void theOptionsTreeKeepsAChangedIntervalAcrossARestart() {
		ActivityController<OptionsController> options = openFromMenu(MainActivity.OPTIONS_ID, OptionsController.class);
		// The new value reaches Options.seekInterval once the screen is paused.
		options.get().preferences.forwardRewindIntervalPreference.setValue(42);
		options.pause();
		assertEquals(42, Options.seekInterval);

		// Overwriting the static and then reloading proves that 42 comes from storage and not from
		// memory; later tests use the same pattern.
		Options.seekInterval = 10;
		AppInit.loadOptions();
		assertEquals(42, Options.seekInterval);
		// A freshly built options screen must show the stored 42 as well.
		options = Robolectric.buildActivity(OptionsController.class).setup();
		assertEquals(42, options.get().preferences.forwardRewindIntervalPreference.getValue());
	}

	/**
	 * A row is dragged by its handle on the menu order screen; the player's menu then lists the
	 * item in its new place, also after a restart.
	 */
	@Test
	public void aMenuItemDraggedOnTheOrderScreenMovesInThePlayersMenu() {
		ActivityController<MenuConfigurationController> screen = Robolectric.buildActivity(MenuConfigurationController.class).setup();
		// Expected order: item 0 moved to index 2, so [A, B, C, ...] becomes [B, C, A, ...].
		List<Object> expected = new ArrayList<Object>(MenuOrderManager.menuItems);
		expected.add(2, expected.remove(0));
		String first = ((CheckableItem) MenuOrderManager.menuItems.get(0)).description;
		drag((ViewGroup) content(screen.get()), 0, 2);
		assertEquals(first, ((CheckableItem) MenuOrderManager.menuItems.get(2)).description);
		screen.pause();

		// Rebuilds the menu item list; loading the options and the menu order must then bring back
		// the dragged order.
		MainActivity.buildMainMenu();
		AppInit.loadOptions();
		MenuOrderManager.loadMenuOrder();
		RoboMenu menu = new RoboMenu();
		MenuOrderManager.populateMenu(menu);
		// Only checked items appear in the menu, so position counts those items. The final assert
		// makes sure the menu has no extra items.
		int position = 0;
		for (Object o : expected) {
			CheckableItem item = (CheckableItem) o;
			if (item.checked) {
				assertEquals(item.itemId, menu.getItem(position++).getItemId());
			}
		}
		assertEquals(position, menu.size());
	}

	/**
	 * The preference with this title, anywhere under the screen.
	 */
	private static Preference find(PreferenceGroup group, String title) {
		// Searches depth-first and returns the first title match, or null if nothing matches.
		// String.valueOf turns a missing title into "null" instead of throwing.
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference preference = group.getPreference(i);
			if (title.equals(String.valueOf(preference.getTitle()))) {
				return preference;
			}
			if (preference instanceof PreferenceGroup) {
				Preference found = find((PreferenceGroup) preference, title);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * "Test connection" signs in to the last.fm stand-in with the account typed on the screen.
	 */
	@Test
	public void theScrobblingTestSignsInWithTheTypedAccount() throws Exception {
		// The server accepts only the user "listener" together with the MD5 of "secret".
		LastFmServer server = new LastFmServer("listener", Md5Hasher.md5("secret"));
		String serverUrl = InternalScrobbler.serverUrl;
		// Redirects the scrobbler to the test server; finally restores the URL and stops the
		// server.
		InternalScrobbler.serverUrl = server.url();
		try {
			ScrobblingOptions screen = Robolectric.buildActivity(ScrobblingOptions.class).setup().get();
			PreferenceScreen root = screen.getPreferenceScreen();
			((CheckBoxPreference) find(root, Strings.SCROBBLING_ACTIVATE_TITLE)).setChecked(true);
			((EditTextPreference) find(root, Strings.SCROBBLING_USERNAME_TITLE)).setText("listener");
			((EditTextPreference) find(root, Strings.SCROBBLING_PASSWORD_TITLE)).setText("wrong");
			// Taken before the clicks so that the status each connection test leaves behind can be
			// watched.
			InternalScrobbler scrobbler = InternalScrobbler.getInstance(screen);
			screen.onPreferenceClick(find(root, Strings.SCROBBLING_TEST_CONNECTION_TITLE));
			// A wrong password must end with status 1; the loop waits up to 500 rounds of 10 ms,
			// about 5 s.
			for (int i = 0; i < 500 && scrobbler.status != 1; i++) {
				Thread.sleep(10);
			}
			assertEquals(1, scrobbler.status);

			((EditTextPreference) find(root, Strings.SCROBBLING_PASSWORD_TITLE)).setText("secret");
			screen.onPreferenceClick(find(root, Strings.SCROBBLING_TEST_CONNECTION_TITLE));
			for (int i = 0; i < 500 && scrobbler.status != 0; i++) {
				Thread.sleep(10);
			}
			// The right password ends with status 0 and stores the user name and the MD5 of the
			// password, not the password itself.
			assertEquals(0, scrobbler.status);
			assertEquals("listener", Options.scrobblingUser);
			assertEquals(Md5Hasher.md5("secret"), Options.scrobblingPasswordMD5);
		} finally {
			InternalScrobbler.serverUrl = serverUrl;
			server.stop();
		}
	}

	/**
	 * A built-in preset picked in the equalizer moves the sliders and the gains the player reads;
	 * "save as" keeps the levels as a named preset, offered again after a restart.
	 */
	@Test
	public void anEqualizerPresetIsAppliedAndSavedUnderAName() {
		EqController eq = openFromMenu(MainActivity.EQUALIZER_ID, EqController.class).get();
		// Choice 1 in the preset list sets the first band gain to 1.5 and moves the first slider
		// to 75.
		eq.onClick(null, 1);
		assertEquals(1.5f, Options.eqBand1, 0.01f);
		assertEquals(75, eq.view.bandSliders[0].getProgress());

		// Dialog 1 is the "save as" dialog, whose view is the name field.
		eq.showDialog(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Mine");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		// Empties the in-memory custom name; after the reload, the preset list must still offer
		// "Mine" with its 1.5 level.
		Options.eqCustomPresetName = "";
		AppInit.loadOptions();
		assertTrue(Arrays.asList(EqPresets.getPresetNames()).contains("Mine"));
		assertEquals(1.5f, EqPresets.loadPreset("Mine")[1], 0.01f);
	}

	/**
	 * A band lowered on the equalizer screen reaches the platform equalizer on the playing session,
	 * and in the advanced (MP3) engine the decoded samples.
	 */
	@Test
	public void aBandLoweredOnTheEqualizerReachesTheSound() throws Exception {
		String song = PlayerFixture.track("eq.mp3", 1);
		PlayerFixture.play("eq", song);
		EqController eq = openFromMenu(MainActivity.EQUALIZER_ID, EqController.class).get();
		eq.view.enableCheck.setChecked(true);
		eq.view.bandSliders[0].setProgress(10);
		// Reads the platform effect that the service holds for the playing session.
		Equalizer platform = ReflectionHelpers.getField(PlayerFixture.service, "equalizerEffect");
		assertTrue(platform.getEnabled());
		// Slider position 10 is a cut, so the band level the platform gets is negative.
		assertTrue(platform.getBandLevel((short) 0) < 0);

		// In this mode the gains apply to the MP3 decoder's output. The energy at position 10 is
		// measured first, and dropping the band to 0 must more than halve it.
		Options.useExperimentalPlayerMode = true;
		long flat = loudness(song);
		eq.view.bandSliders[0].setProgress(0);
		assertTrue(loudness(song) < flat / 2);
	}

	/** The sum of the squared samples of the first second the MP3 decoder gives. */
	private static long loudness(String path) {
		assertEquals(MpgLib.OK, MpgLib.open(path));
		// rate × 2 shorts make one second for two channels.
		short[] samples = new short[MpgLib.getRate() * 2];
		int count = MpgLib.decode(samples.length, samples);
		MpgLib.close();
		long sum = 0;
		for (int i = 0; i < count; i++) {
			// Each square fits in an int, since 32768 × 32768 = 1,073,741,824; the total is kept
			// in a long.
			sum += samples[i] * samples[i];
		}
		return sum;
	}

	/**
	 * Turning the bass knob sets the player's bass level; the level is kept across a restart.
	 */
	@Test
	public void theBassKnobSetsThePlayersBassLevel() {
		Options.useExperimentalPlayerMode = true;
		// The bass level goes to the native player only with the experimental mode on and the
		// android equalizer mode selected.
		Options.equalizerMode = "android";
		ActivityController<SoundSettingsActivity> screen = openFromMenu(MainActivity.EDIT_VOLUME_ID, SoundSettingsActivity.class);
		SoundSettingsActivity sound = screen.get();
		RotaryKnob knob = SoundSettingsActivity.getBassSlider(sound);
		// The touch path is a circle around the knob's centre, with a radius of a quarter of its
		// width.
		float cx = knob.getWidth() / 2f, cy = knob.getHeight() / 2f, r = knob.getWidth() / 4f;
		long now = SystemClock.uptimeMillis();
		// Starts at 180°, left of the centre. Moves at 160°, 140° and 120° follow, and y uses cy −
		// r·sin, so the path rises on screen.
		knob.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx - r, cy, 0));
		for (int degrees = 180; degrees >= 120; degrees -= 20) {
			double a = Math.toRadians(degrees);
			knob.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, cx + (float) (r * Math.cos(a)), cy - (float) (r * Math.sin(a)), 0));
		}
		knob.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cx, cy, 0));
		int level = Options.nativeLibBassEffectLevel;
		assertTrue(level > 0);
		// The stored level is the knob's value converted by NativeAudio, and MpgLib reports the
		// same level.
		assertEquals((int) NativeAudio.toBassLevel(knob.getValue()), level);
		assertEquals(level, MpgLib.getBassEffectLevel());
		// Pausing saves the level, and the reload below reads it back.
		screen.pause();

		Options.nativeLibBassEffectLevel = 0;
		AppInit.loadOptions();
		assertEquals(level, Options.nativeLibBassEffectLevel);
	}

	private static String texts(View view) {
		StringBuilder all = new StringBuilder();
		// Collects the text of every TextView depth-first, one text per line, so that tests can
		// search everything a screen shows.
		if (view instanceof TextView) {
			all.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}

	/**
	 * About shows the version and the trial's days; its key line leads to the registration
	 * screen. Quick help shows the help picture and the wiki link.
	 */
	@Test
	public void aboutShowsVersionAndTrialAndQuickHelpShowsTheWiki() {
		AboutActivity about = openFromMenu(MainActivity.ABOUT_ID, AboutActivity.class).get();
		String shown = texts(content(about));
		assertTrue(shown.contains(ContactRingtoneTools.getVersionName(about)));
		// The trial line is built from the same DAYS_REMAINING format and the current
		// daysRemaining count.
		assertTrue(shown.contains(String.format(Strings.DAYS_REMAINING, LicenseCheck.daysRemaining)));
		// Child 1 of the content's first layout is the key line; clicking it starts the
		// registration screen.
		ViewGroup layout = (ViewGroup) ((ViewGroup) content(about)).getChildAt(0);
		layout.getChildAt(1).performClick();
		assertEquals(Reg.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

		QuickHelpActivity help = openFromMenu(MainActivity.HELP_ID, QuickHelpActivity.class).get();
		assertTrue(texts(content(help)).contains("wiki"));
	}

	/**
	 * The feedback form previews the report and posts it to the feedback server (the trace
	 * stand-in here), system data included when ticked.
	 */
	@Test
	public void feedbackIsPreviewedAndPostedToTheFeedbackServer() throws Exception {
		TraceSinkStub server = new TraceSinkStub();
		String serverUrl = Options.traceServerUrl;
		Options.traceServerUrl = server.url();
		try {
			FeedbackController feedback = openFromMenu(MainActivity.FEEDBACK_ID, FeedbackController.class).get();
			// The feedback screen's content view is the form itself.
			FeedbackFormView form = (FeedbackFormView) content(feedback);
			form.getCommentField().setText("The equalizer is great");
			form.getSystemDataCheckBox().setChecked(true);
			form.getPreviewButton().performClick();
			// The preview opens a screen whose extra carries the report text.
			Intent preview = shadowOf(feedback).getNextStartedActivity();
			assertTrue(preview.getStringExtra(PreviewFeedbackController.EXTRA_FEEDBACK_STRING).contains("The equalizer is great"));

			form.getSendButton().performClick();
			// wait needs the received list's monitor; the loop waits up to 50 rounds of 100 ms for
			// the first post to arrive.
			synchronized (server.received) {
				for (int i = 0; i < 50 && server.received.isEmpty(); i++) {
					server.received.wait(100);
				}
			}
			Map<String, String> fields = server.received.get(0);
			// The typed comment arrives in the "logcat" field; the package name and the phone
			// model are posted next to it.
			assertEquals("The equalizer is great", fields.get("logcat"));
			assertEquals("com.selrizo", fields.get("package_name"));
			assertEquals(DeviceInfo.getPhoneModel(), fields.get("phone_model"));
			// The screen closes itself once the report has been sent.
			assertTrue(feedback.isFinishing());
		} finally {
			Options.traceServerUrl = serverUrl;
			server.stop();
		}
	}

	/**
	 * A backup saved into a folder brings a changed setting back when it is restored.
	 */
	@Test
	public void aRestoredBackupBringsTheSettingsBack() throws Exception {
		// Registers 100000 blocks for external storage, 50000 of them free and available, so that
		// storage statistics report room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		File folder = new File(AppConstants.EXTERNAL_STORAGE_PATH, "backups");
		folder.mkdirs();
		Options.seekInterval = 33;
		AppInit.saveOptions();
		BackupController backup = openFromMenu(MainActivity.BACKUP_ID, BackupController.class).get();
		// Row 0 saves a backup; the picker's result gives the folder to write into.
		backup.listView.performItemClick(null, 0, 0);
		Intent pick = shadowOf(backup).getNextStartedActivity();
		shadowOf(backup).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selected_filename", folder.getPath()));
		File[] saved = null;
		// Waits up to 5 s until a file appears in the folder and the screen has finished.
		for (int i = 0; i < 500 && (saved == null || saved.length == 0 || !backup.isFinishing()); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
			saved = folder.listFiles();
		}
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith("_SelriZoBeta_config.zip"));

		// Changes and saves the setting, so that only a restore can bring 33 back.
		Options.seekInterval = 11;
		AppInit.saveOptions();
		backup = openFromMenu(MainActivity.BACKUP_ID, BackupController.class).get();
		ShadowAlertDialog.reset();
		// Row 1 restores, and the picker returns the zip written above.
		backup.listView.performItemClick(null, 1, 1);
		pick = shadowOf(backup).getNextStartedActivity();
		shadowOf(backup).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selected_filename", saved[0].getPath()));
		// The restore ends by asking for a restart; the loop waits for that dialog.
		for (int i = 0; i < 500 && !restartAsked(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		AppInit.loadOptions();
		assertEquals(33, Options.seekInterval);
	}

	/**
	 * A backup that can't be written, because its folder is gone, reports an error instead of "Saved".
	 */
	@Test
	public void aBackupThatCannotBeWrittenIsNotReportedAsSaved() throws Exception {
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		// The "gone" folder is never created, so the backup can't be written there.
		File target = new File(AppConstants.EXTERNAL_STORAGE_PATH, "gone/mine_SelriZoBeta_config.zip");
		BackupController backup = openFromMenu(MainActivity.BACKUP_ID, BackupController.class).get();
		backup.listView.performItemClick(null, 0, 0);
		Intent pick = shadowOf(backup).getNextStartedActivity();
		shadowOf(backup).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selected_filename", target.getPath()));
		// Waits until the screen finishes and the latest toast is no longer the saving hint, so
		// the toast read next is the final outcome.
		for (int i = 0; i < 500 && (!backup.isFinishing() || Strings.SAVING_HINT.equals(ShadowToast.getTextOfLatestToast())); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertEquals(Strings.INPUT_OUTPUT_ERROR, ShadowToast.getTextOfLatestToast());
	}

	private static boolean restartAsked() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf turns a missing title into "null", which doesn't match.
		return dialog != null && Strings.RESTART_NEEDED.equals(String.valueOf(shadowOf(dialog).getTitle()));
	}

	/**
	 * A serial typed on the registration screen goes to the licence server, which refuses it: the
	 * screen comes back with the cause and no licence is granted.
	 */
	@Test
	public void aSubmittedSerialIsRefusedWithItsCause() throws Exception {
		LicenseServerStub server = new LicenseServerStub();
		try {
			Reg reg = Robolectric.buildActivity(Reg.class).setup().get();
			EditText key = (EditText) reg.findViewById(R.id.lkey);
			key.setText("");
			// Typed one character at a time, the key field inserts a dash after every four
			// characters: 16 letters become four groups.
			for (char c : "ABCDEFGHIJKLMNOP".toCharArray()) {
				key.append(String.valueOf(c));
			}
			assertEquals("ABCD-EFGH-IJKL-MNOP", key.getText().toString());
			View validate = reg.findViewById(R.id.val);
			assertTrue(validate.isEnabled());
			// Clears the queue so that the next intent found is the one the validation starts.
			shadowOf(app).clearNextStartedActivities();
			validate.performClick();
			Intent again = null;
			// The refusal comes back as a new registration intent started through the application;
			// the loop waits up to 5 s for it.
			for (int i = 0; i < 500 && again == null; i++) {
				Thread.sleep(10);
				again = shadowOf(app).getNextStartedActivity();
			}
			assertEquals(1, server.requests);
			// Cause 1 makes the rebuilt screen's title end in ": wrong serial number".
			assertEquals(1, again.getIntExtra("cause", -1));
			reg = Robolectric.buildActivity(Reg.class, again).setup().get();
			assertTrue(reg.getTitle().toString().endsWith(": wrong serial number"));
			assertFalse(AppSettings.isLicensed());
		} finally {
			server.stop();
		}
	}

	/**
	 * An action picked for a headset double click is bound at once, kept across a restart, and is
	 * what the double click then runs.
	 */
	@Test
	public void aHeadsetDoubleClickGetsThePickedAction() {
		HeadsetHotkeysPreferenceActivity headset = Robolectric.buildActivity(HeadsetHotkeysPreferenceActivity.class).setup().get();
		// The group for the headset key is titled with the key name without its prefix; its
		// "double click" entry is inside that group.
		PreferenceGroup headsetKey = (PreferenceGroup) find(headset.getPreferenceScreen(), HotkeyUtil.stripKeyPrefix(HotkeyType.keyHeadset.name()));
		Preference doubleClick = find(headsetKey, Strings.DOUBLE_CLICK);
		headset.onPreferenceChange(doubleClick, "ActionNextTrack");
		// The bound action is looked up as a class whose name is classPrefix plus the picked
		// action name.
		assertEquals(ActionProcessor.findKeyAction(HotkeyType.keyHeadset, "Double").getName(), ActionProcessor.classPrefix + "ActionNextTrack");

		Options.actionNextTrack = "";
		AppInit.loadOptions();
		// The binding is stored as a "keyHeadsetDouble" token inside the action's option string:
		// the key name followed by the click kind.
		assertTrue(Options.actionNextTrack.contains("keyHeadsetDouble"));
	}

	/**
	 * "Hotkeys and actions" lists the actions; an action's hotkey and button screens bind a long
	 * camera press and a long equalizer button press to it, which those presses then find, also
	 * after a restart.
	 */
	@Test
	public void aKeyAndAButtonBoundFromTheActionsListRunTheAction() {
		OptionsController options = openFromMenu(MainActivity.OPTIONS_ID, OptionsController.class).get();
		Intent list = find(options.getPreferenceScreen(), Strings.HOTKEYS_AND_ACTIONS).getIntent();
		assertEquals(ActionsListController.class.getName(), list.getComponent().getClassName());
		ActionsListController actions = Robolectric.buildActivity(ActionsListController.class, list).setup().get();
		int row = Arrays.asList(ActionContainer.actionNames).indexOf("ActionNextTrack");
		// Each click queues one ActionsController intent: the first is used for the hotkey screen
		// and the second for the buttons screen.
		actions.listView.performItemClick(null, row, row);
		actions.listView.performItemClick(null, row, row);
		ActionsController action = Robolectric.buildActivity(ActionsController.class, shadowOf(actions).getNextStartedActivity()).setup().get();
		action.onPreferenceClick(find(action.getPreferenceScreen(), Strings.HOTKEYS));
		HotkeysConfigurationController hotkeys = Robolectric.buildActivity(HotkeysConfigurationController.class,
				shadowOf(action).getNextStartedActivity()).setup().get();
		hotkeys.hotkeyView.performItemClick(null, HotkeyType.keyCamera.ordinal(), 0);
		// Choice 1 binds the long press, as the "Long" lookup on the next line shows.
		hotkeys.onClick(null, 1);
		assertTrue(hotkeys.isFinishing());
		assertEquals(ActionProcessor.classPrefix + "ActionNextTrack", ActionProcessor.findKeyAction(HotkeyType.keyCamera, "Long").getName());
		action = Robolectric.buildActivity(ActionsController.class, shadowOf(actions).getNextStartedActivity()).setup().get();
		action.onPreferenceClick(find(action.getPreferenceScreen(), Strings.BUTTONS));
		ButtonsConfigurationController buttons = Robolectric.buildActivity(ButtonsConfigurationController.class,
				shadowOf(action).getNextStartedActivity()).setup().get();
		buttons.clickList.performItemClick(null, ButtonId.buttonEq.ordinal(), 0);
		buttons.onClick(null, 1);
		// Button bindings are kept in buttonActions under the button name plus the click kind,
		// here "buttonEqLong".
		assertEquals(ActionProcessor.classPrefix + "ActionNextTrack", ((Class<?>) ActionProcessor.buttonActions.get("buttonEqLong")).getName());

		Options.actionNextTrack = "";
		AppInit.loadOptions();
		assertTrue(Options.actionNextTrack.contains("keyCameraLong") && Options.actionNextTrack.contains("buttonEqLong"));
	}

	@Test
	public void clearingAButtonLeavesTheLongerNameOnItsAction() {
		// One action string holds several tokens separated by spaces, and one token starts with
		// the other.
		Options.actionNextTrack = "buttonNextLong buttonNext";
		ActionProcessor.loadActions();
		ActionBindings.clearAction("buttonNext");
		// Clearing "buttonNext" has to remove only that whole token and leave "buttonNextLong" in
		// place.
		assertEquals("buttonNextLong", Options.actionNextTrack.trim());
	}

	/**
	 * A new audio folder picked on the general screen takes the library's tracks along and is kept
	 * across a restart.
	 */
	@Test
	public void aMovedAudioFolderTakesTheTracksAlong() throws Exception {
		OptionsController options = openFromMenu(MainActivity.OPTIONS_ID, OptionsController.class).get();
		Intent general = find(options.getPreferenceScreen(), Strings.GENERAL).getIntent();
		ActivityController<GeneralController> screen = Robolectric.buildActivity(GeneralController.class, general).setup();
		String from = Options.audioFolder;
		// A track under the current folder, whose path has to follow the move.
		long track = PlaylistManager.getInstance().createPlaylistNow("moved", Arrays.asList(from + "/a.mp3")).getTrack(0).trackId;
		screen.get().onPreferenceClick(find(screen.get().getPreferenceScreen(), Strings.AUDIO_FOLDER));
		Intent pick = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(OpenFileController.class.getName(), pick.getComponent().getClassName());
		shadowOf(screen.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selected_filename", "/mnt/usb"));
		// Confirms the move in the dialog that follows the choice of the new folder.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Waits up to 3 s, clearing the repository cache each round so that getPath reads the
		// stored path again.
		for (int i = 0; i < 300 && !"/mnt/usb/a.mp3".equals(TrackRepository.getPath(track)); i++) {
			Thread.sleep(10);
			TrackRepository.getInstance().clearCache();
		}
		assertEquals("/mnt/usb/a.mp3", TrackRepository.getPath(track));
		screen.pause();

		Options.audioFolder = from;
		AppInit.loadOptions();
		assertEquals("/mnt/usb", Options.audioFolder);
	}

	private <T extends Activity> ActivityController<T> openFromOptions(Preference entry, Class<T> screen) {
		// The entry must open the expected screen; the screen is built from the entry's own
		// intent.
		assertEquals(screen.getName(), entry.getIntent().getComponent().getClassName());
		return Robolectric.buildActivity(screen, entry.getIntent()).setup();
	}

	/**
	 * A character set picked on the encoding screen (the one the tag scanner reads non-Unicode tags
	 * with) is shown as chosen and kept across a restart.
	 */
	@Test
	public void aPickedCharsetIsKeptAcrossARestart() {
		OptionsController options = openFromMenu(MainActivity.OPTIONS_ID, OptionsController.class).get();
		EncodingController encoding = openFromOptions(options.preferences.charsetListScreen, EncodingController.class).get();
		encoding.onPreferenceClick(find(encoding.getPreferenceScreen(), "Cyrillic (KOI8-R)"));
		// The first entry's title shows KOI8-R as the chosen charset.
		assertEquals("已选中：KOI8-R", String.valueOf(encoding.getPreferenceScreen().getPreference(0).getTitle()));
		Options.userCharsetEncoding = "UTF-8";
		Options.useSystemCharsetEncoding = true;
		AppInit.loadOptions();
		assertEquals("KOI8-R", Options.userCharsetEncoding);
		// Picking a charset also turns off the use of the system charset.
		assertFalse(Options.useSystemCharsetEncoding);
	}

	/**
	 * The track name pattern is kept from its first to its last tag, with a tag added from the
	 * list, and survives a restart.
	 */
	@Test
	public void aTrackNamePatternIsKeptFromItsFirstToItsLastTag() {
		OptionsController options = openFromMenu(MainActivity.OPTIONS_ID, OptionsController.class).get();
		PlaylistItemPatternController screen = openFromOptions(options.preferences.namePatternScreen, PlaylistItemPatternController.class).get();
		PatternEditorView editor = (PatternEditorView) content(screen);
		editor.getPatternInput().setText("No. %title%");
		// Puts the cursor at the end, so that the tag from the list is added after "%title%".
		editor.getPatternInput().setSelection(editor.getPatternInput().length());
		editor.getAddTagButton().performClick();
		screen.onClick(null, Arrays.asList(new TagPatternTokens().tokens).indexOf("%artist%"));
		editor.getPatternInput().append(" (live)");
		editor.getOkButton().performClick();
		assertTrue(screen.isFinishing());
		Options.pattern = "";
		AppInit.loadOptions();
		// Text before the first tag and after the last is dropped, and the tags are joined with
		// "-". "No. %title%", the artist tag and " (live)" end up as "%title%-%artist%".
		assertEquals("%title%-%artist%", Options.pattern);
	}

	/**
	 * Turning shake on starts listening to the accelerometer; the choice is kept.
	 */
	@Test
	public void shakeTurnedOnListensToTheAccelerometer() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Gives the sensor manager an accelerometer to register with.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// a new process: the service's shake receiver is not registered and has no shake manager yet
		ReflectionHelpers.setStaticField(PlayerService.class, "shakeRegistered", false);
		ReflectionHelpers.setField(ReflectionHelpers.getStaticField(PlayerService.class, "shakeCommander"), "manager", null);
		// Sets the service up again with that state, so that turning shake on must register the
		// listener anew.
		Robolectric.buildService(PlayerService.class).create().get().setupService();
		OptionsController options = openFromMenu(MainActivity.OPTIONS_ID, OptionsController.class).get();
		ActivityController<ShakeOptionsController> shake = openFromOptions(options.preferences.shakeScreen, ShakeOptionsController.class);
		// With shake still off, no listener is registered.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		ShakeSettingsView view = (ShakeSettingsView) content(shake.get());
		view.getEnableCheckBox().performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, shadowOf(sensors).getListeners().size());
		// Pausing and stopping saves the choice, which the reload then reads back.
		shake.pause().stop();
		Options.shakeEnabled = false;
		AppInit.loadOptions();
		assertTrue(Options.shakeEnabled);
	}

	/**
	 * A library tab turned off in the playlists options is left out of the playlists screen.
	 */
	@Test
	public void aTabTurnedOffIsLeftOutOfThePlaylistsScreen() {
		OptionsController options = openFromMenu(MainActivity.OPTIONS_ID, OptionsController.class).get();
		ActivityController<PlaylistsController> tabs = openFromOptions(options.preferences.playlistsScreen, PlaylistsController.class);
		MediaLibraryTabs view = (MediaLibraryTabs) content(tabs.get());
		((ViewGroup) view.androidTab.getChildAt(0)).getChildAt(0).performClick();
		tabs.pause();
		List<String> shown = RealTabs.tags(Robolectric.buildActivity(PlaylistsManagerTabActivity.class).setup().get().getTabHost());
		// With the android tab off, three tabs are left on the playlists screen.
		assertEquals(3, shown.size());
		assertFalse(shown.contains("TAB_ANDROID"));
	}

	/**
	 * A phrase spoken for "next" in the options is kept, and saying it later skips to the next
	 * track.
	 */
	@Test
	public void aVoiceCommandSetInTheOptionsSkipsWhenSpoken() {
		OptionsController options = openFromMenu(MainActivity.OPTIONS_ID, OptionsController.class).get();
		options.onPreferenceClick(options.preferences.nextPreference);
		Intent listen = shadowOf(options).getNextStartedActivity();
		// The "next" entry starts speech recognition; the recognised phrase becomes the command.
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.getAction());
		shadowOf(options).receiveResult(listen, Activity.RESULT_OK, spoken("skip it"));
		Options.voiceCommandNext = "";
		AppInit.loadOptions();
		assertEquals("skip it", Options.voiceCommandNext);

		// Once set up, the voice screen starts its own recognition, and that result is answered
		// here.
		VoiceRecognitionActivity voice = Robolectric.buildActivity(VoiceRecognitionActivity.class).setup().get();
		shadowOf(app).clearStartedServices();
		// The spoken words differ from the stored ones in case ("Skip it" against "skip it") and
		// still match.
		shadowOf(voice).receiveResult(shadowOf(voice).getNextStartedActivity(), Activity.RESULT_OK, spoken("Skip it"));
		// The match sends the player service its "next" command.
		assertEquals("com.selrizo.playerservicecommand.next", shadowOf(app).getNextStartedService().getAction());
	}

	private static Intent spoken(String phrase) {
		// A recognition result with one candidate phrase in EXTRA_RESULTS.
		return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(phrase)));
	}

	/**
	 * The other version's equalizer settings keep the chosen equalizer; without a licence mono
	 * stays off and the lite notice shows.
	 */
	@Test
	public void theOtherEqualizerSettingsKeepTheModeAndLeaveMonoToTheLicence() {
		ActivityController<EqSettingsController> eq = Robolectric.buildActivity(EqSettingsController.class).setup();
		CheckBoxPreference mono = (CheckBoxPreference) find(eq.get().getPreferenceScreen(), Strings.STEREO_TO_MONO);
		eq.get().onPreferenceClick(mono);
		// Without the licence, the mono switch shows a notice and stays unticked.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(mono.isChecked());
		ListPreference mode = (ListPreference) find(eq.get().getPreferenceScreen(), Strings.EQUALIZER_SELECT);
		// Calls the change handler and then sets the value, in the order a real pick would take.
		eq.get().onPreferenceChange(mode, "mpg123");
		mode.setValue("mpg123");
		// Pausing saves the mode; the reload must keep "mpg123" and mono off.
		eq.pause();
		Options.equalizerMode = "android";
		AppInit.loadOptions();
		assertEquals("mpg123", Options.equalizerMode);
		assertFalse(Options.isStereo2Mono);
	}

	/**
	 * The other version's rewind interval slider sets the seek interval, kept across a restart.
	 */
	@Test
	public void theRewindIntervalSliderSetsTheSeekInterval() {
		ActivityController<RewindIntervalOptions> screen = Robolectric.buildActivity(RewindIntervalOptions.class).setup();
		RewindIntervalView view = (RewindIntervalView) content(screen.get());
		// The bar uses one below toProgress, so toProgress(60) − 1 sets 60 s, and the label shows
		// 60.
		view.getIntervalBar().setProgress(IntervalScale.toProgress(60) - 1);
		assertEquals(60, Options.seekInterval);
		assertEquals("60", view.getIntervalText().getText().toString());
		screen.pause();
		Options.seekInterval = 10;
		AppInit.loadOptions();
		assertEquals(60, Options.seekInterval);
	}

	/**
	 * The other version's interval screen takes the typed seconds as the seek interval.
	 */
	@Test
	public void theTypedForwardIntervalIsTheSeekInterval() {
		IntervalForwardController screen = Robolectric.buildActivity(IntervalForwardController.class).setup().get();
		IntervalForwardView view = (IntervalForwardView) content(screen);
		view.getInput().setText("25");
		// OK saves the typed 25 as the seek interval and closes the screen.
		view.getOkButton().performClick();
		assertTrue(screen.isFinishing());
		Options.seekInterval = 10;
		AppInit.loadOptions();
		assertEquals(25, Options.seekInterval);
	}

	/**
	 * A tab turned off on the other version's music browser settings is left out of the browser.
	 */
	@Test
	public void aTabTurnedOffIsLeftOutOfTheMusicBrowser() {
		// Gives the music browser data to build its tabs from.
		FakeProviders.install();
		MusicBrowserController screen = Robolectric.buildActivity(MusicBrowserController.class).setup().get();
		((MusicBrowserView) content(screen)).songsCheckBox.performClick();
		try {
			assertEquals(Arrays.asList("ARTIST_TAB", "ALBUM_TAB", "GENRE_TAB"),
					RealTabs.tags(Robolectric.buildActivity(MusicTabActivity.class).setup().get().getTabHost()));
		} finally {
			Options.isSongsVisible = true;
		}
	}

	/**
	 * A menu item unticked on the other version's menu screen is left out of the player's menu,
	 * also after a restart.
	 */
	@Test
	public void aMenuItemUntickedIsLeftOutOfThePlayersMenu() {
		ActivityController<DisplayInMenuController> screen = Robolectric.buildActivity(DisplayInMenuController.class).setup();
		ViewGroup boxes = (ViewGroup) ((ViewGroup) content(screen.get())).getChildAt(0);
		for (int i = 0; i < boxes.getChildCount(); i++) {
			// The box whose text is the bookmarks item is the one unticked.
			if (Strings.BOOKMARKS.equals(((TextView) boxes.getChildAt(i)).getText().toString())) {
				boxes.getChildAt(i).performClick();
			}
		}
		screen.pause().stop();
		MainActivity.buildMainMenu();
		AppInit.loadOptions();
		MenuOrderManager.loadMenuOrder();
		RoboMenu menu = new RoboMenu();
		MenuOrderManager.populateMenu(menu);
		// After rebuilding and reloading, the bookmarks item is missing while the options item is
		// still listed.
		assertEquals(null, menu.findItem(MainActivity.BOOKMARKS_ID));
		assertTrue(menu.findItem(MainActivity.OPTIONS_ID) != null);
	}

	/**
	 * An action picked on the other version's shake screen is what a shake runs, also after a
	 * restart.
	 */
	@Test
	public void aShakeGetsTheActionPickedOnTheShakeScreen() {
		ShakePreferenceActivity shake = Robolectric.buildActivity(ShakePreferenceActivity.class).setup().get();
		shake.onPreferenceChange(find(shake.getPreferenceScreen(), Strings.SET_SINGLE_CLICK_ACTION), "ActionNextTrack");
		// A shake has no click kind, so the lookup uses an empty one and the stored token is just
		// "keyShake".
		assertEquals(ActionProcessor.classPrefix + "ActionNextTrack", ActionProcessor.findKeyAction(HotkeyType.keyShake, "").getName());
		Options.actionNextTrack = "";
		AppInit.loadOptions();
		assertTrue(Options.actionNextTrack.contains("keyShake"));
	}

	/**
	 * With cover art fetched on any network, the main screen gives a track without a cover the
	 * picture the image search finds for its name.
	 */
	@Test
	public void aTrackWithoutCoverGetsThePictureTheImageSearchFinds() throws Exception {
		File pictures = new File(app.getCacheDir(), "pictures");
		pictures.mkdirs();
		for (String name : new String[] {"ann-first.png", "bob-other.png"}) {
			// Two large pictures; only the one whose file name matches the track's name is
			// expected to be served.
			ImageIO.write(new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, name));
		}
		ImageSearchServer server = new ImageSearchServer(pictures);
		String serverUrl = ImageSearch.server;
		ImageSearch.server = server.url();
		try {
			ActivityController<OptionsController> options = openFromMenu(MainActivity.OPTIONS_ID, OptionsController.class);
			// Allows cover downloads on any network, saved by the pause and confirmed by the
			// reload.
			options.get().preferences.wifiCoverPreference.setChecked(false);
			options.pause();
			Options.onlyWiFiCoverDownload = true;
			AppInit.loadOptions();
			assertFalse(Options.onlyWiFiCoverDownload);

			String song = AppConstants.EXTERNAL_STORAGE_PATH + "/Ann First.mp3";
			long id = PlaylistManager.getInstance().createPlaylistNow("covers", Arrays.asList(song)).getTrack(0).trackId;
			// Showing a track that has no cover starts the search and the download.
			MainActivity.getController().setTrack(TrackRepository.getInstance().getTrack(id));
			// The downloaded cover is saved as "d_" plus the track's file name in the cover
			// folder; the loop waits up to 5 s for it to have content.
			File cover = new File(AppConstants.COVER_ART_DIR, "d_Ann First.mp3");
			for (int i = 0; i < 500 && cover.length() == 0; i++) {
				Thread.sleep(10);
			}
			assertEquals(Arrays.asList("ann-first.png"), server.served);
			assertTrue(cover.length() > 0);
		} finally {
			ImageSearch.server = serverUrl;
			server.stop();
		}
	}

	/**
	 * Drags a row of a reorderable list by its handle at the right edge onto another row.
	 */
	private static void drag(ViewGroup list, int from, int to) {
		// Measuring and laying out at 480 × 800 gives the rows real positions to touch.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		View row0 = list.getChildAt(from);
		View row2 = list.getChildAt(to);
		// x = 475 is 5 px from the right edge, where the handle sits; y is the middle of each row.
		float x = 475, y0 = row0.getTop() + row0.getHeight() / 2f, y2 = row2.getTop() + row2.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y0, 0));
		// Moves halfway and then onto the target row, 100 ms apart, before lifting.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, (y0 + y2) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, x, y2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, y2, 0));
	}

	/**
	 * A track dragged on the sort screen of a playlist's menu keeps its new place in the stored
	 * playlist and in the player.
	 */
	@Test
	public void aTrackDraggedOnTheSortScreenKeepsItsPlace() {
		PlaylistModel list = PlaylistManager.getInstance().createPlaylistNow("sorted", Arrays.asList("/m/a.mp3", "/m/b.mp3", "/m/c.mp3"));
		main.openPlaylistSort(list.getId());
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(SortPlaylistController.class.getName(), opened.getComponent().getClassName());
		ActivityController<SortPlaylistController> sort = Robolectric.buildActivity(SortPlaylistController.class, opened).setup();
		// Dragging row 0 onto row 2 turns [a, b, c] into [b, c, a].
		drag((ViewGroup) content(sort.get()), 0, 2);
		// Pausing and stopping saves the order, which is then read from the stored playlist.
		sort.pause().stop();
		PlaylistModel stored = PlaylistManager.getInstance().getPlaylist(list.getId());
		assertEquals("/m/a.mp3", TrackRepository.getPath(stored.getTrack(2).trackId));
		assertEquals("/m/b.mp3", TrackRepository.getPath(stored.getTrack(0).trackId));
	}
}

package com.selrizo.gui.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.SelriZoActivity;
import com.selrizo.StartupActivity;
import com.selrizo.components.options.Options;
import com.selrizo.gui.eq.EqController;
import com.selrizo.gui.options.menuconfiguration.MenuConfigurationController;
import com.selrizo.gui.options.scrobbling.ScrobblingOptions;
import com.selrizo.gui.volume.SoundSettingsActivity;
import com.selrizo.playback.PlayerService;
import com.selrizo.playback.mpg.MpgLib;
import com.selrizo.stubs.LastFmServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppConstants;
import unnamed.AppInit;
import unnamed.CheckableItem;
import unnamed.EqPresets;
import unnamed.InternalScrobbler;
import unnamed.Md5Hasher;
import unnamed.MenuOrderManager;
import unnamed.NativeAudio;
import unnamed.RotaryKnob;

/**
 * The settings screens as a user reaches them from the player's menu: each opens, and a changed
 * setting is saved, comes back after a restart and changes what uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
	private Application app;
	private MainActivity main;

	@Before
	public void startTheApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		deleteAll(new File(AppConstants.APP_DIR));
		MainActivity.instance = null;
		setStatic(MainActivity.class, "controller", null);
		setStatic(SelriZoActivity.class, "initialized", false);
		PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), service.onBind(new Intent()));
		Robolectric.buildActivity(StartupActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		for (int i = 0; i < 200 && MainActivity.getController() == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}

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
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup();
	}

	private static View content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void theOptionsTreeKeepsAChangedIntervalAcrossARestart() {
		ActivityController<OptionsController> options = openFromMenu(MainActivity.OPTIONS_ID, OptionsController.class);
		options.get().preferences.forwardRewindIntervalPreference.setValue(42);
		options.pause();
		assertEquals(42, Options.seekInterval);

		Options.seekInterval = 10;
		AppInit.loadOptions();
		assertEquals(42, Options.seekInterval);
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
		ViewGroup list = (ViewGroup) content(screen.get());
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		List<Object> expected = new ArrayList<Object>(MenuOrderManager.menuItems);
		expected.add(2, expected.remove(0));
		String first = ((CheckableItem) MenuOrderManager.menuItems.get(0)).description;
		View row0 = list.getChildAt(0);
		View row2 = list.getChildAt(2);
		float x = 475, y0 = row0.getTop() + row0.getHeight() / 2f, y2 = row2.getTop() + row2.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y0, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, (y0 + y2) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, x, y2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, y2, 0));
		assertEquals(first, ((CheckableItem) MenuOrderManager.menuItems.get(2)).description);
		screen.pause();

		MainActivity.buildMainMenu();
		AppInit.loadOptions();
		MenuOrderManager.loadMenuOrder();
		RoboMenu menu = new RoboMenu();
		MenuOrderManager.populateMenu(menu);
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
		LastFmServer server = new LastFmServer("listener", Md5Hasher.md5("secret"));
		String serverUrl = InternalScrobbler.serverUrl;
		InternalScrobbler.serverUrl = server.url();
		try {
			ScrobblingOptions screen = Robolectric.buildActivity(ScrobblingOptions.class).setup().get();
			PreferenceScreen root = screen.getPreferenceScreen();
			((CheckBoxPreference) find(root, Strings.SCROBBLING_ACTIVATE_TITLE)).setChecked(true);
			((EditTextPreference) find(root, Strings.SCROBBLING_USERNAME_TITLE)).setText("listener");
			((EditTextPreference) find(root, Strings.SCROBBLING_PASSWORD_TITLE)).setText("wrong");
			InternalScrobbler scrobbler = InternalScrobbler.getInstance(screen);
			screen.onPreferenceClick(find(root, Strings.SCROBBLING_TEST_CONNECTION_TITLE));
			for (int i = 0; i < 500 && scrobbler.status != 1; i++) {
				Thread.sleep(10);
			}
			assertEquals(1, scrobbler.status);

			((EditTextPreference) find(root, Strings.SCROBBLING_PASSWORD_TITLE)).setText("secret");
			screen.onPreferenceClick(find(root, Strings.SCROBBLING_TEST_CONNECTION_TITLE));
			for (int i = 0; i < 500 && scrobbler.status != 0; i++) {
				Thread.sleep(10);
			}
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
		eq.onClick(null, 1);
		assertEquals(1.5f, Options.eqBand1, 0.01f);
		assertEquals(75, eq.view.bandSliders[0].getProgress());

		eq.showDialog(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Mine");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		Options.eqCustomPresetName = "";
		AppInit.loadOptions();
		assertTrue(Arrays.asList(EqPresets.getPresetNames()).contains("Mine"));
		assertEquals(1.5f, EqPresets.loadPreset("Mine")[1], 0.01f);
	}

	/**
	 * Turning the bass knob sets the player's bass level; the level is kept across a restart.
	 */
	@Test
	public void theBassKnobSetsThePlayersBassLevel() {
		Options.useExperimentalPlayerMode = true;
		Options.equalizerMode = "android";
		ActivityController<SoundSettingsActivity> screen = openFromMenu(MainActivity.EDIT_VOLUME_ID, SoundSettingsActivity.class);
		SoundSettingsActivity sound = screen.get();
		RotaryKnob knob = SoundSettingsActivity.getBassSlider(sound);
		float cx = knob.getWidth() / 2f, cy = knob.getHeight() / 2f, r = knob.getWidth() / 4f;
		long now = SystemClock.uptimeMillis();
		knob.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx - r, cy, 0));
		for (int degrees = 180; degrees >= 120; degrees -= 20) {
			double a = Math.toRadians(degrees);
			knob.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, cx + (float) (r * Math.cos(a)), cy - (float) (r * Math.sin(a)), 0));
		}
		knob.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cx, cy, 0));
		int level = Options.nativeLibBassEffectLevel;
		assertTrue(level > 0);
		assertEquals((int) NativeAudio.toBassLevel(knob.getValue()), level);
		assertEquals(level, MpgLib.getBassEffectLevel());
		screen.pause();

		Options.nativeLibBassEffectLevel = 0;
		AppInit.loadOptions();
		assertEquals(level, Options.nativeLibBassEffectLevel);
	}
}

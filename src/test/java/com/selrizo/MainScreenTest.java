/*
 * Robolectric tests that drive the app the way a user starts it: StartupActivity gets an intent
 * and decides which screen opens next, and MainActivity is then built from that intent and checked
 * for its view, title text, buttons and service commands. Each test begins from a wiped app folder
 * and reset Options statics (freshInstall), then newProcess clears the static state a real process
 * would lose, so a test can call it again mid-way to mimic a later start that keeps its files.
 * Background work is awaited by polling loops that idle the main looper and sleep in 10 ms steps.
 * Tests that switch an Options flag on restore it in a finally block, because those fields are
 * static and outlive the test.
 */
package com.selrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selrizo.components.options.Options;
import com.selrizo.gui.rss.DownloadsController;
import com.selrizo.gui.rss.PodcastsTabHost;
import com.selrizo.gui.skin.SkinSelectorController;
import com.selrizo.playback.PlayerService;
import com.selrizo.playback.idl.PlaylistItem;
import com.selrizo.stubs.Device;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppConstants;
import unnamed.FileUtils;
import unnamed.AppInit;
import unnamed.ButtonId;
import unnamed.LanguageManager;
import unnamed.MusicViewController;
import unnamed.PlayerControlView;
import unnamed.PlayerLayout;
import unnamed.PlayerPrefs;
import unnamed.PlaylistItemView;
import unnamed.VegaController;

/**
 * The start into the player screen, its routing, its buttons, skins and languages, each through
 * the launcher as a user meets them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * The Robolectric application, fetched again before every test.
	 */
	private Application app;

	@Before
	public void freshInstall() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Removing the whole app folder makes every test a first install; the skin-file check in
		// the first test relies on startup writing it back.
		FileUtils.deleteDirectory(new File(AppConstants.APP_DIR));
		// Options fields are static and survive between tests in the same JVM, so each one a test
		// depends on is set here explicitly.
		Options.firstRunEncoding = true;
		Options.showMusicView = true;
		Options.newVegaViewEnabled = false;
		Options.language = "english";
		Options.customViewFileNamePortrait = AppConstants.APP_DIR + "/views/NewDesign.xml";
		// Runs after the options are set, so the simulated process start sees these values.
		newProcess();
	}

	@After
	public void backToEnglish() {
		// Reloads English after every test, because aChosenLanguageShowsOnTheNextStart saves
		// German and later title checks compare against the English strings.
		Options.language = "english";
		LanguageManager.loadLanguage(app);
	}

	/**
	 * What a new process starts without: the screens and the one-time setup; files stay. The
	 * player service is bound as Android binds it.
	 */
	private void newProcess() throws Exception {
		// With no live instance, StartupActivity treats the main screen as gone;
		// aPlainStartReopensTheLastScreenOnlyWhileTheMainScreenLives depends on this.
		MainActivity.instance = null;
		setStatic(MainActivity.class, "controller", null);
		// Cleared so the one-time setup runs again on this start.
		setStatic(SelriZoActivity.class, "initialized", false);
		setStatic(SkinSelectorController.class, "skinsInstalled", false);
		// Cleared so the next start reads the language again from the saved options rather than
		// keeping the one already loaded.
		LanguageManager.initialized = false;
		Device.boot(app);
	}

	/**
	 * Writes private static fields through reflection; the null target works only for static
	 * fields, and an unknown name makes getDeclaredField throw, which fails the setup.
	 */
	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * Launches StartupActivity with the intent and returns the screen it opens.
	 */
	private Intent launch(Intent intent) {
		// The component is set explicitly, so even a bare intent that carries only extras is
		// delivered to StartupActivity.
		intent.setComponent(new ComponentName(app, StartupActivity.class));
		Robolectric.buildActivity(StartupActivity.class, intent).setup();
		// Pops the next start recorded on the application, so each call consumes one entry; the
		// result is null if StartupActivity started nothing.
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Starts the app from the launcher and waits until the main screen shows the player.
	 */
	private MainActivity startApp() throws Exception {
		Intent next = launch(new Intent(Intent.ACTION_MAIN));
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Up to 200 rounds of idling and sleeping, about two seconds, until the player view is in
		// place; the activity is returned whether or not it appeared.
		for (int i = 0; i < 200 && !(content(main) instanceof MusicViewController); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		return main;
	}

	private static View content(Activity activity) {
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		// Null when the content frame has no child yet, for example before the main screen has set
		// its view.
		return root.getChildCount() > 0 ? root.getChildAt(0) : null;
	}

	private static TextView title(MainActivity main) {
		// The header is located by its ButtonId tag rather than by a resource id.
		return (TextView) content(main).findViewWithTag(ButtonId.buttonHeader);
	}

	@Test
	public void theLauncherShowsThePlayerOnAFreshInstallAndOnTheNextStart() throws Exception {
		MainActivity main = startApp();
		assertTrue(content(main) instanceof MusicViewController);
		assertEquals(Strings.NOTHING_TO_PLAY, title(main).getText().toString());
		assertNotNull(content(main).findViewWithTag(ButtonId.buttonPlayPause));
		// Startup has to unpack the bundled skin to disk, since freshInstall deleted the folder.
		assertTrue(new File(AppConstants.APP_DIR + "/skins/cold_light/description.xml").isFile());

		// A second start with the files from the first run still on disk.
		newProcess();
		main = startApp();
		assertTrue(content(main) instanceof MusicViewController);
		assertEquals(Strings.NOTHING_TO_PLAY, title(main).getText().toString());
	}

	@Test
	public void aPlainStartReopensTheLastScreenOnlyWhileTheMainScreenLives() throws Exception {
		// Stores a last screen in the same preferences file that StartupActivity consults when
		// routing.
		app.getSharedPreferences("X", 0).edit().putString("lastActivity", SkinSelectorController.class.getName()).commit();
		// With no main screen alive, the stored last screen is ignored and the route goes to
		// MainActivity.
		assertEquals(MainActivity.class.getName(), launch(new Intent(Intent.ACTION_MAIN)).getComponent().getClassName());

		// The activity is only created, not set up; setting instance to it is what the routing
		// checks.
		MainActivity.instance = Robolectric.buildActivity(MainActivity.class).get();
		assertEquals(SkinSelectorController.class.getName(), launch(new Intent(Intent.ACTION_MAIN)).getComponent().getClassName());
		// An intent carrying PlayList_Name and no ACTION_MAIN still goes to the main screen even
		// though a last screen is stored.
		assertEquals(MainActivity.class.getName(), launch(new Intent().putExtra("PlayList_Name", "radio")).getComponent().getClassName());

		// A stored class name that does not exist falls back to the main screen.
		app.getSharedPreferences("X", 0).edit().putString("lastActivity", "com.selrizo.Gone").commit();
		assertEquals(MainActivity.class.getName(), launch(new Intent(Intent.ACTION_MAIN)).getComponent().getClassName());
	}

	@Test
	public void aPodcastNotificationOpensThePodcastsThroughTheMainScreen() throws Exception {
		Intent notification = new Intent().putExtra("subscription category", 0);
		Intent next = launch(notification);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// With no main screen alive, the notification goes to MainActivity first, and MainActivity
		// then opens the podcasts.
		assertEquals(PodcastsTabHost.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Once the main screen above exists, the same intent goes straight to the podcasts.
		assertEquals(PodcastsTabHost.class.getName(), launch(new Intent().putExtra("subscription category", 0)).getComponent().getClassName());
	}

	@Test
	public void thePlayerButtonsCommandThePlayerService() throws Exception {
		MainActivity main = startApp();
		// Clearing the earlier starts ensures the next recorded service start is the one caused by
		// the click.
		shadowOf(app).clearStartedServices();
		content(main).findViewWithTag(ButtonId.buttonPlayPause).performClick();
		Intent command = null;
		// The command can arrive after performClick returns, so this polls for up to about two
		// seconds.
		for (int i = 0; i < 200 && command == null; i++) {
			Thread.sleep(10);
			command = shadowOf(app).getNextStartedService();
		}
		assertEquals("com.selrizo.playerservicecommand.togglepause", command.getAction());
		assertEquals(PlayerService.class.getName(), command.getComponent().getClassName());

		boolean shuffle = Options.shuffle;
		ImageButton shuffleButton = (ImageButton) content(main).findViewWithTag(ButtonId.buttonShuffle);
		shuffleButton.performClick();
		// The expected icon is the opposite of the shuffle state before the click: with shuffle
		// off, shuffle_on should be shown.
		int shown = shuffle ? R.drawable.shuffle_off : R.drawable.shuffle_on;
		for (int i = 0; i < 200 && shadowOf(shuffleButton.getDrawable()).getCreatedFromResId() != shown; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(!shuffle, Options.shuffle);
		assertEquals(shown, shadowOf(shuffleButton.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void thePlayerShowsTheTrackPlayingAndItsProgress() throws Exception {
		MainActivity main = PlayerFixture.start();
		// Five repeats of the two-second tone give a ten-second track, hence the total time of
		// 0:10.
		PlayerFixture.play("shown", PlayerFixture.track("tune.mp3", 5));
		MusicViewController screen = (MusicViewController) content(main);
		assertEquals("tune", title(main).getText().toString());
		assertEquals("0:10", screen.getTotalTimeText().getText().toString());
		// Moves the main looper's clock forward two seconds, so the progress display should reach
		// 0:02.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		for (int i = 0; i < 200 && !"0:02".equals(screen.getCurrentTimeText().getText().toString()); i++) {
			Thread.sleep(10);
			PlayerFixture.idle();
		}
		assertEquals("0:02", screen.getCurrentTimeText().getText().toString());
	}

	@Test
	public void aSkinChosenInTheSkinListRestylesTheMainScreen() throws Exception {
		MainActivity main = startApp();
		SkinSelectorController skins = Robolectric.buildActivity(SkinSelectorController.class).setup().get();
		ListView list = (ListView) content(skins);
		// Stays -1 if no enabled item is labelled Cold Light; with no break in the loop, the last
		// match wins.
		int coldLight = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().isEnabled(i) && "Cold Light".equals(list.getAdapter().getItem(i).toString())) {
				coldLight = i;
			}
		}
		list.performItemClick(null, coldLight, coldLight);
		ShadowLooper.idleMainLooper();

		// After the skin is chosen, the main screen's content view becomes a PlayerPrefs.
		assertTrue(content(main) instanceof PlayerPrefs);
		assertEquals(0xff0d1b2a, ((ColorDrawable) content(main).getBackground()).getColor());
		assertEquals(Strings.NOTHING_TO_PLAY, title(main).getText().toString());
		assertTrue(MainActivity.isNewLayoutActive());
		// A playlist row built for a placeholder item must have no negative left padding anywhere
		// in its view tree under the new layout.
		assertTrue(leastLeftPadding(new PlaylistItemView(main, new PlaylistItem(-1, 0), 0)) >= 0);
	}

	/** The smallest left padding of the view and the views inside it. */
	private static int leastLeftPadding(View view) {
		// Recursively takes the minimum over the subtree: a parent padded 8 with a child padded -4
		// gives -4, and a plain view returns its own padding.
		int least = view.getPaddingLeft();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			least = Math.min(least, leastLeftPadding(((ViewGroup) view).getChildAt(i)));
		}
		return least;
	}

	@Test
	public void aChosenLanguageShowsOnTheNextStart() throws Exception {
		startApp();
		Options.language = "german";
		// The change has to be on disk, because newProcess below resets LanguageManager and the
		// next start reads the language again.
		AppInit.saveOptions();

		newProcess();
		MainActivity main = startApp();
		assertEquals("Es gibt nichts abzuspielen.", title(main).getText().toString());
	}

	@Test
	public void theVegaDesignShowsTheTrackWhereTheDeviceRunsGles2() throws Exception {
		ConfigurationInfo gles2 = new ConfigurationInfo();
		// GLES versions keep the major number in the upper 16 bits, so 0x20000 reports version
		// 2.0.
		gles2.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
		Options.newVegaViewEnabled = true;
		try {
			PlayerFixture.start();
			assertTrue(MainActivity.getController() instanceof VegaController);
			PlayerFixture.play("vega", PlayerFixture.track("vega.mp3", 2));
			PlayerLayout screen = (PlayerLayout) MainActivity.getController().getView();
			// Two repeats give a four-second track; in this design the total is shown with a
			// leading slash.
			assertEquals("/0:04", screen.getTotalTimeText().getText().toString());
			shadowOf(app).clearStartedServices();
			screen.findViewWithTag(ButtonId.buttonPlayPause).performClick();
			Intent command = null;
			for (int i = 0; i < 200 && command == null; i++) {
				Thread.sleep(10);
				command = shadowOf(app).getNextStartedService();
			}
			assertEquals("com.selrizo.playerservicecommand.togglepause", command.getAction());
		} finally {
			Options.newVegaViewEnabled = false;
		}
	}

	@Test
	public void inDarFmModeAScreenShowsThePlayerBarUnderItsContent() throws Exception {
		PlayerFixture.start();
		// Switched on after the main screen is built and before the playlist starts.
		Options.darFmMode = true;
		try {
			PlayerFixture.play("dar", PlayerFixture.track("show.mp3", 3));
			DownloadsController downloads = Robolectric.buildActivity(DownloadsController.class).setup().get();
			// A fixed half second of idling, since there is no single condition that marks the bar
			// as filled.
			for (int i = 0; i < 50; i++) {
				Thread.sleep(10);
				PlayerFixture.idle();
			}
			// In this mode the screen's root holds its own content first and the player bar as the
			// second child.
			PlayerControlView bar = (PlayerControlView) ((ViewGroup) content(downloads)).getChildAt(1);
			assertEquals("show", ((TextView) bar.getChildAt(0)).getText().toString());
			shadowOf(app).clearStartedServices();
			bar.findViewWithTag(ButtonId.buttonNext).performClick();
			Intent command = null;
			for (int i = 0; i < 200 && command == null; i++) {
				Thread.sleep(10);
				command = shadowOf(app).getNextStartedService();
			}
			assertEquals("com.selrizo.playerservicecommand.next", command.getAction());
		} finally {
			Options.darFmMode = false;
		}
	}
}

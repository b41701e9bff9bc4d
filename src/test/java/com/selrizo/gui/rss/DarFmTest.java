/*
 * Drives the darFm login screen, its options screen, UpdateService, the subscription list and
 * GoogleReaderSyncTask under Robolectric, then checks the mp3tunes feeds in RSSMap and the files
 * they leave on disk. Each test starts from PodcastFixtures.reset() and a locker folder under
 * StandIns.dir() that holds one accounts file and one folder with one recording. Tests enter
 * states by setting Options statics directly, and several of them blank the credentials in finally
 * so later tests do not inherit them. Asynchronous work is awaited with until on RSSMap counts,
 * article states or broadcasts, and PodcastFixtures.settle() runs after every test.
 */
package com.selrizo.gui.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PodcastFixtures.context;
import static unnamed.PodcastFixtures.until;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.selrizo.components.options.Options;
import com.selrizo.gui.rss.darfm.DarLoginScreen;
import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;
import com.selrizo.rss.RSSMap;
import com.selrizo.rss.options.DARfmOptionsController;
import com.selrizo.rss.service.UpdateService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandIns;
import unnamed.DarFmPreferenceScreen;
import unnamed.DownloadsService;
import unnamed.FeedDownloadManager;
import unnamed.GoogleReaderSyncTask;
import unnamed.PodcastFixtures;
import unnamed.SubscriptionModel;

/**
 * DAR.fm recordings through the locker stand-in, and the Google Reader subscription sync.
 */
@RunWith(RobolectricTestRunner.class)
public class DarFmTest {

	@Before
	public void setUp() throws Exception {
		PodcastFixtures.reset();
		File locker = new File(StandIns.dir(), "locker");
		// The locker layout is user folder, then a folder named "DAR Morning"; the feed built from
		// it is later asserted to be titled "Morning".
		new File(locker, "dj/DAR Morning").mkdirs();
		// Every sign-in in these tests uses exactly this user and password pair.
		Files.write(new File(locker, "accounts.properties").toPath(), "dj=secret\n".getBytes());
		// The recording holds the fixture MP3 bytes, so a download can be compared with
		// PodcastFixtures.mp3() byte for byte; one test deletes this file and its folder.
		Files.write(new File(locker, "dj/DAR Morning/first show.mp3").toPath(), PodcastFixtures.mp3());
	}

	@After
	public void tearDown() {
		PodcastFixtures.settle();
	}

	@Test
	public void loginSyncsAndDownloadsARecording() throws Exception {
		// setup() takes the activity through create, start and resume, so its screen widgets exist
		// before they are filled in.
		DarLoginScreen login = Robolectric.buildActivity(DarLoginScreen.class).setup().get();
		login.screen.getLoginField().setText("dj");
		login.screen.getPasswordField().setText("secret");
		login.screen.getRememberCheckBox().setChecked(true);
		login.screen.getSignInButton().performClick();
		// The next started activity is read only after the login activity is finishing.
		until(() -> login.isFinishing());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(PodcastsTabHost.class.getName(), next.getComponent().getClassName());
		// getIntExtra defaults to 0 here, so a missing category extra fails this check instead of
		// passing as 1.
		assertEquals(1, next.getIntExtra("subscription category", 0));
		assertTrue(Options.darFmUse);

		// The sync is started on its own after login; the wait below needs the feed, one article
		// and that article downloaded, so it covers both the sync and the download.
		SubscriptionModel.getInstance().startDarFmSync(context());
		until(() -> RSSMap.getInstance().getMp3tunesFeedCount() == 1
				&& RSSMap.getInstance().getMp3tunesFeedAt(0).getArticlesCount() == 1
				&& RSSMap.getInstance().getMp3tunesFeedAt(0).getArticle(0).getState() == Article.STATE_DOWNLOADED);
		Feed recordings = RSSMap.getInstance().getMp3tunesFeedAt(0);
		assertEquals("Morning", recordings.getTitle());
		// buildFilePath gives the path the download manager uses for this article; its bytes must
		// match the locker recording exactly.
		File file = new File(FeedDownloadManager.buildFilePath(recordings, recordings.getArticle(0)));
		assertTrue(java.util.Arrays.equals(PodcastFixtures.mp3(), Files.readAllBytes(file.toPath())));
	}

	@Test
	public void darFmOptionsLogInAndSyncWhenLeft() throws Exception {
		ActivityController<DARfmOptionsController> options = Robolectric.buildActivity(DARfmOptionsController.class).setup();
		DarFmPreferenceScreen screen = options.get().preferences;
		// accountPref switches the account on, and the user name and password are the locker pair.
		screen.accountPref.setChecked(true);
		screen.usernamePref.setText("dj");
		screen.passwordPref.setText("secret");
		options.pause();
		assertTrue(Options.darFmUse);
		until(() -> RSSMap.getInstance().getMp3tunesFeedCount() == 1);
		assertEquals("Morning", RSSMap.getInstance().getMp3tunesFeedAt(0).getTitle());
	}

	@Test
	public void darFmOptionsKeepTheStoredChoicesWhileTheAccountIsOff() {
		Options.darFmUse = false;
		Options.podcastDownloadOnlyWhenWiFi = true;
		Options.darFmMode = true;
		Options.darFmAutoDelete = true;
		Robolectric.buildActivity(DARfmOptionsController.class).setup().pause();
		assertTrue(Options.podcastDownloadOnlyWhenWiFi);
		assertTrue(Options.darFmMode);
		assertTrue(Options.darFmAutoDelete);
	}

	@Test
	public void savedCredentialsLetTheLoginScreenSignInAtOnce() {
		Options.darFmUserName = "dj";
		Options.darFmPassword = "secret";
		Options.darFmUse = true;
		try {
			DarLoginScreen login = Robolectric.buildActivity(DarLoginScreen.class).setup().get();
			assertTrue(login.screen.getSignInButton().isEnabled());
		} finally {
			Options.darFmUserName = "";
			Options.darFmPassword = "";
		}
	}

	@Test
	public void aDarFmUpdateLeavesNoPoolThreadBehind() throws Exception {
		Options.darFmUserName = "dj";
		Options.darFmPassword = "secret";
		Options.darFmUse = true;
		Options.darFmMode = true;
		try {
			// Pools made after this probe get higher numbers; the program's lasting pools are made first.
			Class.forName(DownloadsService.class.getName());
			Class.forName(Feed.class.getName());
			// Executors.defaultThreadFactory names threads pool-N-thread-M, with N taken from a
			// process-wide counter that grows with each factory; a new factory's unstarted thread
			// therefore gives the current N, for example pool-7-thread-1 gives 7.
			int before = poolNumber(Executors.defaultThreadFactory().newThread(() -> { }));
			// The update is run through onStartCommand with start id 1.
			Robolectric.buildIntentService(UpdateService.class, UpdateService.createIntent(context(), false)).create().startCommand(0, 1);
			// The finished broadcast marks the end of the update; the next assert then needs some
			// broadcast whose LAST_UPDATE_OK_EXTRA is true.
			until(() -> shadowOf((Application) context()).getBroadcastIntents().stream().anyMatch(sent -> UpdateService.ACTION_UPDATE_FINISHED.equals(sent.getAction())));
			assertTrue(shadowOf((Application) context()).getBroadcastIntents().stream().anyMatch(sent -> sent.getBooleanExtra(UpdateService.LAST_UPDATE_OK_EXTRA, false)));
			// Then waits until each thread of a pool newer than the probe is gone or parked in a
			// SynchronousQueue, which is where idle cached-pool threads wait; threads of older
			// pools and non-pool threads give 0 and are ignored.
			until(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(thread -> poolNumber(thread.getKey()) > before
					&& !Arrays.toString(thread.getValue()).contains("SynchronousQueue")));
		} finally {
			Options.darFmUserName = "";
			Options.darFmPassword = "";
		}
	}

	/** The number of the pool whose thread this is, or 0. */
	private static int poolNumber(Thread thread) {
		// Splitting "pool-3-thread-2" on "-" gives the four parts pool, 3, thread and 2, so 3 is
		// returned; names of another shape, such as "main", give 0.
		String[] name = thread.getName().split("-");
		return name.length == 4 && name[0].equals("pool") ? Integer.parseInt(name[1]) : 0;
	}

	@Test
	public void removingFromDarFmDeletesTheLockerPlaylist() throws Exception {
		Options.darFmUserName = "dj";
		Options.darFmPassword = "secret";
		Options.darFmUse = true;
		// syncDarFm(true) has finished by the time it returns, since the count is checked at once
		// without waiting.
		SubscriptionModel.getInstance().syncDarFm(true);
		assertEquals(1, RSSMap.getInstance().getMp3tunesFeedCount());
		// The removal below runs with darFmUse switched off.
		Options.darFmUse = false;
		SubscriptionController controller = Robolectric.buildActivity(SubscriptionController.class,
				new Intent().putExtra("subscription category", 1)).setup().get();
		controller.onItemClick(null, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> RSSMap.getInstance().getMp3tunesFeedCount() == 0);
		assertFalse(new File(StandIns.dir(), "locker/dj/DAR Morning").exists());
	}

	@Test
	public void autoSyncDeletesARecordingGoneFromTheLocker() throws Exception {
		Options.darFmUserName = "dj";
		Options.darFmPassword = "secret";
		Options.darFmUse = true;
		SubscriptionModel.getInstance().syncDarFm(true);
		FeedDownloadManager.getInstance().start(RSSMap.getInstance(), context());
		until(() -> RSSMap.getInstance().getMp3tunesFeedAt(0).getArticle(0).getState() == Article.STATE_DOWNLOADED);
		// The folder path is read while the feed still exists, because the feed is gone after the
		// second sync.
		File folder = new File(RSSMap.getInstance().getMp3tunesFeedAt(0).getPath());
		File recording = new File(StandIns.dir(), "locker/dj/DAR Morning/first show.mp3");
		recording.delete();
		// File.delete removes a folder only when it is empty, so the recording is deleted first.
		recording.getParentFile().delete();
		// This sync has also finished by the time it returns, since the feed count and folder are
		// checked without waiting.
		SubscriptionModel.getInstance().syncDarFm(true);
		assertEquals(0, RSSMap.getInstance().getMp3tunesFeedCount());
		assertFalse(folder.exists());
	}

	@Test
	public void readerSyncFollowsTheAccountsSubscriptions() throws Exception {
		String first = PodcastFixtures.feed("reader1", "First Reader Show", "ep");
		String second = PodcastFixtures.feed("reader2", "Second Reader Show", "ep");
		Account account = new Account("me@example.test", "com.google");
		AccountManager accounts = AccountManager.get(context());
		shadowOf(accounts).addAccount(account);
		accounts.setAuthToken(account, "reader", "token");
		subscriptions(first);
		new GoogleReaderSyncTask(context()).run();
		until(() -> RSSMap.getInstance().getPodcastFeedAt(0).getArticlesCount() == 1);
		Feed feed = RSSMap.getInstance().getPodcastFeedAt(0);
		// Feeds from this sync carry the "GR : " title prefix and report isGoogleReaderFeed.
		assertEquals("GR : First Reader Show", feed.getTitle());
		assertTrue(feed.isGoogleReaderFeed());
		// The list now names only the second URL; after the next run the single feed left is the
		// second one, so a subscription no longer listed is dropped.
		subscriptions(second);
		new GoogleReaderSyncTask(context()).run();
		until(() -> RSSMap.getInstance().getPodcastFeedAt(0).getArticlesCount() == 1);
		assertEquals(1, RSSMap.getInstance().getPodcastFeedCount());
		assertEquals(second, RSSMap.getInstance().getPodcastFeedAt(0).getUrl());
	}

	private static void subscriptions(String url) throws Exception {
		// mkdirs comes first because Files.write does not create missing parent folders; the file
		// is overwritten with one newline-terminated URL.
		new File(StandIns.dir(), "reader").mkdirs();
		Files.write(new File(StandIns.dir(), "reader/subscriptions.txt").toPath(), (url + "\n").getBytes());
	}
}

/*
 * Tests the recording screens, the two settings screens, and the feed update and download services
 * under Robolectric. Each test builds its activity or service from the intent it would normally
 * receive. It then checks the intents that activity or service starts, the static Options fields
 * it sets and the RSSMap singleton it fills. Every test starts from PodcastFixtures.reset with a
 * running player and ends with settle. recorded() is the shared fixture: it registers one feed
 * whose single episode already has its file on disk. Results that arrive after a call returns are
 * polled for with until.
 */
package com.selrizo.darfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PodcastFixtures.context;
import static unnamed.PodcastFixtures.until;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import com.selrizo.R;
import com.selrizo.components.options.Options;
import com.selrizo.darfm.options.NewSettingsActivity;
import com.selrizo.darfm.options.OldSettingsActivity;
import com.selrizo.gui.mediabrowser.filebrowser.FileListActivity;
import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;
import com.selrizo.rss.RSSMap;
import com.selrizo.rss.service.DownloadService;
import com.selrizo.rss.service.DownloadServiceReceiver;
import com.selrizo.rss.service.UpdateService;
import com.selrizo.tagger.FileSystemObserverService;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandIns;
import unnamed.AppInit;
import unnamed.FeedDownloadManager;
import unnamed.FeedsFragment;
import unnamed.PlayerServiceClient;
import unnamed.PodcastFixtures;

/**
 * The other version's DAR.fm screens and its update service, each started by its intent.
 */
@RunWith(RobolectricTestRunner.class)
public class DarfmAppTest {

	@Before
	public void setUp() {
		// Each test begins from the fixture's reset state with a player already started, which the
		// playback assertions of episodeListPlaysADownloadedRecording rely on.
		PodcastFixtures.reset();
		PodcastFixtures.startPlayer();
	}

	@After
	public void tearDown() {
		// JUnit runs this after every test, whether it passed or failed.
		PodcastFixtures.settle();
	}

	/**
	 * A DAR.fm feed "Morning" with one downloaded recording.
	 */
	private static Feed recorded() throws Exception {
		Feed feed = new Feed();
		feed.setTitle("Morning");
		feed.setUrl("http://mp3tunes.com/playlists/morning");
		// The feed is flagged and appended through appendMp3tunesFeed, so it sits in the RSSMap
		// list that getMp3tunesFeedAt reads. Every screen built later in the test finds it there.
		feed.setMp3tunesFeed(true);
		Article article = new Article("first show", "http://" + StandIns.MEDIA_HOST + "/first.mp3", 1);
		// Only the state is set here; the file written below gives that downloaded state real
		// bytes to play.
		article.setState(Article.STATE_DOWNLOADED);
		feed.addArticle(article);
		RSSMap.getInstance().appendMp3tunesFeed(feed);
		// The file goes to the path FeedDownloadManager builds for this feed and article, so the
		// app looks for it exactly there.
		File file = new File(FeedDownloadManager.buildFilePath(feed, article));
		// Parent folders are made first because Files.write fails when the directory does not
		// exist.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), PodcastFixtures.mp3());
		return feed;
	}

	@Test
	public void loginReadsTheRecordingsAndOpensTheTabs() throws Exception {
		// Builds a locker folder holding an accounts file for the dj login typed below, and one
		// recording inside a program folder.
		File locker = new File(StandIns.dir(), "locker");
		new File(locker, "dj/DAR Morning").mkdirs();
		Files.write(new File(locker, "accounts.properties").toPath(), "dj=secret\n".getBytes());
		Files.write(new File(locker, "dj/DAR Morning/first show.mp3").toPath(), PodcastFixtures.mp3());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		LoginActivity.getUserNameInput(login).setText("dj");
		LoginActivity.getPasswordInput(login).setText("secret");
		// With the recordings box ticked, the login is expected to leave Options.darFmUse true.
		LoginActivity.getDarFmUseCheckBox(login).setChecked(true);
		LoginActivity.getLoginButton(login).performClick();
		// Login completes after the click returns, so the test waits for the activity to be
		// finishing before reading the intent it started.
		until(() -> login.isFinishing());
		assertEquals(DarfmTabActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Options.darFmUse);
		assertEquals("dj", Options.darFmUserName);
		// The recording folder's name has a prefix before Morning, yet the first recordings feed
		// is titled plain Morning, so login is expected to strip that prefix.
		assertEquals("Morning", RSSMap.getInstance().getMp3tunesFeedAt(0).getTitle());
	}

	@Test
	public void tabsListTheProgramsAndOpenADownloadedOnesEpisodes() throws Exception {
		// The option is switched on before the tab activity is built, and the activity is expected
		// to show two tabs.
		Options.darFmUse = true;
		recorded();
		// EXTRA_SELECTED_TAB_INDEX 1 selects the second tab, which the view pager check below
		// confirms.
		DarfmTabActivity tabs = Robolectric.buildActivity(DarfmTabActivity.class,
				new Intent().putExtra(DarfmTabActivity.EXTRA_SELECTED_TAB_INDEX, 1)).setup().get();
		assertEquals(2, tabs.getSupportActionBar().getTabCount());
		assertEquals(1, DarfmTabActivity.getViewPager(tabs).getCurrentItem());
		ListFragment downloaded = null;
		// Keeps the last attached FeedsFragment. If none is attached, downloaded stays null and
		// the next line fails.
		for (Fragment page : tabs.getSupportFragmentManager().getFragments()) {
			downloaded = page instanceof FeedsFragment ? (ListFragment) page : downloaded;
		}
		assertEquals("Morning", downloaded.getListAdapter().getItem(0));
		// Clicking row 0 with a null view is expected only to start the episode list, carrying the
		// feed title.
		downloaded.onListItemClick(downloaded.getListView(), null, 0, 0);
		Intent episodes = shadowOf(tabs).getNextStartedActivity();
		assertEquals(DarfmEpisodeListActivity.class.getName(), episodes.getComponent().getClassName());
		assertEquals("Morning", episodes.getStringExtra(DarfmEpisodeListActivity.EXTRA_TITLE));
	}

	@Test
	public void episodeListPlaysADownloadedRecording() throws Exception {
		Feed feed = recorded();
		// The episode list gets the feed id, its path and its title as extras, all taken from the
		// feed recorded() built.
		DarfmEpisodeListActivity list = Robolectric.buildActivity(DarfmEpisodeListActivity.class, new Intent()
				.putExtra(DarfmEpisodeListActivity.EXTRA_FEED_ID, (long) feed.getFeedId())
				.putExtra(DarfmEpisodeListActivity.EXTRA_FEED_PATH, feed.getPath())
				.putExtra(DarfmEpisodeListActivity.EXTRA_TITLE, feed.getTitle())).setup().get();
		assertEquals("Morning", list.getSupportActionBar().getTitle().toString());
		ListView episodes = ((ListFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment_episode_list)).getListView();
		assertEquals("first show", episodes.getAdapter().getItem(0));
		episodes.performItemClick(null, 0, 0);
		// Playback starts after the click returns, so the test polls the player client and then
		// checks that the playlist is named after the feed.
		until(() -> PlayerServiceClient.isPlaying());
		assertEquals("Morning", PlayerServiceClient.getPlaylistName());
	}

	@Test
	public void settingsScreensLeadToEachOtherAndSetTheOptions() throws Exception {
		NewSettingsActivity root = Robolectric.buildActivity(NewSettingsActivity.class).setup().get();
		PreferenceFragment rootScreen = (PreferenceFragment) root.getFragmentManager().findFragmentById(android.R.id.content);
		// Position 1 of the root screen is expected to start this same activity again, now with
		// SETTINGS_TYPE_2; that intent is then used to build the playback screen.
		rootScreen.getPreferenceScreen().onItemClick(null, null, 1, 0);
		Intent next = shadowOf(root).getNextStartedActivity();
		assertEquals(NewSettingsActivity.SETTINGS_TYPE_2, next.getIntExtra(NewSettingsActivity.EXTRA_SETTINGS_TYPE, -1));
		NewSettingsActivity playback = Robolectric.buildActivity(NewSettingsActivity.class, next).setup().get();
		PreferenceFragment screen = (PreferenceFragment) playback.getFragmentManager().findFragmentById(android.R.id.content);
		// The field is set after the screen was built, so the checkbox is expected to read the
		// live option value.
		Options.rememberTrackPosition = true;
		assertTrue(((CheckBoxPreference) screen.findPreference("rememberTrackPosition")).isChecked());
		// Clicking item 0, expected to be that checkbox, toggles it and writes false back to the
		// option.
		screen.getPreferenceScreen().onItemClick(null, null, 0, 0);
		assertEquals(false, Options.rememberTrackPosition);
	}

	@Test
	public void oldSettingsMoveTheRecordingsToThePickedFolder() throws Exception {
		Feed feed = recorded();
		// After the move, the feed path is expected to be this folder plus the feed title and a
		// slash, for example .../moved/Morning/.
		String moved = new File(context().getExternalFilesDir(null), "moved").getPath();
		OldSettingsActivity settings = Robolectric.buildActivity(OldSettingsActivity.class).setup().get();
		// Item 7 of the old settings screen is expected to open the folder picker for a result.
		settings.getPreferenceScreen().onItemClick(null, null, 7, 0);
		Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(FileListActivity.PICK_FOLDER_ACTION, pick.getAction());
		// Delivers an OK result carrying the chosen path, just as the folder browser would return
		// it.
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(FileListActivity.RESULT_FILE_PATH_EXTRA, moved));
		assertEquals(moved, Options.DARFMDownloadFolder);
		assertEquals(moved + "/Morning/", feed.getPath());
		Intent restarted = null;
		// Keeps the last started FileSystemObserverService intent; the folder change is expected
		// to start that service again.
		for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
			restarted = FileSystemObserverService.class.getName().equals(started.getComponent().getClassName()) ? started : restarted;
		}
		assertNotNull(restarted);
	}

	@Test
	public void oldSettingsApplyAndKeepTheChosenClickDelay() throws Exception {
		// The controller is kept so the activity can be paused later in the test.
		ActivityController<OldSettingsActivity> settings = Robolectric.buildActivity(OldSettingsActivity.class).setup();
		ListPreference delay = (ListPreference) settings.get().findPreference("doubleAndTripleClicksSensitivity");
		// what the preference does with the value picked in its list
		if (delay.getOnPreferenceChangeListener().onPreferenceChange(delay, "1000")) {
			// setValue runs only when the listener returned true; the listener is expected to have
			// already put 1000 into Options.doubleClickDelay.
			delay.setValue("1000");
		}
		assertEquals(1000, Options.doubleClickDelay);
		// Pausing is expected to save the options. The loop then sets the field to 300 and reloads
		// from storage until the saved 1000 comes back.
		settings.pause();
		until(() -> {
			Options.doubleClickDelay = 300;
			AppInit.loadOptions();
			return Options.doubleClickDelay == 1000;
		});
	}

	@Test
	public void updateServiceAddsTheNewEpisodes() throws Exception {
		// Publishes the feed with episode one and subscribes to it. It then republishes the feed
		// with two ahead of one, so the update has exactly one article to add.
		String url = PodcastFixtures.feed("serviced", "Serviced Show", "one");
		PodcastFixtures.subscribe(url);
		PodcastFixtures.feed("serviced", "Serviced Show", "two", "one");
		// Builds the intent service from its own factory intent and delivers a single start
		// command.
		Robolectric.buildIntentService(UpdateService.class, UpdateService.createIntent(context(), false)).create()
				.startCommand(0, 1);
		// A count of 2, with two at index 0, shows the new episode was placed ahead of the old
		// one.
		until(() -> RSSMap.getInstance().getPodcastFeedAt(0).getArticlesCount() == 2);
		assertEquals("two", RSSMap.getInstance().getPodcastFeedAt(0).getArticle(0).getTitle());
	}

	@Test
	public void aChangedFeedBroadcastStartsTheDownloads() throws Exception {
		PodcastFixtures.subscribe(PodcastFixtures.feed("broadcast", "Broadcast Show", "ep"));
		// The receiver is called directly with the feed.updated.state action and is expected to
		// start DownloadService.
		new DownloadServiceReceiver().onReceive(context(), new Intent("feed.updated.state"));
		Intent start = null;
		for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
			start = DownloadService.class.getName().equals(started.getComponent().getClassName()) ? started : start;
		}
		// Robolectric records service starts without running them, so the test builds
		// DownloadService from the recorded intent and delivers the start command itself.
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		until(() -> RSSMap.getInstance().getPodcastFeedAt(0).getArticle(0).getState() == Article.STATE_DOWNLOADED);
	}
}

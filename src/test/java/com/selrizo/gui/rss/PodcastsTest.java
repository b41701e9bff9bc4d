/*
 * Walks the podcast screens under Robolectric as a user meets them: the tab host, search and
 * subscribe, the episode list, the downloads tab, the Wi-Fi receiver, the update alarm, the
 * options screens, removal, the address checker and the plain feed screen. Feeds come from
 * PodcastFixtures.feed, and the URL it returns is matched against RSSMap's podcast feeds by
 * subscribed(); calling feed again with the same name and more episodes is how a test publishes a
 * new episode. Options statics are set directly, dialogs are driven through ShadowAlertDialog by
 * item index, and background work is awaited with until on feed state.
 */
package com.selrizo.gui.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PodcastFixtures.context;
import static unnamed.PodcastFixtures.until;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selrizo.components.options.Options;
import com.selrizo.gui.rss.podcasts.AddPodcastActivity;
import com.selrizo.gui.rss.podcasts.PodcastInfoActivity;
import com.selrizo.gui.rss.updateoptions.UpdateOptionsController;
import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;
import com.selrizo.rss.RSSMap;
import com.selrizo.rss.options.PodcastOptionsController;

import com.selrizo.stubs.RealTabs;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DownloadSettings;
import unnamed.FeedDownloadManager;
import unnamed.PlayerServiceClient;
import unnamed.PodcastFixtures;
import unnamed.RssView;
import unnamed.SubscriptionModel;

/**
 * The podcast jobs as a user meets them, against the feed, Reader and media stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class PodcastsTest {

	@Before
	public void setUp() {
		PodcastFixtures.reset();
		// The player is started for every test; episodeDownloadsAndPlays needs it to report
		// playback.
		PodcastFixtures.startPlayer();
	}

	@After
	public void tearDown() {
		PodcastFixtures.settle();
	}

	/**
	 * Linear search by exact URL over getPodcastFeeds(), whose elements need a cast to Feed; it
	 * returns null when there is no such subscription, which the until loops and the removal check
	 * rely on.
	 */
	private static Feed subscribed(String url) {
		for (Object feed : RSSMap.getInstance().getPodcastFeeds()) {
			if (((Feed) feed).getUrl().equals(url)) {
				return (Feed) feed;
			}
		}
		return null;
	}

	@Test
	public void hubShowsSubscriptionsAndDownloadsTabs() {
		// Category 1 given to the host must reach the subscription tab's own intent, and the host
		// must open on that tab.
		PodcastsTabHost host = Robolectric.buildActivity(PodcastsTabHost.class,
				new Intent().putExtra("subscription category", 1)).setup().get();
		assertEquals(PodcastsTabHost.SUBSCRIPTION_TAB_TAG, host.getTabs().getCurrentTabTag());
		// RealTabs.open returns the activity behind a tab tag, so its type and intent can be
		// checked.
		Activity subscriptions = RealTabs.open(host, PodcastsTabHost.SUBSCRIPTION_TAB_TAG);
		assertTrue(subscriptions instanceof SubscriptionController);
		assertEquals(1, subscriptions.getIntent().getIntExtra("subscription category", 0));
		assertTrue(RealTabs.open(host, PodcastsTabHost.DOWNLOADS_TAB_TAG) instanceof DownloadsController);
	}

	@Test
	public void searchAndSubscribeListsTheEpisodes() throws Exception {
		// The feed lists "second" before "first", and subscribing must keep that order, with
		// "second" as article 0.
		String url = PodcastFixtures.feed("found", "Findable Show", "second", "first");
		AddPodcastActivity activity = Robolectric.buildActivity(AddPodcastActivity.class).setup().get();
		AddPodcastActivity.getScreen(activity).getSearchField().setText("findable");
		AddPodcastActivity.getScreen(activity).getSearchButton().performClick();
		// The search finishes off the click, so the results are awaited before the list is read.
		until(() -> AddPodcastActivity.getSearchResults(activity) != null && !AddPodcastActivity.getSearchResults(activity).isEmpty());
		// Child 2 of the add screen is taken as the results list; a change in the screen's child
		// order would break this cast.
		ListView results = (ListView) AddPodcastActivity.getScreen(activity).getChildAt(2);
		until(() -> results.getCount() == 1);
		results.performItemClick(null, 0, 0);
		// Item 0 of the result's dialog is the subscribe action.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		until(() -> subscribed(url) != null);
		Feed feed = subscribed(url);
		assertEquals("Findable Show", feed.getTitle());
		assertEquals(Arrays.asList("second", "first"), Arrays.asList(feed.getArticle(0).getTitle(), feed.getArticle(1).getTitle()));
		// Subscribing must also leave the file at MOST_RECENT_PATH.
		assertTrue(new File(AddPodcastActivity.MOST_RECENT_PATH).exists());
	}

	@Test
	public void feedWithoutEpisodesAsksBeforeSubscribing() throws Exception {
		String url = PodcastFixtures.feed("empty", "Empty Show");
		AddPodcastActivity activity = Robolectric.buildActivity(AddPodcastActivity.class).setup().get();
		AddPodcastActivity.getScreen(activity).getSearchField().setText(url);
		AddPodcastActivity.getScreen(activity).getSearchButton().performClick();
		until(() -> AddPodcastActivity.getSearchResults(activity) != null && !AddPodcastActivity.getSearchResults(activity).isEmpty());
		ListView results = (ListView) AddPodcastActivity.getScreen(activity).getChildAt(2);
		until(() -> results.getCount() == 1);
		results.performItemClick(null, 0, 0);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(0);
		// Waits for a dialog that is neither the item menu nor a ProgressDialog, that is the
		// confirmation, so the no-subscription check happens before it is answered.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != menu && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals(null, subscribed(url));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> subscribed(url) != null);
		assertEquals("Empty Show", subscribed(url).getTitle());
	}

	@Test
	public void updateAllPicksUpANewEpisode() throws Exception {
		String url = PodcastFixtures.feed("updated", "Updated Show", "one");
		PodcastFixtures.subscribe(url);
		SubscriptionController controller = Robolectric.buildActivity(SubscriptionController.class).setup().get();
		PodcastFixtures.feed("updated", "Updated Show", "two", "one");
		// Menu item 1 of the subscription list updates all feeds; the newer episode "two" must
		// then lead the list.
		shadowOf(controller).clickMenuItem(1);
		until(() -> subscribed(url).getArticlesCount() == 2);
		assertEquals("two", subscribed(url).getArticle(0).getTitle());
	}

	@Test
	public void episodeListQueuesAndSkipsEpisodes() throws Exception {
		// With updateSubscriptionCount 0 nothing is queued on subscribe, so each state change
		// below comes from the menu.
		Options.updateSubscriptionCount = 0;
		PodcastFixtures.subscribe(PodcastFixtures.feed("listed", "Listed Show", "b", "a"));
		SubscriptionModel.getInstance().setCurrentFeed(RSSMap.getInstance().getPodcastFeedAt(0));
		SubscriptionDetailsController details = Robolectric.buildActivity(SubscriptionDetailsController.class).setup().get();
		// Three rows for two episodes: row 1 is article 0 ("b"), as the info screen's "Episode b"
		// body confirms.
		assertEquals(3, details.articleList.getCount());
		// Each long click on row 1 opens the same menu; items 0, 1 and 2 are checked by their
		// effects: article 0 queued, article 1 queued, then article 1 skipped.
		details.onItemLongClick(details.articleList, null, 1, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(Article.STATE_INQUEUE, RSSMap.getInstance().getPodcastFeedAt(0).getArticle(0).getState());
		details.onItemLongClick(details.articleList, null, 1, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(Article.STATE_INQUEUE, RSSMap.getInstance().getPodcastFeedAt(0).getArticle(1).getState());
		details.onItemLongClick(details.articleList, null, 1, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(Article.STATE_SKIPPED, RSSMap.getInstance().getPodcastFeedAt(0).getArticle(1).getState());
		details.onItemClick(details.articleList, null, 1, 0);
		// The intent started by the plain click is handed to PodcastInfoActivity, and its bodyView
		// field is read by reflection.
		PodcastInfoActivity info = Robolectric.buildActivity(PodcastInfoActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
		assertEquals("Episode b", ((TextView) ReflectionHelpers.getField(info, "bodyView")).getText().toString());
	}

	@Test
	public void episodeDownloadsAndPlays() throws Exception {
		String url = PodcastFixtures.feed("played", "Played Show", "latest");
		PodcastFixtures.subscribe(url);
		FeedDownloadManager.getInstance().start(RSSMap.getInstance(), context());
		until(() -> subscribed(url).getArticle(0).getState() == Article.STATE_DOWNLOADED);
		Feed feed = subscribed(url);
		File episode = new File(FeedDownloadManager.buildFilePath(feed, feed.getArticle(0)));
		assertTrue(Arrays.equals(PodcastFixtures.mp3(), java.nio.file.Files.readAllBytes(episode.toPath())));
		SubscriptionController controller = Robolectric.buildActivity(SubscriptionController.class).setup().get();
		// A long click on the subscription row must start playback of a playlist named after the
		// feed.
		controller.onItemLongClick(null, null, 0, 0);
		until(() -> PlayerServiceClient.isPlaying());
		assertEquals("Played Show", PlayerServiceClient.getPlaylistName());
	}

	@Test
	public void downloadsTabResumesThePausedQueue() throws Exception {
		String url = PodcastFixtures.feed("paused", "Paused Show", "ep");
		PodcastFixtures.subscribe(url);
		// The manager is paused before the tab opens, so the episode stays queued until menu item
		// 0 of the downloads tab resumes the queue.
		FeedDownloadManager.getInstance().pause();
		Activity downloads = RealTabs.open(Robolectric.buildActivity(PodcastsTabHost.class).setup().get(), PodcastsTabHost.DOWNLOADS_TAB_TAG);
		assertEquals(Article.STATE_INQUEUE, subscribed(url).getArticle(0).getState());
		shadowOf(downloads).clickMenuItem(0);
		until(() -> subscribed(url).getArticle(0).getState() == Article.STATE_DOWNLOADED);
	}

	@Test
	public void wifiConnectingStartsTheWaitingDownloads() throws Exception {
		String url = PodcastFixtures.feed("wifi", "Wifi Show", "ep");
		PodcastFixtures.subscribe(url);
		// After PodcastFixtures.mobile() the episode is still queued when the downloads tab opens.
		PodcastFixtures.mobile();
		RealTabs.open(Robolectric.buildActivity(PodcastsTabHost.class).setup().get(), PodcastsTabHost.DOWNLOADS_TAB_TAG);
		assertEquals(Article.STATE_INQUEUE, subscribed(url).getArticle(0).getState());
		PodcastFixtures.wifi("Home");
		// The receiver is called directly with the network-change action after
		// PodcastFixtures.wifi("Home"), and that alone must start the download.
		new WiFiStatusReceiver().onReceive(context(), new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		until(() -> subscribed(url).getArticle(0).getState() == Article.STATE_DOWNLOADED);
	}

	@Test
	public void alarmUpdateDownloadsTheNewEpisode() throws Exception {
		String url = PodcastFixtures.feed("alarm", "Alarm Show", "old");
		PodcastFixtures.subscribe(url);
		Options.podcastAutoDownload = true;
		// Starting SubscriptionService must schedule a repeating alarm whose interval equals
		// Options.podcastUpdateInterval.
		Robolectric.buildService(SubscriptionService.class).create().startCommand(0, 1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(Options.podcastUpdateInterval, alarm.interval);
		PodcastFixtures.feed("alarm", "Alarm Show", "new", "old");
		// getSavedIntent gives the intent the alarm's PendingIntent wraps, so the alarm is
		// replayed by hand without advancing the clock.
		Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
		// With podcastAutoDownload on, this single delivery must both fetch the new episode and
		// download it.
		new RepeatingAlarmService().onReceive(context(), broadcast);
		until(() -> subscribed(url).getArticlesCount() == 2 && subscribed(url).getArticle(0).getState() == Article.STATE_DOWNLOADED);
		assertEquals("new", subscribed(url).getArticle(0).getTitle());
	}

	@Test
	public void podcastOptionsAreSavedAndRestartTheUpdates() throws Exception {
		ActivityController<PodcastOptionsController> options = Robolectric.buildActivity(PodcastOptionsController.class).setup();
		options.get().podcastScreen.podcastAutoDownloadPref.setChecked(true);
		options.get().podcastScreen.downloadLastPref.setValue(5);
		// pause() must write the screen's values into Options; the auto-download check and the
		// count of 5 prove it.
		options.pause();
		assertTrue(Options.podcastAutoDownload);
		assertEquals(5, Options.updateSubscriptionCount);
		// The start of SubscriptionService is polled for with until, scanning every started
		// service intent for its class name.
		until(() -> {
			for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
				if (started.getComponent().getClassName().equals(SubscriptionService.class.getName())) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void feedOptionsDownloadAllQueuesTheSkippedEpisodes() throws Exception {
		// With updateSubscriptionCount 1, only the newest episode is queued on subscribe, so
		// article 1 ("a") starts skipped.
		Options.updateSubscriptionCount = 1;
		String url = PodcastFixtures.feed("options", "Options Show", "b", "a");
		PodcastFixtures.subscribe(url);
		assertEquals(Article.STATE_SKIPPED, subscribed(url).getArticle(1).getState());
		SubscriptionController controller = Robolectric.buildActivity(SubscriptionController.class).setup().get();
		controller.onItemClick(null, null, 0, 0);
		// Item 7 of the feed's menu starts UpdateOptionsController, and its intent is passed on to
		// build that activity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
		Intent next = shadowOf(controller).getNextStartedActivity();
		UpdateOptionsController options = Robolectric.buildActivity(UpdateOptionsController.class, next).setup().get();
		// The prefs field is read by reflection to reach downloadAllPref.
		DownloadSettings settings = ReflectionHelpers.getField(options, "prefs");
		options.onPreferenceClick(settings.downloadAllPref);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming download all finishes the activity, and by then the skipped episode must be
		// queued.
		until(() -> options.isFinishing());
		assertEquals(Article.STATE_INQUEUE, subscribed(url).getArticle(1).getState());
	}

	@Test
	public void removingAFeedWithItsFilesDeletesThem() throws Exception {
		String url = PodcastFixtures.feed("removed", "Removed Show", "gone");
		PodcastFixtures.subscribe(url);
		FeedDownloadManager.getInstance().start(RSSMap.getInstance(), context());
		until(() -> subscribed(url).getArticle(0).getState() == Article.STATE_DOWNLOADED);
		// The episode path is built before removal, because subscribed(url) is null afterwards.
		File episode = new File(FeedDownloadManager.buildFilePath(subscribed(url), subscribed(url).getArticle(0)));
		SubscriptionController controller = Robolectric.buildActivity(SubscriptionController.class).setup().get();
		controller.onItemClick(null, null, 0, 0);
		// Item 4 opens a confirmation whose view is a CheckBox; checking it makes the removal
		// delete the downloaded files too.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) shadowOf(confirm).getView()).setChecked(true);
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> subscribed(url) == null && !episode.exists());
	}

	@Test
	public void subscriptionScreenChecksAFeedAddress() throws Exception {
		String url = PodcastFixtures.feed("checked", "Checked Show", "ep");
		ActivityController<AddSubscriptionActivity> screen = Robolectric.buildActivity(AddSubscriptionActivity.class).setup();
		AddSubscriptionActivity activity = screen.get();
		// The address checked is the feed's own URL; addButton is awaited, and the status must
		// show the feed's title.
		activity.urlInput.setText(url);
		activity.checkButton.performClick();
		until(() -> activity.addButton.isEnabled());
		assertEquals("Checked Show", activity.statusView.getText().toString());
		activity.addButton.performClick();
		// Add returns the checked URL to the caller as the EXTRA_URL result extra.
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(url, result.getStringExtra(AddSubscriptionActivity.EXTRA_URL));
	}

	@Test
	public void feedScreenListsFeedsAndTheirEpisodes() throws Exception {
		PodcastFixtures.subscribe(PodcastFixtures.feed("plain", "Plain Show", "late", "early"));
		RSSController controller = Robolectric.buildActivity(RSSController.class).setup().get();
		RssView view = RSSController.getView(controller);
		// The adapter first lists feed titles; clicking feed 0 switches it to that feed's rows,
		// three for two episodes, with row 1 starting with the newest title, "late".
		assertEquals("Plain Show", view.adapter.getItem(0));
		controller.onItemClick(view.list, null, 0, 0);
		assertEquals(3, view.adapter.getCount());
		assertTrue(((String) view.adapter.getItem(1)).startsWith("late"));
	}
}

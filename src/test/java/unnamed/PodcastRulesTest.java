/*
 * Runs the podcast rules under Robolectric, each test building the feeds and media files it needs
 * through PodcastFixtures. Feed lists and episode states live in the RSSMap singleton, and the
 * download options are static Options fields, so any of them can carry over between tests.
 * PodcastFixtures.reset runs before every test and PodcastFixtures.settle runs after it. The
 * download tests run a Download directly or start FeedDownloadManager and then poll until the
 * article's state changes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selrizo.components.options.Options;
import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;
import com.selrizo.rss.RSSMap;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * The rules the podcast jobs rest on: the feed parser's inverted item flag, resuming a download,
 * the Wi-Fi allow and block lists, and the feed files.
 */
@RunWith(RobolectricTestRunner.class)
public class PodcastRulesTest {

	@Before
	public void setUp() {
		// Runs before every test, because RSSMap.getInstance() and the Options fields these tests
		// assign are shared by every test in the run.
		PodcastFixtures.reset();
	}

	@After
	public void tearDown() {
		// JUnit runs this after every test, including a failed one.
		PodcastFixtures.settle();
	}

	@Test
	public void parserReadsItemsOnlyWhenTheFlagIsFalse() throws Exception {
		String url = PodcastFixtures.feed("rules", "Rules Show", "two", "one");
		// With the flag true the parser keeps the feed's title and URL but reads no items, so the
		// count is 0 even though the fixture feed lists two.
		Feed preview = new FeedParser().parseFeed(url, true);
		assertEquals("Rules Show", preview.getTitle());
		assertEquals(url, preview.getUrl());
		assertEquals(0, preview.getArticlesCount());
		Feed full = new FeedParser().parseFeed(url, false);
		// Items come back in the order the fixture listed them: "two" at index 0 and "one" at
		// index 1.
		assertEquals(Arrays.asList("two", "one"), Arrays.asList(full.getArticle(0).getTitle(), full.getArticle(1).getTitle()));
		// The feed's last update is expected to equal the published time of its first item.
		assertEquals(full.getArticle(0).getPublished(), full.getLastUpdate());
	}

	@Test
	public void downloadResumesFromThePartialFile() throws Exception {
		PodcastFixtures.feed("resume", "Resume Show", "ep");
		byte[] whole = PodcastFixtures.mp3();
		File target = new File(PodcastFixtures.context().getCacheDir(), "ep.mp3");
		// Puts the first 1000 bytes of the MP3 at the target path plus ".dwn", the partial file
		// the download is expected to resume from.
		Files.write(new File(target.getPath() + ".dwn").toPath(), Arrays.copyOf(whole, 1000));
		// The last argument, 1000, matches the number of bytes already in the partial file.
		Download download = new Download(PodcastFixtures.context(), "ep", "origin",
				"http://" + StandIns.MEDIA_HOST + "/resume/ep.mp3", target.getPath(), null, 1000);
		// run() is called directly on the test thread, so the asserts below see the finished
		// state.
		download.run();
		assertEquals(Download.STATE_COMPLETE, download.getState());
		// The total is the whole file's length, not only the bytes fetched after the first 1000.
		assertEquals(whole.length, download.getTotalLength());
		assertArrayEquals(whole, Files.readAllBytes(target.toPath()));
		assertFalse(new File(target.getPath() + ".dwn").exists());
	}

	@Test
	public void missingEpisodeIsMarkedWithItsError() throws Exception {
		String url = PodcastFixtures.feed("broken", "Broken Show", "lost");
		// Deletes the episode's media after the feed lists it, so fetching it fails and the
		// message ends with the status 404.
		new File(StandIns.dir(), "www/broken/lost.mp3").delete();
		PodcastFixtures.subscribe(url);
		FeedDownloadManager.getInstance().start(RSSMap.getInstance(), PodcastFixtures.context());
		// The manager works in the background, so the test polls until the first article turns to
		// STATE_ERROR.
		PodcastFixtures.until(() -> RSSMap.getInstance().getPodcastFeedAt(0).getArticle(0).getState() == Article.STATE_ERROR);
		assertTrue(RSSMap.getInstance().getPodcastFeedAt(0).getArticle(0).getErrorMessage().endsWith(": 404"));
	}

	@Test
	public void downloadsFollowTheWifiOnlyOptionAndSsidLists() {
		PodcastFixtures.mobile();
		// On a mobile connection downloads are refused, which shows the Wi-Fi-only option starts
		// out set.
		assertFalse(IoUtils.isPodcastDownloadAllowed(PodcastFixtures.context()));
		Options.podcastDownloadOnlyWhenWiFi = false;
		assertTrue(IoUtils.isPodcastDownloadAllowed(PodcastFixtures.context()));
		Options.podcastDownloadOnlyWhenWiFi = true;
		PodcastFixtures.wifi("Home");
		// The SSID is read back through IoUtils, so the lists below hold exactly the value the
		// check compares against.
		String home = IoUtils.getWifiSsid(PodcastFixtures.context());
		assertTrue(IoUtils.isPodcastDownloadAllowed(PodcastFixtures.context()));
		// A space-separated block list with two entries; one of them matches the current network,
		// and that alone refuses the download even on Wi-Fi.
		Options.blackWiFiList = "Cafe " + home;
		assertFalse(IoUtils.isPodcastDownloadAllowed(PodcastFixtures.context()));
		Options.blackWiFiList = "";
		// A non-empty allow list that does not name the current network refuses the download.
		Options.whiteWiFiList = "Work";
		assertFalse(IoUtils.isPodcastDownloadAllowed(PodcastFixtures.context()));
		Options.whiteWiFiList = "Work " + home;
		assertTrue(IoUtils.isPodcastDownloadAllowed(PodcastFixtures.context()));
	}

	@Test
	public void feedFileKeepsEveryFieldAcrossARestart() throws Exception {
		Feed feed = new Feed();
		// The '>', the '&' in the URL and the newline in the description check that the saved file
		// keeps these characters through a save and reload.
		feed.setTitle("Fields > all");
		feed.setUrl("http://example.test/feed?a=1&b=2");
		feed.setDescription("Line one\nline two");
		feed.setGoogleReaderFeed(true);
		feed.setDownloadEpisodes(false);
		feed.setMp3tunePlaylistID("p7");
		feed.setLastUpdate(1234567890123L);
		feed.initPath();
		Article article = new Article("Ep > 1", "http://example.test/ep1.mp3", 4321);
		article.setState(Article.STATE_ERROR);
		article.setErrorMessage("Not found");
		article.setDescription("");
		article.setPublished(1000L);
		// Set without an extension; the reloaded article reports it with ".mp3" appended.
		article.setFilename("episode one");
		feed.addArticle(article);
		RSSMap.getInstance().setPodcastFeeds(new ArrayList(Arrays.asList(feed)));
		RSSMap.getInstance().savePodcastFeedList();
		// The saved bytes are kept so they can be compared after a reload and a second save.
		byte[] saved = Files.readAllBytes(new File(RSSMap.PODCAST_FEED_FILE).toPath());

		// clear drops the in-memory list, and the next getPodcastFeedAt is expected to read the
		// feed file back.
		RSSMap.getInstance().clear();
		Feed loaded = RSSMap.getInstance().getPodcastFeedAt(0);
		assertEquals("Line one\nline two", loaded.getDescription());
		assertTrue(loaded.isGoogleReaderFeed());
		assertFalse(loaded.getDownloadEpisodes());
		assertEquals(Article.STATE_ERROR, loaded.getArticle(0).getState());
		assertEquals("episode one.mp3", loaded.getArticle(0).getFileName());
		RSSMap.getInstance().savePodcastFeedList();
		// A byte-identical second save shows that loading keeps every field the saver writes.
		assertArrayEquals(saved, Files.readAllBytes(new File(RSSMap.PODCAST_FEED_FILE).toPath()));
	}
}

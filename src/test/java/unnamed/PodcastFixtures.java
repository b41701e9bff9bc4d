package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.selrizo.components.options.Options;
import com.selrizo.stubs.Device;
import com.selrizo.rss.Feed;
import com.selrizo.rss.RSSMap;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.StandIns;

/**
 * Feeds and episodes for the podcast tests, served by the media stand-in, plus the network and a
 * clean start. The model and download manager are process-wide, so each test starts from empty.
 */
public final class PodcastFixtures {

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Empties the feed lists and their files, stops downloads and puts the options the tests rely
	 * on back; storage is mounted and the network is Wi-Fi "Home".
	 */
	public static void reset() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FeedDownloadManager.getInstance().cancelAll();
		FeedDownloadManager.getInstance().clearAll();
		FeedDownloadManager.getInstance().resume();
		RSSMap.getInstance().clear();
		new File(RSSMap.PODCAST_FEED_FILE).delete();
		new File(RSSMap.DARFM_FEED_FILE).delete();
		new File(AppConstants.PROPERTIES_FILE_PATH).delete();
		Mp3TunesFeedParser.setSessionId("");
		Options.podcastDownloadOnlyWhenWiFi = true;
		Options.whiteWiFiList = "";
		Options.blackWiFiList = "";
		Options.darFmUse = false;
		Options.darFmMode = false;
		Options.podcastAutoDownload = false;
		Options.subscriptionRemoveFiles = false;
		Options.updateSubscriptionCount = 3;
		Options.podcastDownloadFolder = new File(context().getExternalFilesDir(null), "podcasts").getPath();
		Options.DARFMDownloadFolder = Options.podcastDownloadFolder + "/DARfm";
		wifi("Home");
	}

	/**
	 * Runs the toasts that the screens and downloads posted to the program's background handler,
	 * so none is left to run while the test environment is torn down.
	 */
	public static void settle() {
		Waits.commonHandler();
	}

	/**
	 * Subscribes as the search screen does: the found feed, its episodes read, added to the model.
	 */
	public static Feed subscribe(String url) {
		Feed feed = new FeedParser().parseFeed(url, true);
		feed.downloadArticles();
		feed.initPath();
		feed.initArticlesState();
		SubscriptionModel.getInstance().addFeedAuto(feed, true);
		return feed;
	}

	/**
	 * Starts the player service and binds the app to it, as the main screen does at start.
	 */
	public static void startPlayer() {
		Device.boot(RuntimeEnvironment.getApplication());
		PlayerServiceClient.bind(context());
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Writes an RSS feed with one item per episode (newest first, each a copy of a real MP3; the
	 * last one is published on the 1st, the one before it on the 2nd...) to the media stand-in and
	 * returns its URL.
	 */
	public static String feed(String name, String title, String... episodes) throws Exception {
		File www = new File(StandIns.dir(), "www");
		StringBuilder rss = new StringBuilder("<rss version=\"2.0\"><channel><title>").append(title)
				.append("</title><description>About ").append(title).append("</description>");
		for (int i = 0; i < episodes.length; i++) {
			String url = "http://" + StandIns.MEDIA_HOST + "/" + name + "/" + episodes[i] + ".mp3";
			File file = new File(www, name + "/" + episodes[i] + ".mp3");
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), mp3());
			rss.append("<item><title>").append(episodes[i]).append("</title><description>Episode ").append(episodes[i])
					.append("</description><pubDate>").append(String.format("Mon, %02d Jan 2024 10:00:00 +0000", episodes.length - i))
					.append("</pubDate><enclosure url=\"").append(url).append("\" length=\"").append(file.length())
					.append("\" type=\"audio/mpeg\"/></item>");
		}
		File feed = new File(www, "feeds/" + name + ".xml");
		feed.getParentFile().mkdirs();
		Files.write(feed.toPath(), rss.append("</channel></rss>").toString().getBytes("UTF-8"));
		return "http://" + StandIns.MEDIA_HOST + "/feeds/" + name + ".xml";
	}

	public static byte[] mp3() throws Exception {
		try (InputStream in = PodcastFixtures.class.getResourceAsStream("/tone.mp3")) {
			return in.readAllBytes();
		}
	}

	public static void wifi(String ssid) {
		network(ConnectivityManager.TYPE_WIFI);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	public static void mobile() {
		network(ConnectivityManager.TYPE_MOBILE);
	}

	private static void network(int type) {
		ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(manager).setActiveNetworkInfo(info);
	}

	/**
	 * Runs the main looper until the condition holds; fails after 30 seconds.
	 */
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			ShadowLooper.idleMainLooper();
			try {
				if (condition.call()) {
					return;
				}
			} catch (RuntimeException e) {
				// Read while another thread changes the lists; tried again.
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(50);
		}
	}
}

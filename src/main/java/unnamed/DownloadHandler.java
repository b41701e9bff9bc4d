package unnamed;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrizo.rss.RSSMap;

/**
 * Works the download service's messages on its own thread through the podcast download manager.
 * Code 7 (the player stopped) and 9 (the task was removed) stop the downloads; every other code (1
 * a restart, 2 a feed or episode changed state, 5 the options changed, 6 the player started, 8 the
 * network changed) queues the feeds and starts the next download. The service then stops for that
 * start.
 */
public class DownloadHandler extends Handler {

	final Service service;
	final Context context;

	public DownloadHandler(Service service, Context context, Looper looper) {
		super(looper);
		this.service = service;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 7 || msg.what == 9) {
			FeedDownloadManager.getInstance().cancelAll();
		} else {
			FeedDownloadManager.getInstance().start(RSSMap.getInstance(), context);
		}
		if (msg.what != 9) {
			service.stopSelf(msg.arg1);
		}
	}
}

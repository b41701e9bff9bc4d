/*
 * Runnable that downloads one feed's articles, then refreshes the subscription list once that call
 * returns.
 */
package unnamed;

import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.Feed;

public class FeedDownloadTask implements Runnable {

  final Feed feed;

  public FeedDownloadTask(Feed feed) {
    this.feed = feed;
  }

  @Override
  public void run() {
    this.feed.downloadArticles();
    SubscriptionController.refreshList();
  }
}

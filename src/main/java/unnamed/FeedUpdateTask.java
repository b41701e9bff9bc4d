/*
 * Executor task that refreshes one feed through DownloadsService.refreshFeed.
 */
package unnamed;

import com.selrizo.rss.Feed;

final class FeedUpdateTask implements Runnable {
    final Feed feed;

    FeedUpdateTask(Feed feed) {
        this.feed = feed;
    }

    @Override
    public void run() {
        DownloadsService.refreshFeed(feed);
    }
}

package unnamed;

import android.content.Context;

import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads one DAR.fm feed's recordings from the locker into the feed, queued for download. A failed
 * load clears finishedOk; the latch is counted down either way.
 */
public class ArticlesLoadTask implements Runnable {
	final Feed feed;
	final AtomicBoolean finishedOk;
	final CountDownLatch latch;

	public ArticlesLoadTask(Context context, Feed feed, AtomicBoolean finishedOk, CountDownLatch latch) {
		this.feed = feed;
		this.finishedOk = finishedOk;
		this.latch = latch;
	}

	@Override
	public void run() {
		try {
			ArrayList articles = FeedParserFactory.getLoginService().getArticles(feed);
			if (articles == null) {
				finishedOk.set(false);
			} else {
				for (Object article : articles) {
					feed.addArticle((Article) article);
				}
				feed.initArticlesState();
			}
		} finally {
			latch.countDown();
		}
	}
}

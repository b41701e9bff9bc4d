package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selrizo.components.options.Options;
import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;
import com.selrizo.rss.RSSMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles of the stored feeds of the current mode (see FeedDao); each article belongs to the
 * stored feed with its feed id.
 */
public class ArticleDao {

	/**
	 * The articles of the given feed, or of every stored feed when it is null, each with the path
	 * of its file in its feed's folder.
	 */
	public static List<Article> getArticles(Context context, Feed feed) {
		List<Article> articles = new ArrayList<Article>();
		for (Object stored : RSSMap.getInstance().getFeeds(Options.darFmMode)) {
			if (feed == null || feed.equals(stored)) {
				for (Object article : ((Feed) stored).getArticles()) {
					((Article) article).setPath(((Feed) stored).getPath() + ((Article) article).getFileName());
					articles.add((Article) article);
				}
			}
		}
		return articles;
	}

	/**
	 * Puts each article first in its feed, then tells the download service that articles changed.
	 */
	public static void insertArticles(Context context, List<Article> articles) {
		for (Article article : articles) {
			for (Object stored : RSSMap.getInstance().getFeeds(Options.darFmMode)) {
				if (((Feed) stored).getFeedId() == article.getFeedId()) {
					((Feed) stored).getArticles().add(0, article);
					break;
				}
			}
		}
		RSSMap.getInstance().saveAll();
		if (!articles.isEmpty()) {
			context.sendBroadcast(new Intent("article.updated.state").setPackage(context.getPackageName()));
		}
	}

	public static void deleteArticle(Context context, String url) {
		for (Object stored : RSSMap.getInstance().getFeeds(Options.darFmMode)) {
			((Feed) stored).getArticles().remove(new Article(null, url, 0));
		}
		RSSMap.getInstance().saveAll();
	}
}

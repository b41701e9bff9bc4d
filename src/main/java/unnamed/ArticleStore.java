package unnamed;

import android.content.Context;

import com.selrizo.rss.Article;
import com.selrizo.rss.RSSMap;

import java.util.Collection;

/**
 * Saves changed DAR.fm articles; they are stored with their feeds in the DAR.fm feed file.
 */
public class ArticleStore {

	public static void saveArticles(Context context, Collection<Article> articles) {
		RSSMap.getInstance().saveMp3tunesFeedList();
	}
}

package unnamed;

import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;

/**
 * One article's download; also the tag of its queued Download.
 */
public class DownloadItem {
	
	public DownloadItem(Feed feed, Article article) {
		this.feed = feed;
		this.article = article;
	}
	
	/**
	 * The feed url.
	 */
	String feedUrl;
	
	/**
	 * The file url.
	 */
	String url;		
		
	/**
	 * File path.
	 */
	String filePath;
	
	/**
	 * File size.
	 */
	long size;

	/**
	 * Downloaded bytes.
	 */
	long progress;	
	
	/**
	 * Set when the item is created for download.
	 */
	boolean started;
	
	/**
	 * Last update timestamp.
	 */
	long lastUpdate;
	
	/**
	 * Parent feed.
	 */
	public Feed feed;
	
	/**
	 * Linked article.
	 */
	public Article article;
	
	/**
	 * Compares feed url, url, file path and size; progress and timestamps are ignored.
	 */
	@Override
	public boolean equals(Object another) {
		DownloadItem o = (DownloadItem) another;
		return  this.feedUrl.equals(o.feedUrl) &&
				this.url.equals(o.url) &&
				this.filePath.equals(o.filePath) &&
				this.size == o.size;				
	}
}

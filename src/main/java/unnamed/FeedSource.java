package unnamed;

import com.selrizo.rss.Feed;

import java.util.ArrayList;

/**
 * Common interface for remote feed sources.
 *  
 */
public interface FeedSource {
	
	/**
	 * Codes returned by getErrorCode.
	 */
	public static final int ERROR_OK = 0;
	
	public static final int ERROR_LOGIN_FAILED = 201;
	
	public static final int ERROR_DARFM_NOTUSED = 666;
	
	/**
	 * In milliseconds: 5000 = 5 s.
	 */
	public static final int TIMEOUT_MS = 5000;
	
	/**
	 * Shared empty result, so no new array is needed.
	 */
	public static final Feed[] EMPTY = new Feed[0];	
	
	/**
	 * Triggers synchronization behavior.
	 */
	public void refresh();
	
	/**
	 * Queries source status.
	 * 
	 * @return Source status.
	 */
	public int getStatus();
	
	/**
	 * Gets first error occurred.
	 * 
	 * @return One of the ERROR_ codes.
	 */
	public int getErrorCode();	
	
	/**
	 * Gets fetched feeds.
	 * 
	 * @return Feed list.  
	 */
	public Feed[] getFeeds();		
	
	/**
	 * Gets fetched feeds filtered by the given flag.
	 * 
	 * @return Filtered feed list.
	 */
	public Feed[] getFeedsFiltered(boolean mp3tunes);
	
	/**
	 * Gets fetched articles.
	 * 
	 * @param feed Target source. 
	 * @return All articles of the feed.
	 */
	public ArrayList getArticles(Feed feed);		
}

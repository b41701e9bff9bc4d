/*
 * Hands out one shared feed source per type constant. At start-up it uses the login source's error
 * code to decide whether to start the download manager, report a failed login, or only log.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selrizo.Strings;
import com.selrizo.rss.RSSMap;

/**
 * This is entry point for various feed sources.
 *  
 */
public class FeedParserFactory {
	
	// Reader feeds
	public static final int TYPE_GOOGLE_READER = 1;
	
	private static Mp3TunesFeedParser loginService = new Mp3TunesFeedParser();
	public static Mp3TunesFeedParser getLoginService() {
		return loginService;
	}
	
	// dar.FM feeds
	public static final int TYPE_DARFM = 2;
	
	private static FeedParser darFmSource = new FeedParser();
	
	/**
	 * Returns the shared static instance, not a new one; any type other than the two constants
	 * raises IllegalArgumentException.
	 */
	public static FeedSource getFactory(int type) {
		FeedSource source;
		// Get requested source.
		switch (type) {
			case TYPE_GOOGLE_READER: {
				source = loginService;
				break;
			}			
			case TYPE_DARFM: {
				source = darFmSource;
				break;
			}
			default: {
				throw new IllegalArgumentException("wrong type requested");
			}
		}
		return source;
	}
	
	/**
	 * Does nothing when podcast downloads are not allowed for this context. Only ERROR_OK starts
	 * FeedDownloadManager with the shared RSS map, and unknown codes are ignored.
	 */
	public static void init(Context appContext) {	
		// Act only if podcast downloads are allowed.
		if(IoUtils.isPodcastDownloadAllowed(appContext))
		{
			switch (FeedParserFactory.getLoginService().getErrorCode()) {
			
			case FeedSource.ERROR_OK: {
				Log.d("SELRIZO", "class FeedParserFactory method init(appContext): get FeedParser.ERROR_OK!");
				// Start download.
				FeedDownloadManager.getInstance().start(RSSMap.getInstance(), appContext);
				break;
			}
			case FeedSource.ERROR_LOGIN_FAILED: {				
				Mp3TunesFeedParser.reportLoginError(Strings.LOGIN_FAILED);
				Log.d("SELRIZO", "class FeedParserFactory method init(appContext): get FeedParser.ERROR_LOGIN_FAILED!");
				break;
			}
			case FeedSource.ERROR_DARFM_NOTUSED: {
				Log.d("SELRIZO", "class FeedParserFactory method init(appContext): get FeedParser.ERROR_DARFM_NOTUSED!");
				break;
			}
				
			default:
				break;				
			}	
		}
	}
}

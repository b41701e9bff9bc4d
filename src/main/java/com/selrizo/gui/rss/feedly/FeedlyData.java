package com.selrizo.gui.rss.feedly;

import android.content.Context;

import com.selrizo.rss.Feed;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedParser;
import unnamed.GoogleReaderAuth;
import unnamed.StringUtils;

/**
 * The feed reader account's feeds, read through the Google Reader API: one feed with its episodes
 * by its address, or every feed the account follows.
 */
public class FeedlyData {

	/**
	 * Null when the feed can't be read.
	 */
	public Feed fetchFeed(String url) {
		Feed feed = new FeedParser().parseFeed(url, false);
		return StringUtils.isEmpty(feed.getUrl()) ? null : feed;
	}

	/**
	 * Null when the account can't be reached or one of its feeds can't be read. Blocks, so call
	 * it off the main thread.
	 */
	public List<Feed> fetchFeeds(Context context) {
		GoogleReaderAuth.fetchAuthToken(context);
		if (!GoogleReaderAuth.authenticated) {
			return null;
		}
		List<Feed> feeds = new ArrayList<Feed>();
		for (Object url : GoogleReaderAuth.getReaderFeedIds()) {
			Feed feed = fetchFeed((String) url);
			if (feed == null) {
				return null;
			}
			feeds.add(feed);
		}
		return feeds;
	}
}

/*
 * Models one subscribed feed: its metadata, its list of Article objects, and the local folder
 * where its files go. New articles arrive in one of two ways, picked by the isMp3tune flag: the
 * login service, or parsing the feed URL. Either way they pass through merge, which matches
 * articles by URL and assigns states through initArticlesState from Options settings. The title,
 * sanitized, names the local folder that getPath builds lazily. All instances share a five-thread
 * download pool and a static lock around login-service fetches. A feed is stored as a
 * '>'-delimited string (toString/valueOf) or passed in a Parcel.
 */
package com.selrizo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrizo.components.options.Options;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.FeedDownloadManager;
import unnamed.FeedParserFactory;
import unnamed.FeedDownloadTask;
import unnamed.FeedCreator;
import unnamed.FeedParser;
import unnamed.StringUtils;

public class Feed implements Parcelable, Comparable {

	/**
	 * getArticles hands out this same list rather than a copy. setArticles replaces its contents
	 * but keeps the list object, so references held by callers stay valid.
	 */
	private final ArrayList articles = new ArrayList(0);

	private int feedId;
	private String title;
	private String description;
	private String url;
	private String path;
	private long lastUpdate;
	private String copyright;
	private String language;
	private String imageTitle;
	private String imageUrl;
	private String generator;
	private String mp3tunePlaylistID;

	private boolean isMp3tune = false;
	private boolean isGoogleReader = false;
	private boolean isGoogleReaderFeed = false;
	private boolean downloadEpisodes = true;
	
	private int totalSize;
	
	/**
	 * asyncGetArticles queues FeedDownloadTask here, so at most five feed downloads run at once
	 * across all feeds.
	 */
	private static final ExecutorService downloadPool = Executors.newFixedThreadPool(5);
	
	/**
	 * Static, so login-service fetches are serialized across every Feed, not just per instance.
	 */
	private static final Object ARTICLES_DOWNLOAD_LOCKER = new Object(); 

	private String localPath;

	/**
	 * Field initializers run in declaration order, so articles already exists but is empty here
	 * and this starts at 0. It is a cached count that isPodcastStateChanged compares with a fresh
	 * recount.
	 */
	public int downloadedArticles = downloadedArticles(); 

	public boolean podcastStateChanged = false;
	
	/**
	 * Counts articles whose state is 2. initArticlesState assigns states 1 or 3, and merge briefly
	 * assigns -1.
	 */
	public int downloadedArticles() {
		int counter = 0;

		for (Article article : (ArrayList<Article>) articles) {
			if (article.getState() == 2) {
				counter++;
			}
		}

		return counter;
	}

	/**
	 * When the cached count differs from a recount, the cache is updated and the flag is raised.
	 * Only setPodcastStateChanged lowers it. Example: cache 3 and two articles now in state 2
	 * gives cache 2 and returns true; the next call returns false, but the flag stays true.
	 */
	public boolean isPodcastStateChanged() {
		if (downloadedArticles != downloadedArticles()) {
			downloadedArticles = downloadedArticles();
			podcastStateChanged = true;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Title and URL start as empty strings, so isValidFeed and hashCode can read them before any
	 * setter runs.
	 */
	public Feed()
	{
		this.title = "";
		this.url = "";
	}

	/**
	 * The copy gets no articles, language or totalSize. Its title goes through setTitle again, and
	 * its path goes through getPath, which may first derive the path on this feed.
	 */
	public Feed getCopyWithoutArticles() {
		Feed res = new Feed();
		res.setFeedId(getFeedId());
		res.setTitle(getTitle());
		res.setUrl(getUrl());
		res.setPath(getPath());
		res.setCopyright(getCopyright());
		res.setDescription(getDescription());
		res.setGenerator(getGenerator());
		res.setImageTitle(getImageTitle());
		res.setImageUrl(getImageUrl());
		res.setLastUpdate(getLastUpdate());
		res.setMp3tunesFeed(isMp3tunesFeed());
		res.setGoogleReaderFeed(isGoogleReaderFeed());
		res.setMp3tunePlaylistID(getMp3tunePlaylistID());
		res.setDownloadEpisodes(getDownloadEpisodes());
		res.setDownloadedArticles(getDownloadedArticles());
		res.setPodcastStateChanged(getPodcastStateChanged());
		return res;
	}

	/**
	 * Only the title is hashed, which matches equals. Feeds with the same title but different URLs
	 * count as the same feed.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Feed other = (Feed) obj;
		if (title == null)
		{
			if (other.title != null)
				return false;
		} else if (!title.equals(other.title))
			return false;
		return true;
	}

	/**
	 * Returns at once; the download runs on the shared pool.
	 */
	public void asyncGetArticles()
	{
		downloadPool.execute(new FeedDownloadTask(this));
	}


	public Article getArticle(int id)
	{
		// id is the list index. It equals the articleId set by addArticle only while nothing has
		// been removed or reordered.
		return (Article) (articles.get(id));
	}

	public List getArticles()
	{
		return articles;
	}

	public boolean getUpdatePolicyLabel()
	{
		return this.downloadEpisodes;
	}

	public String getPath()
	{
		if (StringUtils.isEmpty(this.path)) {
			initPath();
		}
		return this.path;
	}

	/**
	 * The flag picks the base folder from Options, and the sanitized title gives the subfolder.
	 * The result ends in a separator, so setPath adds no second "/".
	 */
	public void initPath() {
		if (this.isMp3tune) {
			setPath(Options.DARFMDownloadFolder
					+ File.separator
					+ getLocalPath() + File.separator);
		} else {
			setPath(Options.podcastDownloadFolder
					+ File.separator
					+ getLocalPath() + File.separator);
		}
	}

	public void addArticle(Article article)
	{
		if (article!=null&&article.getUrl()!=null)
		{
			if (article.getTitle()==null)
			{
				final int lastIndex = article.getUrl().lastIndexOf('/');
				if (lastIndex>0)
				{
					article.setTitle(article.getUrl().substring(lastIndex));	
				} else
				{
					article.setTitle("");
				}
			}
			article.setFeedId(getFeedId());
			article.setArticleId(getArticlesCount());
			articles.add(article);	
		}     
	}

	/**
	 * The format is f>id>title>url>path>lastUpdate>. valueOf reads it back only if title and url
	 * contain no '>' and are not empty, because StringTokenizer skips empty tokens.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();

		buf.append('f').append('>');
		buf.append(getFeedId()).append('>');
		buf.append(getTitle()).append('>');
		buf.append(getUrl()).append('>');
		buf.append(this.path).append('>');
		buf.append(getLastUpdate()).append('>');

		return buf.toString();
	}




	/**
	 * The leading type token is discarded. Short or malformed input throws NoSuchElementException
	 * or NumberFormatException. path is assigned directly, skipping the trailing-slash handling in
	 * setPath, while setTitle still strips and trims and recomputes localPath.
	 */
	public static Feed valueOf(String value)
	{
		Feed feed = new Feed();

		StringTokenizer tok = new StringTokenizer(value, ">");
		tok.nextToken(); // type token.

		feed.setFeedId(Integer.valueOf(tok.nextToken()));
		feed.setTitle(tok.nextToken());
		feed.setUrl(tok.nextToken());
		feed.path = tok.nextToken();
		feed.setLastUpdate(Long.valueOf(tok.nextToken()));

		return feed;    
	}

	public int getArticlesCount()
	{
		return articles.size();
	}

	public void setTotalSize(final int totalSize) {
		this.totalSize = totalSize;
	}
	
	public int getTotalSize() {
		return this.totalSize;
	}

	/**
	 * Always merges without overwrite. The second argument becomes preserveTitle, so true copies
	 * the incoming title.
	 */
	public Feed merge(Feed feed, boolean isMp3tunes) {
		return merge (feed,false,isMp3tunes);
	}

	/**
	 * Incoming articles first take this feed's ID. Overwrite mode rebuilds the list in incoming
	 * order, keeps existing objects whose URL matches and drops unmatched old ones, then re-runs
	 * initArticlesState on everything. It commits only if some URL is new: current [A,B] and
	 * incoming [B,C] gives [B,C], while incoming [B] alone changes nothing. Otherwise, matched old
	 * articles take the incoming published date and description and leave the incoming list. The
	 * remaining new ones get states by their own positions and are placed ahead of the old ones:
	 * [A,B] plus [C,A] gives [C,A,B].
	 */
	public Feed merge(Feed feed,boolean overwrite,boolean preserveTitle)
	{
		final int size = feed.getArticlesCount();
		for (int i = 0; i < size; i++) {
			feed.getArticle(i).setFeedId(getFeedId());
		}
		if (overwrite) {
			ArrayList newArticles = new ArrayList(feed.getArticlesCount());
			boolean isNewFound = false;
			for (int i = 0;i<feed.getArticlesCount();++i) {
				Article newArt = feed.getArticle(i); 
				final int size1 = this.getArticlesCount();
				boolean isFound = false;
				for (int j = 0; j < size1; j++) {
					Article curArt = this.getArticle(j);
					if (curArt.getUrl()!=null&&curArt.getUrl().equals(newArt.getUrl())) {
						newArticles.add(curArt);
						isFound = true;
						break;
					}
				}
				if (!isFound) {
					newArticles.add(newArt);
					newArt.setState(-1);
					isNewFound = true;
				}
			}
			if (isNewFound) {
				setArticles(newArticles);
				initArticlesState();
			}
		} else {
			if (this.getArticlesCount()>0) {
				for (int i= this.getArticlesCount()-1;i>=0;--i) {
					Article curArt = this.getArticle(i);
					// Scanning downward keeps the indexes valid while remove(j) runs, and it
					// removes every incoming duplicate of the URL.
					for (int j = feed.getArticlesCount()-1;j>=0;--j) {
						Article newArt = feed.getArticle(j);
						if (curArt.getUrl()!=null&&curArt.getUrl().equals(newArt.getUrl())) {
							curArt.setPublished(newArt.getPublished());
							curArt.setDescription(newArt.getDescription());
							feed.articles.remove(j);
						}   
					}
				} 
			}
			for (int i = 0;i<feed.getArticlesCount();++i) {
				feed.getArticle(i).setState(-1);
			}
			feed.initArticlesState();
			feed.articles.addAll(this.articles);
			setArticles(feed.articles);
		}
		// These overwrite the current values even when the incoming value is null or 0.
		setLastUpdate(feed.getLastUpdate());
		setDescription(feed.getDescription());
		// A plain refresh of a Reader feed must not clear its mark; Reader sync alone sets it.
		setGoogleReaderFeed(isGoogleReaderFeed() || feed.isGoogleReaderFeed());
		if (preserveTitle) {
			setTitle(feed.getTitle());	
		}
		return this;
	}

	/**
	 * Example with updateSubscriptionCount 2, downloadEpisodes true and five articles: states
	 * 1,1,3,3,3. darFmMode forces 1 for every article.
	 */
	public void initArticlesState() {
		for (int i = 0; i < getArticlesCount(); i++) {
			int updatePolicy = i < Options.updateSubscriptionCount && getDownloadEpisodes() ? 1 : 3;
			if (Options.darFmMode) {
				updatePolicy = 1;
			}
			getArticle(i).setState(updatePolicy);
		}
	}

	/**
	 * Removes every "DAR" substring, then trims; null becomes "". The local folder name is
	 * recomputed, but a path already set is left as it was.
	 */
	public void setTitle(String title1)
	{
		if (title1!=null)
		{
			title1 = title1.replace("DAR", "");
			title1 = title1.trim();    
		} else
		{
			title1 = "";
		}
		this.title = title1;
		initLocalPath();
	}

	public String getTitle()
	{
		return title;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return this.description;
	}

	public void setArticles(ArrayList articles1)
	{
		synchronized(articles) {
			articles.clear();
			articles.addAll(articles1);
		}    
	}

	public void addArticles(ArrayList articles)
	{
		synchronized(this.articles) {
			this.articles.addAll(articles);
		}    
	}

	public void setFeedId(int feedId)
	{
		this.feedId = feedId;
	}

	public int getFeedId()
	{
		return this.feedId;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getUrl()
	{
		return this.url;
	}

	public void setLastUpdate(long lastUpdate)
	{
		this.lastUpdate = lastUpdate;
	}

	/**
	 * date must not be null.
	 */
	public void setLastUpdate(Date date)
	{
		this.lastUpdate = date.getTime();
	}

	public long getLastUpdate()
	{
		return lastUpdate;
	}

	public void setCopyright(String copyright)
	{
		this.copyright = copyright;
	}

	public String getCopyright()
	{
		return this.copyright;
	}

	public void setGenerator(String generator)
	{
		this.generator = generator;
	}

	public String getGenerator()
	{
		return this.generator;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public String getLanguage()
	{
		return this.language;
	}

	public void setImageTitle(String imageTitle)
	{
		this.imageTitle = imageTitle;
	}

	public String getImageTitle()
	{
		return this.imageTitle;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public String getImageUrl()
	{
		return this.imageUrl;
	}

	public boolean getDownloadEpisodes()
	{
		return this.downloadEpisodes;
	}

	public void setDownloadEpisodes(boolean downloadEpisodes)
	{
		this.downloadEpisodes = downloadEpisodes;
	}

	/**
	 * Appends "/" only when missing. A null argument throws NullPointerException.
	 */
	public void setPath(String path)
	{
		if (path.endsWith("/"))
		{
			this.path = path;    
		} else
		{
			this.path = path + "/";    
		}
	}

	public void setMp3tunesFeed(boolean isMp3tune) {
		this.isMp3tune = isMp3tune;
	}

	public void setGoogleReaderFeed(boolean isGoogle) {
		this.isGoogleReaderFeed = isGoogle;
	}

	public boolean isMp3tunesFeed() {
		return this.isMp3tune;
	}

	public boolean isGoogleReaderFeed() {
		return this.isGoogleReaderFeed;
	}

	public boolean isValidFeed() {
		return !title.equals("") && !url.equals("");
	}

	/**
	 * Both null and empty return "".
	 */
	public String getMp3tunePlaylistID() {
		return StringUtils.isEmpty(mp3tunePlaylistID) ? "" : mp3tunePlaylistID;
	}

	public void setMp3tunePlaylistID(final String mp3tunePlaylistID) {
		this.mp3tunePlaylistID = mp3tunePlaylistID;
	}

	public void setDownloadedArticles(final int downloadedArticles) {
		this.downloadedArticles = downloadedArticles;
	}

	public int getDownloadedArticles() {
		return downloadedArticles;
	}

	public void setPodcastStateChanged(final boolean podcastStateChanged) {
		this.podcastStateChanged = podcastStateChanged;
	}

	public boolean getPodcastStateChanged() {
		return this.podcastStateChanged;
	}

	/**
	 * Fetches under the global lock. A null or empty result returns false and changes nothing.
	 * Otherwise merges in overwrite mode without touching the title, and passes this feed's own
	 * lastUpdate so the merge keeps it.
	 */
	public boolean downloadArticlesMp3tune() {
		// mp3tunes support
		final ArrayList newArticles;
		synchronized (ARTICLES_DOWNLOAD_LOCKER) {
			newArticles = FeedParserFactory.getLoginService().getArticles(Feed.this);
		}
		if (newArticles == null || newArticles.size() <= 0) {
			return false;
		}
		final Feed updatedFeed = new Feed();
		updatedFeed.setArticles(newArticles);
		updatedFeed.setLastUpdate(getLastUpdate());
		merge(updatedFeed, true, false);
		return true;
	}

	/**
	 * Synchronized on the feed, so two downloads of one feed run in sequence. The download manager
	 * starts only after a successful login-service fetch. The parser path merges without overwrite
	 * and keeps the current title.
	 */
	public synchronized void downloadArticles() {

		if (this.isMp3tune) {
			if (downloadArticlesMp3tune()) {
				FeedDownloadManager.getInstance().start(RSSMap.getInstance(), null);
			}
		} else {
			final Feed res = new FeedParser().parseFeed(getUrl(),false);
			merge(res,false);
		}

	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * readFromParcel must read these in exactly this order. Booleans are written as boxed values
	 * and read back by casting.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeInt(this.feedId);
		parcel.writeString(this.title);
		parcel.writeString(this.description);
		parcel.writeString(this.url);
		parcel.writeString(this.path);
		parcel.writeLong(this.lastUpdate);
		parcel.writeList(articles);
		parcel.writeString(this.imageTitle);
		parcel.writeString(this.imageUrl);
		parcel.writeString(this.language);
		parcel.writeString(this.generator);
		parcel.writeValue(this.downloadEpisodes);
		parcel.writeString(this.copyright);
		parcel.writeValue(this.isMp3tune);
		parcel.writeValue(this.isGoogleReaderFeed);
		parcel.writeString(this.mp3tunePlaylistID);
		parcel.writeInt(this.totalSize);
		parcel.writeInt(this.downloadedArticles);
		parcel.writeValue(this.podcastStateChanged);
	}

	/**
	 * Fields are assigned directly, so title stripping and path normalization are not re-applied.
	 * localPath is not parceled and is rebuilt at the end.
	 */
	private void readFromParcel(Parcel parcel) {
		this.feedId = parcel.readInt();
		this.title = parcel.readString();
		this.description = parcel.readString();
		this.url = parcel.readString();
		this.path = parcel.readString();
		this.lastUpdate = parcel.readLong();
		this.setArticles(parcel.readArrayList(getClass().getClassLoader()));
		this.imageTitle = parcel.readString();
		this.imageUrl = parcel.readString();
		this.language = parcel.readString();
		this.generator = parcel.readString();
		this.downloadEpisodes = (Boolean) parcel.readValue(getClass().getClassLoader());
		this.copyright = parcel.readString();
		this.isMp3tune = (Boolean) parcel.readValue(getClass().getClassLoader());
		this.isGoogleReaderFeed = (Boolean) parcel.readValue(getClass().getClassLoader());
		this.mp3tunePlaylistID = parcel.readString();
		this.totalSize = parcel.readInt();
		this.downloadedArticles = parcel.readInt();
		this.podcastStateChanged = (Boolean) parcel.readValue(getClass().getClassLoader());
		initLocalPath();
	}

	/**
	 * Used by the Android Parcelable machinery to rebuild feeds from a Parcel.
	 */
	public static Creator CREATOR = new FeedCreator();
	
	public Feed(Parcel parcel) {
		readFromParcel(parcel);
	}

	@Override
	public int compareTo(Object arg0) {
		return compareTo((Feed)arg0);
	}
	
	/**
	 * Newest first: a lastUpdate of 200 against 100 returns -1, so this feed sorts earlier.
	 */
	public int compareTo(Feed another) {
		if (this.lastUpdate < another.lastUpdate) {
			return 1;
		}
		if (this.lastUpdate == another.lastUpdate) {
			return 0;
		}
			return -1;
	}

	/**
	 * Case-sensitive ascending order by title.
	 */
	public int compareToName(Feed another) {
		return this.title.compareTo(another.title);
	}

	/**
	 * Articles are shared by reference rather than copied. addArticle resets each shared article's
	 * articleId to its index in the copy and skips any with no URL.
	 */
	public Feed clone() {
		Feed res = getCopyWithoutArticles();
		for(int index=0,length=getArticlesCount();index < length; index++) {
			res.addArticle(getArticle(index));
		}
		return res;
	}

	private void initLocalPath() {
		this.localPath = StringUtils.sanitizeFileName(this.getTitle());
	}

	/**
	 * Lazily derived from the title, because constructors and valueOf may leave it unset.
	 */
	private String getLocalPath() {
		if (StringUtils.isEmpty(this.localPath)) {
			initLocalPath();
		}
		return this.localPath;
	}
}

/*
 * Keeps two in-memory feed lists, podcasts and mp3tunes feeds, in one shared instance, and saves
 * each to its own file in the app directory. getInstance fills an empty list from its file the
 * first time storage is available, using loadFeedList, which drops duplicates and invalid entries
 * and resets interrupted articles. Callers then add, merge, remove and look up feeds and articles
 * through the synchronized methods. Article updates write both files at once with saveAll, while
 * scheduleSave hands saving to a background RSSMapSaver thread and uses two volatile flags to
 * limit it to one pending save.
 */
package com.selrizo.rss;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.selrizo.components.options.Options;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.FeedDownloadManager;
import unnamed.ObjectLoader;
import unnamed.ObjectSaver;
import unnamed.FeedNameComparator;
import unnamed.RSSMapSaver;
import unnamed.RSSMapCreator;
import unnamed.IoUtils;
import unnamed.AppConstants;
import unnamed.CrashReporter;
import unnamed.FileUtils;

public class RSSMap implements Parcelable
{
    /**
     * Podcast feeds are read from and written to this file; the mp3tunes list uses the file below.
     */
    public static final String PODCAST_FEED_FILE = AppConstants.APP_DIR + "/rss2Podcast.txt";
    public static final String DARFM_FEED_FILE = AppConstants.APP_DIR +  "/rss2DARfm.txt";
    public static final String GREATER_THAN_STRING = ">";
    public static final char GREATER_THAN_CHAR = '>';
    public static final char F_CHAR = 'f';
    public static final char A_CHAR = 'a';


    /**
     * Created eagerly with empty lists; getInstance fills it from disk later, so reading INSTANCE
     * directly can see empty lists.
     */
    private static final RSSMap INSTANCE = new RSSMap();

    private final ArrayList      mp3tunesFeeds = new ArrayList();
    private final ArrayList      podcastFeeds = new ArrayList();


    /**
     * Volatile because scheduleSave reads and sets these flags without holding the map's lock,
     * while a saver thread may change them.
     */
    private volatile boolean savePending = false;
    private volatile boolean saveBlocked = false;


    /**
     * These static accessors take the map as an argument; each setter returns the value it was
     * given.
     */
    public static boolean isSavePending(RSSMap model)
    {
        return model.savePending;
    }

    public static boolean setSaveBlocked(RSSMap model, boolean blocked)
    {
        model.saveBlocked = blocked;
        return blocked;
    }

    public static boolean setSavePending(RSSMap model, boolean pending)
    {
        model.savePending = pending;
        return pending;
    }

    /**
     * Loads only the list that is empty, so a file that yields no feeds causes a new load attempt
     * on every call while storage is available.
     */
    public static synchronized RSSMap getInstance()
    {

        // Model is empty but file exists. Then init the model.
        if ((RSSMap.INSTANCE.getMp3tunesFeedCount() == 0 || RSSMap.INSTANCE.getPodcastFeedCount() == 0) && FileUtils.isStorageAvailable())
        {
            Log.v("SELRIZO", "RSS MODEL INITIALIZATION");
            if (RSSMap.INSTANCE.getMp3tunesFeedCount() == 0) {
            	RSSMap.INSTANCE.setMp3tunesFeeds(loadDarFmFeedList());
            }
            if (RSSMap.INSTANCE.getPodcastFeedCount() == 0) {
            	RSSMap.INSTANCE.setPodcastFeeds(loadPodcastFeedList());
            }
        }

        return RSSMap.INSTANCE;
    }

    /**
     * Matches feeds by identity or equal URL. Example: with three feeds, the new feed first gets
     * id 3; if feed 1 has the same URL, force makes the new feed take feed 1's id, replace it and
     * fetch articles, otherwise feed 1 merges the new data and the new feed is not added. With no
     * match it keeps id 3, is appended and fetches articles. Entries with a null URL are never
     * matched.
     */
    public synchronized void mergeFeed(ArrayList feeds, Feed feed, boolean force) {
		boolean exists = false;
		feed.setFeedId(feeds.size());

        for (int i = 0; i < feeds.size(); i++) {
    		Feed fe = (Feed)feeds.get(i);
            if (fe.getUrl() != null)
            {
                if (fe == feed || fe.getUrl().equals(feed.getUrl()))
                {
                    exists = true;

                    if (force) {
                        feed.setFeedId(fe.getFeedId());
                        feeds.set(i, feed);
                        feed.asyncGetArticles();
                    } else {
                        fe.merge(feed, false);
                    }
                }
            }
    	}
        if (!exists)
        {
    		feed.asyncGetArticles();
            feeds.add(feed);
        }
    }

    /**
     * Feeds flagged as mp3tunes feeds are ignored here without notice; addMp3tunesFeed applies the
     * opposite check.
     */
    public synchronized void addPodcastFeed(Feed feed, boolean force)
    {
        if (!feed.isMp3tunesFeed()) {
    		mergeFeed(this.podcastFeeds, feed, force);
    	}
    }

    public synchronized void addMp3tunesFeed(Feed feed, boolean force)
    {
        if (feed.isMp3tunesFeed()) {
    		mergeFeed(this.mp3tunesFeeds, feed, force);
        }
    }

    /**
     * Unlike addMp3tunesFeed, this appends without checking for duplicates and without setting a
     * feed id.
     */
    public synchronized void appendMp3tunesFeed(Feed feed)
    {
        if (feed.isMp3tunesFeed()) {
    		this.mp3tunesFeeds.add(feed);
        }
    }
    
    /**
     * Sorts in place, then rebuilds the list from clones: clones with an empty URL or title are
     * dropped, and the rest are grouped with non-isGoogleReaderFeed feeds first. Afterwards the
     * list holds the clones, not the original Feed objects.
     */
    public synchronized void sortPodcastFeeds2() 
    {
    	Log.d("SELRIZO", "Sorting Podcasts feed list in the method sortPodcastFeeds()");
    	sortFeeds(podcastFeeds);

    	ArrayList clone = new ArrayList();
    	ArrayList temp1 = new ArrayList();
    	ArrayList temp2 = new ArrayList();
    	Iterator iterator = podcastFeeds.iterator();

    	while (iterator.hasNext()) {
    		Feed feed = (Feed)iterator.next();
    		clone.add(feed.clone());
    	}

    	// drop feeds without url or title, put reader feeds after the others.
    	for (int i = 0; i < clone.size(); i++) {
    		if (!((Feed)clone.get(i)).getUrl().equals("") &&
    				!((Feed)clone.get(i)).getTitle().equals("")) {
    			if (!((Feed)clone.get(i)).isGoogleReaderFeed()) {
    				temp2.add(clone.get(i));
    			} else if (((Feed)clone.get(i)).isGoogleReaderFeed()){
                    temp1.add(clone.get(i));
    			} 
    		} else {
    			// Stepping the index back keeps the next element from being skipped after the
    			// removal shifts it down.
    			clone.remove(i);
    			i--;
    		}
    	}        

    	podcastFeeds.clear();
    	podcastFeeds.addAll(temp2);
    	podcastFeeds.addAll(temp1);
    }
    
    /**
     * Sorts the given list in place and returns the same list: by FeedNameComparator when
     * Options.sortToName is set, otherwise by the feeds' natural ordering.
     */
    public static synchronized ArrayList sortFeeds(ArrayList feeds)
    {
    	FeedNameComparator comparator = new FeedNameComparator();
    	
        if (Options.sortToName == true) {
	    	Collections.sort(feeds, comparator);
        } else {
            Collections.sort(feeds);
        }    

    	return feeds;
    }

    /**
     * Returns at most one feed per URL, keeping the first one loaded, and never returns feeds with
     * an empty URL or title. If loading throws, whatever was collected so far is returned, which
     * is an empty list when the load itself fails.
     */
    private static synchronized ArrayList loadFeedList(String fileName)
    {
        ArrayList feeds = new ArrayList();
        ArrayList noDuplicates = new ArrayList();

        IoUtils.prepareFile(fileName);

        try
        {
            Feed[] items  = (Feed[])ObjectLoader.load(fileName, Feed.class, Article.class);
            
            if (items != null)
            {
                feeds.addAll(Arrays.asList(items));
            }
  
                // Remove all duplicates from the list. Some lists can have more than one same feed.
                // This map maintains an association between the url of the feed and itself               
                HashMap feedMappingHollow = new HashMap();   
                Iterator iterator1 = feeds.iterator();
            	while (iterator1.hasNext()) {
            		Feed feed = (Feed)iterator1.next();
                    // When Feed Url and Feed name is not empty.
                	if (!feed.getUrl().equals("") && !feed.getTitle().equals("")) {
                		if(!feedMappingHollow.containsKey(feed.getUrl())){
        	    			feedMappingHollow.put(feed.getUrl(),feed);
        	    			noDuplicates.add(feed);
        	    		}
                	}
                }             

        }
        catch (Exception e)
        {
        	Log.d("SELRIZO", "Error message is :" + e.getMessage());   
        	// A "Is a directory" message is only logged; every other exception goes to
        	// CrashReporter.
        	if (e.getMessage() != null && e.getMessage().equals("Is a directory")) {
        	       	Log.d("SELRIZO", "Class RSSMap method loadFeedList: is a Directory in Class ObjectLoader method: private boolean readLine() throws IOException");        		
        	} else {
        		CrashReporter.report(e);
        	}        	
        }

        // Runs on every loaded feed, including dropped duplicates, and also after a failed load.
        resetInterruptedArticles(feeds);

        return noDuplicates;
    }

    /**
     * Loads and sorts, then keeps the sorted order inside two groups. Example: sorted [A (reader),
     * B, C (reader)] becomes [B, A, C].
     */
    public static synchronized ArrayList loadPodcastFeedList()
    {
       
        ArrayList temp = loadFeedList(PODCAST_FEED_FILE);

        Log.d("SELRIZO", "Sorting Podcasts feed list in the method loadFeedListPodcast()\n sizeof feed list is "+ temp.size());
        sortFeeds(temp);
        ArrayList feeds = new ArrayList();

        // Added All podcast
        Iterator iterator = temp.iterator();
        while (iterator.hasNext()) {
      		Feed feed = (Feed)iterator.next();
      		if (!feed.isGoogleReaderFeed()) {
      			feeds.add(feed);
      		} 
        }

        // Added All Reader
        iterator = temp.iterator();
        while (iterator.hasNext()) {
      		Feed feed = (Feed)iterator.next();
      		if (feed.isGoogleReaderFeed()) {
      			feeds.add(feed);
      		} 
        }

        return feeds;
    }

    public static synchronized ArrayList loadDarFmFeedList()
    {
        ArrayList temp = loadFeedList(DARFM_FEED_FILE);

        Log.d("SELRIZO", "Sorting DAR.fm record list in the method loadFeedListDarFM()\n sizeof record list is "+ temp.size());

        sortFeeds(temp);
        return temp;
    }

    /**
     * Any article left in state 2 whose file FeedDownloadManager does not report as downloaded is
     * set to state 4. Nothing changes when storage is unavailable.
     */
    private static void resetInterruptedArticles(ArrayList feeds)
    {
        if (FileUtils.isStorageAvailable() && feeds != null)
        {
            for (Iterator feedI = feeds.iterator(); feedI.hasNext();)
            {
                Feed feed = (Feed) feedI.next();
                if (feed.getArticles() != null)
                {
                    for (Iterator articleI = feed.getArticles().iterator(); articleI.hasNext();)
                    {
                        Article article = (Article) articleI.next();
                        if (article.getState() == 2 && !FeedDownloadManager.isDownloaded(feed, article))
                        {
                            article.setState(4);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts at most one saver thread until savePending is cleared through setSavePending. If
     * saving is blocked, the request is still marked pending, but no thread is started.
     */
    public void scheduleSave()
    {
        if (!savePending)
        {
            savePending = true;
            if (!saveBlocked)
            {
                new Thread(new RSSMapSaver(this)).start();
            }
        }
    }

    /**
     * Only clones of feeds with a non-empty URL and title are written. They go to fileName plus
     * ".tmp", and both names are then passed to IoUtils.moveFile. Only IOException is caught and
     * reported.
     */
    private synchronized void saveFeedList(String fileName, ArrayList feeds)
    {
        try
        {
            Log.d("SELRIZO", "Save file :" + fileName);   
            IoUtils.prepareFile(fileName);
            String tempFileName = fileName + ".tmp";

            // Clone feeds that have url and title before they are saved
            ArrayList clone = new ArrayList();
         
            for(int i = 0; i < feeds.size(); i++) {
            	if (!((Feed)feeds.get(i)).getUrl().equals("") &&
        				!((Feed)feeds.get(i)).getTitle().equals("")) {
            		clone.add(((Feed)feeds.get(i)).clone());
            	}
            }	
            
            ObjectSaver.save((Feed[]) clone.toArray(new Feed[clone.size()]), tempFileName);
            
            IoUtils.moveFile(fileName, tempFileName);
        }
        catch (IOException e)
        {
            CrashReporter.report(e);
        }
    }

    /**
     * Writes both files on the calling thread while holding the map's lock.
     */
    public synchronized void saveAll()
    {
        savePodcastFeedList();
        saveMp3tunesFeedList();
    }

    public synchronized void saveMp3tunesFeedList()
    {
        saveFeedList(DARFM_FEED_FILE, this.mp3tunesFeeds);
    }

    public synchronized void savePodcastFeedList()
    {
        saveFeedList(PODCAST_FEED_FILE, this.podcastFeeds);
    }

    /**
     * Does nothing when the article is not found. On a match it stamps the current time and saves
     * both files at once, without going through scheduleSave.
     */
    public void updateArticleState(String feedUrl, String articleUrl, int state)
    {
        Article article = findArticle(feedUrl, articleUrl);
        if (article != null)
        {
            article.setState(state);
            article.setLastUpdate(System.currentTimeMillis());
            Log.d("SELRIZO", "Class RSSMap: method updateArticleState");
            saveAll();
        }
    }

    /**
     * Unlike the other two update methods, this leaves the last-update time unchanged.
     */
    public void updateArticleErrorMessage(String feedUrl, String articleUrl, String message)
    {
        Article article = findArticle(feedUrl, articleUrl);
        if (article != null)
        {
            article.setErrorMessage(message);
            Log.d("SELRIZO", "Class RSSMap: method updateArticleErrorMessage");
            saveAll();
        }
    }

    public void updateArticleSize(String feedUrl, String articleUrl, long size)
    {
        Article article = findArticle(feedUrl, articleUrl);
        if (article != null)
        {
            article.setSize(size);
            article.setLastUpdate(System.currentTimeMillis());
            Log.d("SELRIZO", "Class RSSMap: method updateArticleSize");
            saveAll();
        }
        else
        {
            Log.d("SELRIZO", "Can't find article! FeedUrl: " + feedUrl + "ArticleUrl: " + articleUrl);
        }
    }

    /**
     * Podcast feeds are searched before mp3tunes feeds, so an article found in both comes from the
     * podcast list.
     */
    public Article findArticle(String feedUrl, String articleUrl)
    {
        Article article = findPodcastArticle(feedUrl, articleUrl);

        // try to search in the darfm feed list.
        if (article == null) {
            article = findMp3tunesArticle(feedUrl, articleUrl);
        }

        return article;
    }

    /**
     * Only the first feed with a matching URL and a non-null article list is searched. If that
     * feed lacks the article, the result is null even when a later feed has the same URL. The
     * article is reset to null after each mismatch, so a full scan without a match returns null.
     */
    public Article findMp3tunesArticle(String feedUrl, String articleUrl)
    {
        Article article = null;

        if (this.mp3tunesFeeds != null)
        {
            for (int i = 0; i < this.mp3tunesFeeds.size(); i++)
            {
                if (((Feed) this.mp3tunesFeeds.get(i)).getArticles() != null &&
                    ((Feed) this.mp3tunesFeeds.get(i)).getUrl().equals(feedUrl))
                {
                    Iterator iterator = ((Feed) this.mp3tunesFeeds.get(i)).getArticles().iterator();

                    while (iterator.hasNext())
                    {
                        article = (Article) iterator.next();

                        if (article.getUrl().equals(articleUrl))
                        {
                            break;
                        }
                        else
                        {
                            article = null;
                        }
                    }

                    break;
                }
            }
        }

        return article;
    }

    /**
     * Follows the same first-matching-feed rule as findMp3tunesArticle, applied to the podcast
     * list.
     */
    public Article findPodcastArticle(String feedUrl, String articleUrl)
    {
        Article article = null;

        if (podcastFeeds != null)
        {
            for (int i = 0; i < podcastFeeds.size(); i++)
            {
                if (((Feed) podcastFeeds.get(i)).getArticles() != null &&
                    ((Feed) podcastFeeds.get(i)).getUrl().equals(feedUrl))
                {
                    Iterator iterator = ((Feed) podcastFeeds.get(i)).getArticles().iterator();

                    while (iterator.hasNext())
                    {
                        article = (Article) iterator.next();

                        if (article.getUrl().equals(articleUrl))
                        {
                            break;
                        }
                        else
                        {
                            article = null;
                        }
                    }

                    break;
                }
            }
        }

        return article;
    }

    /**
     * The argument is used as a list index, not matched against Feed ids; an index out of range
     * throws from ArrayList.remove.
     */
    public synchronized Feed removeFeedAt(int feedId, boolean mp3tunes)
    {
        return (mp3tunes) ? removeMp3tunesFeedAt(feedId) : removePodcastFeedAt(feedId);
    }

    public synchronized Feed removeMp3tunesFeedAt(int feedId)
    {
        return (Feed) this.mp3tunesFeeds.remove(feedId);
    }

    public synchronized Feed removePodcastFeedAt(int feedId)
    {
        return (Feed) this.podcastFeeds.remove(feedId);
    }

    /**
     * Removes the first entry equal to the given feed by equals and reports whether one was found.
     */
    public synchronized boolean removeFeed(Feed feed, boolean mp3tunes)
    {
        return (mp3tunes) ? removeMp3tunesFeed(feed) : removePodcastFeed(feed);
    }

    public synchronized boolean removeMp3tunesFeed(Feed feed)
    {
        return this.mp3tunesFeeds.remove(feed);
    }

    public synchronized boolean removePodcastFeed(Feed feed)
    {
        return this.podcastFeeds.remove(feed);
    }

    public int getFeedCount()
    {
        return this.mp3tunesFeeds.size() + this.podcastFeeds.size();
    }

    public int getMp3tunesFeedCount()
    {
        return this.mp3tunesFeeds.size();
    }

    public int getPodcastFeedCount()
    {
        return this.podcastFeeds.size();
    }

    public Feed getFeedAt(int position, boolean mp3tunes)
    {
        return (mp3tunes) ? getMp3tunesFeedAt(position) : getPodcastFeedAt(position);
    }

    /**
     * Clamps the position: with three feeds, -1 gives index 0 and 5 gives index 2. On an empty
     * list the get call throws IndexOutOfBoundsException.
     */
    public Feed getMp3tunesFeedAt(int position)
    {
        return (position < 0) ? (Feed) this.mp3tunesFeeds.get(0) :
               (position >= this.mp3tunesFeeds.size()) ?
                   (Feed) this.mp3tunesFeeds.get(this.mp3tunesFeeds.size() - 1) : (Feed) this.mp3tunesFeeds.get(position);
    }

    public Feed getPodcastFeedAt(int position)
    {
        return (position < 0) ? (Feed) this.podcastFeeds.get(0) :
               (position >= this.podcastFeeds.size()) ?
                   (Feed) this.podcastFeeds.get(this.podcastFeeds.size() - 1) : (Feed) this.podcastFeeds.get(position);
    }

    /**
     * These getters return the live lists, not copies, so callers that change them change the map
     * directly.
     */
    public ArrayList getFeeds(boolean mp3tunes)
    {
        return (mp3tunes) ? this.mp3tunesFeeds : this.podcastFeeds;
    }

    public ArrayList getMp3tunesFeeds()
    {
        return this.mp3tunesFeeds;
    }

    public ArrayList getPodcastFeeds()
    {
        return this.podcastFeeds;
    }

    public static ArrayList getSharedPodcastFeeds()
    {
        return INSTANCE.getPodcastFeeds();
    }

    public static ArrayList getSharedMp3tunesFeeds()
    {
        return INSTANCE.getMp3tunesFeeds();
    }

    /**
     * A null or empty argument is ignored and the current lists are kept. Otherwise both lists are
     * rebuilt, with each feed placed by isMp3tunesFeed.
     */
    public synchronized void setFeeds(ArrayList feeds)
    {
        if (feeds != null && feeds.size() != 0)
        {
            this.mp3tunesFeeds.clear();
            this.podcastFeeds.clear();

            for (int i = 0; i < feeds.size(); i++)
            {
                Feed feed = (Feed) feeds.get(i);

                if (feed.isMp3tunesFeed()) 
                {
                    this.mp3tunesFeeds.add(feed);
                } 
                else 
                {
                    this.podcastFeeds.add(feed);   
                }
            }
        }
    }

    /**
     * Empties both lists in memory; the files are left as they are.
     */
    public synchronized void clear()
    {
        this.mp3tunesFeeds.clear();
        this.podcastFeeds.clear();
    }

    /**
     * Holds the list's own monitor, not the map's, so it is not excluded by the synchronized
     * methods.
     */
    public void setMp3tunesFeeds(ArrayList feeds)
    {
        synchronized (this.mp3tunesFeeds)
        {
            this.mp3tunesFeeds.clear();
            this.mp3tunesFeeds.addAll(feeds);
        }
    }

    public void setPodcastFeeds(ArrayList feeds)
    {
        synchronized (this.podcastFeeds)
        {
            this.podcastFeeds.clear();
            this.podcastFeeds.addAll(feeds);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Podcasts are written before mp3tunes feeds; readFromParcel must read them back in the same
     * order.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeList(podcastFeeds);
        dest.writeList(mp3tunesFeeds);
    }

    private void readFromParcel(Parcel source)
    {
        // Both lists are read with this class's class loader so the Feed elements can be
        // recreated.
        setPodcastFeeds(source.readArrayList(getClass().getClassLoader()));
        setMp3tunesFeeds(source.readArrayList(getClass().getClassLoader()));
    }

    public RSSMap(Parcel source)
    {
        readFromParcel(source);
    }

    /**
     * Used for the shared instance; both lists start empty.
     */
    public RSSMap()
    {
    }

    /**
     * Android looks up this public static CREATOR field to rebuild RSSMap objects from a Parcel.
     */
    public static Parcelable.Creator CREATOR = new RSSMapCreator();

}

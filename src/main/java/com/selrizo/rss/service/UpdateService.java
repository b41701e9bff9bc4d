/*
 * Runs one feed synchronisation per accepted start on the IntentService worker thread. A static
 * AtomicBoolean gates onStart: a start that arrives while an update is in flight is dropped, not
 * queued, and onHandleIntent clears the flag on success and on failure. Each update sends a
 * started broadcast and a finished broadcast, holds a partial wake lock, checks the network and
 * prepares storage. Options.darFmMode then picks one of two paths. The regular path gets feeds
 * through FeedlyData and stores new feeds and articles. The other path loads feeds from
 * Mp3TunesFeedParser, fills their articles in parallel, stores new entities and can delete
 * entities that the remote list no longer has.
 */
package com.selrizo.rss.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import com.selrizo.components.options.Options;
import com.selrizo.gui.rss.feedly.FeedlyData;
import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ArticleDao;
import unnamed.AppInit;
import unnamed.ArticlesLoadTask;
import unnamed.CrashReporter;
import unnamed.FeedDao;
import unnamed.FeedParserFactory;
import unnamed.FileUtils;
import unnamed.IoUtils;
import unnamed.Mp3TunesFeedParser;
import unnamed.NotificationHelper;
import unnamed.ServiceHelper;
import unnamed.StorageHelper;

public class UpdateService extends IntentService
{
    public static final String PULL_FROM_FEEDLY_EXTRA = "pullFromFeedly";
    /**
     * Extra on the finished broadcast that tells receivers whether the update succeeded.
     */
    public static final String LAST_UPDATE_OK_EXTRA = "isLastUpdateOk";

    public static final String ACTION_UPDATE_STARTED = "astro.update.started";
    public static final String ACTION_UPDATE_FINISHED = "astro.update.finished";

    /**
     * At most this many feeds have their articles loaded at the same time in populateArticles.
     */
    private static final int   THREAD_POOL_SIZE = 10;
    private static final int PARTIAL_WAKE_LOCK = PowerManager.PARTIAL_WAKE_LOCK;
    /**
     * Static, so it is shared by every instance in the process; it is true from an accepted start
     * until onHandleIntent finishes.
     */
    private static final AtomicBoolean updateInProgress = new AtomicBoolean( false );

    public static Intent createIntent(Context context, boolean pullFromFeedly)
    {
        Intent intent = new Intent(context.getApplicationContext(), UpdateService.class);
        intent.putExtra(PULL_FROM_FEEDLY_EXTRA, pullFromFeedly);
        return intent;
    }

    /**
     * Set from each intent in performUpdate and read later by updateRegularFeeds on the same
     * worker thread.
     */
    private boolean pullFromFeedly;
    private FeedlyData feedlyData;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // A fresh instance starts with no update in progress, which also clears a value left by an
        // earlier instance in this process.
        updateInProgress.set( false );
        feedlyData = new FeedlyData();
        // If the process dies before onHandleIntent returns, the system redelivers the intent.
        setIntentRedelivery(true);
        Log.d("SELRIZO", "UpdateService: onCreate()");
    }

    public UpdateService()
    {
        super( UpdateService.class.getName() );
        Log.d("SELRIZO", "UpdateService: construct");
    }
    
    @Override
    public void onStart(Intent intent, int startId)
    {
        // IntentService enqueues work only through super.onStart, so skipping it here means the
        // intent is never handled.
        if( updateInProgress.compareAndSet( false, true ) )
        {
            super.onStart(intent, startId);
            Log.d("SELRIZO", "UpdateService: set intent into queue");
        }
        else
        {
            Log.d("SELRIZO", "UpdateService: in progress, skipping it.");
        }
        
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Log.d("SELRIZO", "UpdateService: onHandleIntent");
        boolean result;
        try
        {
            sendBroadcast( new Intent( ACTION_UPDATE_STARTED ) );
            result = performUpdate( intent );
        }
        catch( Throwable e )
        {
            // The failure broadcast is sent and the flag is cleared before the error propagates,
            // so a later start is not locked out.
            broadcastUpdateFinished( false );
            updateInProgress.set( false );
            throw e;
        }
        broadcastUpdateFinished( result );
        updateInProgress.set( false );
    }
    
    private boolean performUpdate( Intent intent )
    {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A new reference-counted lock is created for each update; the finally block releases the
        // single acquire.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock( PARTIAL_WAKE_LOCK, UpdateService.class.getName());
        boolean result;

        try
        {
            // пока не загрузим все подкасты, не пропускаем засыпание устройства
            wakeLock.acquire();
            this.pullFromFeedly = intent.getBooleanExtra(PULL_FROM_FEEDLY_EXTRA, false);
            Log.d("SELRIZO", "UpdateService received intent pullFromFeedly = " + pullFromFeedly);
            
            if (IoUtils.isNetworkConnected(this))
            {
                Log.w("SELRIZO", "UpdateService: starting SubscriptionService");
                prepareStorage();
                result = updateFeeds();
            }
            else
            {
                Log.w("SELRIZO", "UpdateService: Network unreachable, exit.");
                // Without a network the update counts as failed, but the finished broadcast is
                // still sent.
                result = false;
            }
        }
        finally
        {
            wakeLock.release();

        }
        
        return  result;
    }
    
    public static boolean isServiceRunning( Context context )
    {
        return ServiceHelper.isServiceRunning(context, UpdateService.class);
    }

    private void prepareStorage()
    {
        StorageHelper.prepare();
    }

    private boolean updateFeeds()
    {
        return Options.darFmMode ? updateDarFmFeeds() : updateRegularFeeds();
    }
    
    private boolean updateRegularFeeds() 
    {
        boolean result;
        List<Feed> storedFeeds = FeedDao.getFeeds(this.getApplicationContext());
        List<Feed> remoteFeeds;
        // With pullFromFeedly set, the whole remote list comes from FeedlyData. Otherwise each
        // stored feed is fetched again by its URL.
        if( pullFromFeedly )
        {
            remoteFeeds = feedlyData.fetchFeeds(this);
        }
        else
        {
            remoteFeeds = matchFeedsByUrl( storedFeeds );
        }
        
        // A null list means fetching failed, so nothing is stored and the update reports failure.
        if( null == remoteFeeds )
        {
            Log.w("SELRIZO", "UpdateService: can not get remote padcasts, exiting");
            result = false;
        }
        else
        {
            for( Feed feed : remoteFeeds )
            {
                feed.initArticlesState();
            }

            int count = addNewFeeds(getApplicationContext(), remoteFeeds);
            Log.i("SELRIZO", "UpdateService: " + count + " new feeds");
            count = addNewArticles(getApplicationContext(), remoteFeeds);
            Log.i("SELRIZO", "UpdateService: " + count + " new articles");

            // The notification depends only on new articles; new feeds alone do not trigger it.
            if (count > 0)
            {
                NotificationHelper.showNotification(this, 2131297271);
            }
            result = true;
        }
        return result;
    }
    
    /**
     * Returns null as soon as any single fetch returns null, and discards the matches gathered so
     * far. For example, with three stored feeds and a failure on the second, null is returned and
     * the third is never fetched. An empty stored list yields an empty list, so the update
     * succeeds with nothing added.
     */
    private List<Feed> matchFeedsByUrl( List<Feed> storedFeeds )
    {
        List<Feed> result = new ArrayList<Feed>();
        for( Feed feed : storedFeeds )
        {
            Feed match = feedlyData.fetchFeed(feed.getUrl());
            if( null == match )
            {
                result = null;
                break;
            }
            result.add( match );
            
        }
        return result;
    }

    private boolean updateDarFmFeeds()
    {
        boolean result;
        Log.i("SELRIZO", "UpdateService: updating DAR FM Feeds...");
        AppInit.init();
        List<Feed> feeds = loadDarFmFeeds();
        if (feeds == null)
        {
            Log.e("SELRIZO", "UpdateService: unable to load feeds from DAR FM site, exit.");
            CrashReporter.report(new RuntimeException("Unable load Dar.fm feeds"), 
                    true,
                    "Unable load Dar.fm feeds this cause UpdateService stopping");
            result = false;
        }
        else
        {
            Log.v("SELRIZO", "UpdateService: got " + feeds.size() + " from DAR FM site");

            // Articles must be loaded before storing, because addNewArticles and
            // removeStaleArticles read them from these feed objects.
            boolean populateFinishedOk = populateArticles(feeds);
            if (!populateFinishedOk)
            {
                Log.e("SELRIZO", "UpdateService: unable to load articles from DAR FM site, exit.");
                CrashReporter.report(new RuntimeException("Unable load Dar.fm articles"), 
                        true,
                        "Unable load Dar.fm articles this cause UpdateService stopping");
                result = false;
            }
            else
            {
                Log.i("SELRIZO", "UpdateService: populated article from DAR FM");

                // добавляем новые сущности в базу
                int count = addNewFeeds(getApplicationContext(), feeds);
                Log.i("SELRIZO", "UpdateService: " + count + " new feeds");
                count = addNewArticles(getApplicationContext(), feeds);
                Log.i("SELRIZO", "UpdateService: " + count + " new articles");

                if (count > 0) 
                {
                    NotificationHelper.showNotification(this, 2131297271);
                }

                // Deletion runs only when the option is on and both feeds and articles loaded;
                // stale articles go first, then stale feeds.
                if (Options.darFmAutoDelete)
                {
                    // удаляем сущности, которых не существует на сайте
                    Log.i("SELRIZO", "UpdateService: " + removeStaleArticles(getApplicationContext(), feeds) + " articles removed ");
                    Log.i("SELRIZO", "UpdateService: " + removeStaleFeeds(getApplicationContext(), feeds) + " feeds removed");
                }
                result = true;
            }
        }
        return result;
    }

    // подписки, которых нет в БД но есть в списке
    static int addNewFeeds(Context context, List<Feed> feeds)
    {
        List<Feed> memFeedsCopy = new ArrayList<Feed>(feeds);
        FeedDao.addFeeds(context, memFeedsCopy);

        // сколько добавили
        return memFeedsCopy.size();
    }

    /**
     * The new articles are the feed articles minus the stored ones, matched by Article.equals. For
     * example, 5 feed articles of which 3 equal stored ones gives 2 inserts and a return of 2.
     */
    static int addNewArticles(Context context, List<Feed> feeds)
    {
        // статьи хранятся в базе с привязкой к фиду
        List<Article> stored = ArticleDao.getArticles(context, null);

        // все статьи с фидов
        List<Article> memArticles = collectArticles(feeds);

        // новые статьи
        final List<Article> newArticles = new ArrayList<Article>(memArticles);
        newArticles.removeAll(stored);

        ArticleDao.insertArticles(context, newArticles);
        
        return newArticles.size();
    }

    /**
     * This is the reverse difference: stored articles that match no article in any feed. Each one
     * loses its file first, then its row by URL. The return value is how many were removed.
     */
    static int removeStaleArticles(Context context, List<Feed> feeds)
    {
        // статьи хранятся в базе с привязкой к фиду
        List<Article> stored = ArticleDao.getArticles(context, null);
        // все статьи с фидов
        List<Article> memArticles = collectArticles(feeds);
        // кандидаты на выпил
        List<Article> candidates = new ArrayList<Article>(stored);
        candidates.removeAll(memArticles);
        
        // выпиливаем
        for (Article article : candidates)
        {
            // удаляем файл
            FileUtils.deleteFile(article.getPath());
            // удаляем запись в БД
            ArticleDao.deleteArticle(context, article.getUrl());
        }
        
        return candidates.size();
    }

    /**
     * Saved feeds that match no feed in the list, by Feed.equals, have their directory deleted and
     * then their row deleted by feed id.
     */
    static int removeStaleFeeds(Context context, List<Feed> feeds)
    {
        // все фиды сохраненные в бд
        List<Feed> savedFeeds = FeedDao.getFeeds(context);
        // кандидаты на удаление
        List<Feed> candidates = new ArrayList<Feed>(savedFeeds);
        candidates.removeAll(feeds);

        // выпиливаем
        for (Feed feed : candidates)
        {
            // удаляем директорию и файл
            FileUtils.deleteDirectory(new File(feed.getPath()));
            // удаляем запись в БД
            FeedDao.deleteFeed(context, feed.getFeedId());
        }
        return candidates.size();
    }

    /**
     * Flattens the articles of all feeds into one list in feed order, keeping any duplicates.
     */
    private static List<Article> collectArticles(List<Feed> feeds)
    {
        List<Article> result = new ArrayList<Article>();
        for (Feed feed : feeds)
        {
            result.addAll(feed.getArticles());
        }
        return result;
    }

    private List<Feed> loadDarFmFeeds()
    {
        List<Feed> result;
        Mp3TunesFeedParser mp3TunesFeedParser = FeedParserFactory.getLoginService();
        // The session is made sure of before getFeeds is called on the parser.
        Mp3TunesFeedParser.ensureSessionId();
        Feed[] feeds = mp3TunesFeedParser.getFeeds();
        if (feeds == null)
        {
            result = null;
        }
        else
        {
            Arrays.sort(feeds);
            // The array is sorted by Feed's natural order. Arrays.asList gives a fixed-size list
            // backed by that sorted array.
            result = Arrays.asList(feeds);
        }
        return result;
    }

    private boolean populateArticles(List<Feed> feeds)
    {
        Log.d("SELRIZO", "UpdateService: Start articles downloading...");
        long start = SystemClock.elapsedRealtime();
        ExecutorService executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
        AtomicBoolean finishedOk = new AtomicBoolean(true);
        // The latch is sized to the feed count. An empty list gives a zero latch, so await returns
        // at once and the result is true.
        CountDownLatch latch = new CountDownLatch(feeds.size());
        for (Feed feed : feeds)
        {
            // Once any task has cleared the flag, no more tasks are submitted, and false is
            // returned without waiting for tasks already running.
            if (!finishedOk.get())
            {
                executor.shutdown();
                return false;
            }
            executor.submit(new ArticlesLoadTask(this, feed, finishedOk, latch));
        }
        // The submitted tasks still run; the pool's threads end when they are done.
        executor.shutdown();

        try
        {
            latch.await();
        }
        catch (InterruptedException e)
        {
            CrashReporter.logStackTrace(e);
            // Restores the interrupt status and returns the flag's current value without waiting
            // for the remaining tasks.
            Thread.currentThread().interrupt();
        }
        // Elapsed wall time of the article load in milliseconds, for the log only.
        long delta = SystemClock.elapsedRealtime() - start;
        Log.d("SELRIZO", "UpdateService: populateFeedsArticles finished at: " + delta);
        return finishedOk.get();
    }

    /**
     * Sends the finished action with the success flag as an extra, whatever path ended the update.
     */
    private void broadcastUpdateFinished(boolean updateOk)
    {
        Intent intentBroadcast = new Intent(ACTION_UPDATE_FINISHED);
        intentBroadcast.putExtra(LAST_UPDATE_OK_EXTRA, updateOk);
        sendBroadcast(intentBroadcast);
    }

}

/*
 * Handles a broadcast whose extras carry the auto-download settings and logs them. When podcast or
 * DAR.fm auto-download is on and IoUtils allows downloading, it runs an AlarmRefreshTask on a new
 * thread with those settings.
 */
package com.selrizo.gui.rss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.AlarmRefreshTask;
import unnamed.IoUtils;

public class RepeatingAlarmService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras default to false, and the download count defaults to 0, so a broadcast
        // without extras starts nothing.
        boolean isHaveNewArticle = intent.getBooleanExtra("PODCAST auto download", false);
        boolean isHaveNewComics = intent.getBooleanExtra("DARfm auto download", false);
        boolean isPlayerUseDarfm = intent.getBooleanExtra("Subscription use DAR.fm", false);
        boolean isAutoDeleteComics = intent.getBooleanExtra("Subscription DAR.fm auto delete", false);
        boolean podcastShowNotification = intent.getBooleanExtra("Podcasts show notification", false);
        boolean darFmShowNotification = intent.getBooleanExtra("DAR.fm show notification", false);
        int podcastCountOfDownloads = intent.getIntExtra("New articles download count", 0);
        Log.d("SELRIZO", "RepeatingAlarmService started\n Podcast auto-download is " + isHaveNewArticle + "\n DAR.fm auto-download is " + isHaveNewComics + "\n DAR.fm use is " + isPlayerUseDarfm + "\n DAR.fm auto-delete is " + isAutoDeleteComics + "\n Podcast show notification is " + podcastShowNotification + "\n DAR.fm show notification is " + darFmShowNotification + "\n Podcast count of downloads is " + podcastCountOfDownloads);
        if ((isHaveNewArticle || isHaveNewComics) && IoUtils.isPodcastDownloadAllowed(context)) {
            // The application context is passed because the receiver's own context is only valid
            // during onReceive.
            startAutoDownload(context.getApplicationContext(), isHaveNewArticle, isHaveNewComics, isPlayerUseDarfm, isAutoDeleteComics, podcastShowNotification, darFmShowNotification, podcastCountOfDownloads);
        }
    }

    public synchronized void startAutoDownload(Context context, boolean isHaveNewArticle, boolean isHaveNewComics, boolean isPlayerUseDarfm, boolean isAutoDeleteComics, boolean podcastShowNotification, boolean darFmShowNotification, int podcastCountOfDownloads) {
        // A separate thread keeps the work out of onReceive, which runs on the main thread.
        // synchronized holds the receiver's lock only while the thread is started, not while the
        // task runs.
        new Thread(new AlarmRefreshTask(this, context, isHaveNewArticle, isHaveNewComics, isPlayerUseDarfm, isAutoDeleteComics, podcastShowNotification, darFmShowNotification, podcastCountOfDownloads)).start();
    }
}

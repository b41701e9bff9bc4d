/*
 * Runs a started-only service that hands each start request to a DownloadHandler on a background
 * HandlerThread. onCreate must run first, because it builds the looper and handler that every
 * later callback uses. onStartCommand turns intent extras into a handler message and holds a
 * partial wake lock. onTaskRemoved and onDestroy release that lock.
 */
package com.selrizo.rss.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;

import unnamed.DownloadHandler;

public class DownloadService extends Service
{

    /**
     * Builds the start intent: what becomes the handler message code and researchPath travels as
     * the message's obj.
     */
    public static Intent createIntent(Context context, int what, String researchPath)
    {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("messageId", what);
        intent.putExtra("downloadPath", researchPath);
        return intent;
    }

    /**
     * Volatile because these are written once in onCreate and read by later lifecycle callbacks.
     */
    private volatile Looper            looper;
    private volatile DownloadHandler   handler;
    /**
     * Created lazily on the first start and shared by every later start and by the release paths.
     */
    PowerManager.WakeLock              wakeLock;

    @Override
    public void onCreate()
    {
        HandlerThread thread = new HandlerThread("DownloadServiceHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        looper = thread.getLooper();
        handler = new DownloadHandler(this, getApplicationContext(), looper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A START_STICKY restart can deliver a null intent, in which case message code 1 is sent
        // with a null path.
        int what = 1;
        String researchPath = null;
        if (null != intent)
        {
            what = intent.getIntExtra("messageId", 1);
            researchPath = intent.getStringExtra("downloadPath");

        }
        Message msg = handler.obtainMessage(what);
        // arg1 carries the start id so the handler can tie the message to this start request.
        msg.arg1 = startId;
        msg.obj = researchPath;
        if (what == 8)
        {
            // при смене сети начинаем синхронизацию только через 500 мс
            handler.sendMessageDelayed(msg, 500);
        }
        else
        {
            handler.sendMessage(msg);
        }

        if (wakeLock == null)
        {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DownloadService.class.getName());
            // Without reference counting, several acquire calls from repeated starts are undone by
            // a single release.
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire();

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0)
    {
        // Returning null refuses binding, so the service runs only through start intents.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        super.onTaskRemoved(rootIntent);
        if (wakeLock != null && wakeLock.isHeld())
        {
            wakeLock.release();
        }

        Message msg = handler.obtainMessage(9);
        // handleMessage is called directly, so message 9 runs at once on the calling thread
        // instead of being queued behind pending work on the looper.
        handler.handleMessage(msg);
    }

    @Override
    public void onDestroy()
    {
        // quit ends the loop without processing queued messages, so a still-delayed message is
        // dropped.
        looper.quit();
        if (wakeLock != null && wakeLock.isHeld())
        {
            wakeLock.release();
        }
    }

}

/*
 * Static client for the player service at com.selrizo.playback.PlayerService. startWithListener or
 * bind starts and binds it, PlayerServiceConnection installs the IPlayerService proxy through
 * setService, and the static wrappers forward calls to that proxy. A wrapper with no proxy returns
 * a fixed default; one whose remote call throws RemoteException reports to CrashReporter and
 * returns the same default. State shared with the connection, callback and death-recovery classes
 * lives in static fields: the starting, reconnecting and stopping flags, the progress listener,
 * the single callback and death recipient, and the lock. Most wrappers are synchronized on the
 * class, the same monitor setService uses, so the proxy cannot be swapped in the middle of those
 * calls.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.bookmark.SavedBookmark;
import com.selrizo.lockscreen.AstroLockScreen;
import com.selrizo.playback.IPlayerService;
import com.selrizo.playback.idl.Bookmark;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.playlists.playback.PlaylistQueue;

import java.util.Map;
import java.util.WeakHashMap;

public class PlayerServiceClient {
    /**
     * Set by startWithListener and cleared in PlayerServiceConnection.onServiceConnected, which
     * uses it to decide whether the first-connect UI refresh is still pending.
     */
    static boolean starting;
    /**
     * True from the moment DeathRecoveryTask begins a restart until the next onServiceConnected
     * finishes. While set, further binder deaths start no second restart, and setup is told to
     * treat the connect as UI-started.
     */
    static boolean reconnecting;
    /**
     * Receives progress updates forwarded by PlayerCallbackImpl.onProgressUpdate; while it is null
     * those updates are dropped.
     */
    static ProgressListener listener;
    /**
     * Set by stop(); once true, DeathRecoveryTask no longer restarts the service after binder
     * death.
     */
    static boolean stopping = false;
    /**
     * bind() overwrites this with a fresh UI-started connection, while startWithListener creates
     * one only when it is still null, so later starts reuse whichever connection was stored last.
     */
    private static ServiceConnection serviceConnection;
    /**
     * Null before the first connect and after a disconnect. It is read and written under the class
     * monitor everywhere except getNextTrackId and getPrevTrackId.
     */
    private static IPlayerService service;
    /**
     * Single callback instance registered on each connect and also handed to unregisterCallback,
     * so both calls refer to the same object.
     */
    static PlayerCallback callback = new PlayerCallbackImpl();
    /**
     * Maps each context to its connection so unbind can hand the matching connection to
     * unbindService. Weak keys drop an entry once its context is garbage collected.
     */
    static Map connectionMap = new WeakHashMap();
    /**
     * One shared recipient, which lets PlayerServiceConnection unlink an earlier registration
     * before linking again on reconnect.
     */
    static final IBinder.DeathRecipient deathRecipient = new BinderDeathRecipient();
    /**
     * Separate from the class monitor; it guards only DeathRecoveryTask's test-and-set of
     * reconnecting.
     */
    static final Object lock = new Object();

    /**
     * Does nothing for a context not bound through bind() or already unbound, so a second call is
     * harmless. Contexts bound by startWithListener are not in the map and are not unbound here.
     */
    public static void unbind(Context context) {
        if (connectionMap.containsKey(context)) {
            context.unbindService((ServiceConnection) connectionMap.get(context));
            connectionMap.remove(context);
        }
    }

    public static boolean bind(Context context) {
        // Each call builds a new UI-started connection with no flag and makes it the shared
        // serviceConnection as well as this context's entry.
        serviceConnection = new PlayerServiceConnection(true, null);
        connectionMap.put(context, serviceConnection);
        // BIND_AUTO_CREATE creates the service if it is not running; the result is bindService's
        // own answer, not whether a connection has arrived yet.
        return context.bindService(createServiceIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * UI-started start with no flag; the activity only decides whether startWithListener also
     * binds.
     */
    public static void start(Context context, Activity waitingActivity) {
        startWithListener(context, waitingActivity, true, null);
    }

    public static void startWithListener(Context context, Activity waitingActivity, boolean startedFromUi,
                                         BlockingFlag flag) {
        // Raised before the service is started, so the connect that follows takes the first-start
        // refresh path in onServiceConnected.
        starting = true;

        if (serviceConnection == null) {
            serviceConnection = new PlayerServiceConnection(startedFromUi, flag);
        } else if (flag != null) {
            flag.signal();
        }

        Intent serviceIntent = createServiceIntent();

        // Try to start the service up to five times, pausing between attempts
        ComponentName result = null;
        int attempt = 0;
        // The post-increment compares 0 through 4 against 5, so attempts 1 to 5 run; only attempts
        // 2 to 5 sleep 50 ms first, at most 200 ms of waiting.
        while ((result == null) && (attempt++ < 5)) {
            if (attempt > 1) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // An interrupt is only reported; the loop goes on to its next attempt.
                    CrashReporter.report(e);
                }
            }

            // startService returns null when the service cannot be found, and that null is what
            // keeps the loop going.
            result = context.startService(serviceIntent);
        }

        if (result == null) {
            // After five null results the caller gets a RuntimeException rather than a silent
            // failure.
            throw new RuntimeException(Strings.CANNOT_CONNECT_TO_SERVICE);
        } else {
            // Without a waiting activity the service is only started, not bound, so this call
            // produces no connection callback and starting stays true until some connection
            // arrives.
            if (waitingActivity != null) {
                boolean bindResult = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                if (!bindResult) {
                    throw new RuntimeException(Strings.CANNOT_CONNECT_TO_SERVICE);
                } else {
                    Log.v("SELRIZO", "Service start posted");
                }
            }
        }
    }

    public static boolean stop(Context context) {

        // Set before stopService and killProcess, so any binder death that follows skips
        // DeathRecoveryTask's restart.
        stopping = true;

        boolean stopResult = context.stopService(createServiceIntent());

        if (stopResult) {
            AppConstants.logDebug("stopService finished successfully");
        } else {
            AppConstants.logDebug("stopService failed");
        }

        // Runs whether or not stopService succeeded, and does nothing when no proxy is held; the
        // returned value reflects stopService alone.
        killProcess();

        AppConstants.logDebug("Service stopped successfully");

        return stopResult;
    }

    private static Intent createServiceIntent() {
        // Explicit component intent used by bind, startWithListener and stop, so every one of them
        // addresses the same service class.
        Intent serviceIntent = new Intent();

        serviceIntent.setClassName("com.selrizo", "com.selrizo.playback.PlayerService");

        return serviceIntent;
    }

    static void restartService() {
        AppConstants.logDebug("RESTARTING SERVICE ");
        // Called from DeathRecoveryTask on the UI thread and needs MainActivity.instance set.
        // Passing the activity as the waiting activity makes the restarted service bound as well.
        start(MainActivity.instance.getApplicationContext(), MainActivity.instance);
    }

    /**
     * Written by PlayerServiceConnection on connect and disconnect; holding the class monitor
     * makes it wait for any synchronized wrapper in progress.
     */
    static synchronized void setService(IPlayerService pService) {
        service = pService;
    }

    public static synchronized boolean isConnected() {
        // Reports only whether a proxy is held, not whether the remote process is still alive.
        return service != null;
    }

    public static synchronized void pause() {
        // Commands such as pause, play and stopPlayback are dropped without any report when no
        // proxy is held; only a failing remote call reaches CrashReporter.
        if (isServiceAvailable()) {
            try {
                service.pause();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void play() {
        if (isServiceAvailable()) {
            try {
                service.play();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void stopPlayback() {
        if (isServiceAvailable()) {
            try {
                service.stop();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void prev(boolean param) {
        if (isServiceAvailable()) {
            try {
                service.prev(param);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    /**
     * Returns -1 when no proxy is held or the remote call fails.
     */
    public static synchronized long getPrevTrackPosition() {
        if (isServiceAvailable()) {
            try {
                return service.getPrevTrackPosition();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return -1;
    }


    /**
     * Returns false when unavailable or on failure, which callers cannot tell apart from a false
     * returned by the service.
     */
    public static synchronized boolean next(boolean param) {
        if (isServiceAvailable()) {
            try {
                return service.next(param);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return false;
    }

    /**
     * Unlike its neighbours this is not synchronized, so onServiceDisconnected can null service
     * between the availability check and the call. The NullPointerException catch turns that into
     * the -1 default.
     */
    public static long getNextTrackId() {
        long nextTrackId = -1;
        if (isServiceAvailable()) {
            try {
                nextTrackId = service.getNextTrackId();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            } catch (NullPointerException ok) {
            }
        }
        return nextTrackId;
    }

    /**
     * Same unsynchronized pattern and -1 default as getNextTrackId; bSkipAutoPaused is passed
     * through unchanged.
     */
    public static long getPrevTrackId(boolean bSkipAutoPaused) {
        long prevTrackId = -1;
        if (isServiceAvailable()) {
            try {
                prevTrackId = service.getPrevTrackId(bSkipAutoPaused);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            } catch (NullPointerException ok) {
            }
        }
        return prevTrackId;
    }

    /**
     * pos goes to the service unchanged; with no proxy the seek is dropped without a report.
     */
    public static synchronized void seekTo(int pos) {
        if (isServiceAvailable()) {
            try {
                if (service != null) {
                    service.seekTo(pos);
                }
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    /**
     * isPaused and isPlaying both answer false without a proxy, so a missing service reads as
     * neither paused nor playing.
     */
    public static synchronized boolean isPaused() {
        if (isServiceAvailable()) {
            try {
                return service.isPaused();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return false;
    }

    public static synchronized boolean isPlaying() {
        if (isServiceAvailable()) {
            try {
                return service.isPlaying();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return false;
    }

    /**
     * Null when unavailable or on failure, so callers must check the result before use.
     */
    public static synchronized PlaylistModel getPlaylist() {
        if (isServiceAvailable()) {
            try {
                return service.getPlaylist();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return null;
    }

    /**
     * -1 is the no-playlist value; PlayerServiceConnection compares against it right after
     * connecting.
     */
    public static synchronized long getPlaylistId() {
        if (isServiceAvailable()) {
            try {
                return service.getPlaylistId();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return -1;
    }

    public static synchronized long getPlaylistLastModify() {
        if (isServiceAvailable()) {
            try {
                return service.getPlaylistLastModify();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return -1;
    }

    public static synchronized void changePlayList(boolean notificationOnly) {
        if (isServiceAvailable()) {
            try {
                service.changePlayList(notificationOnly);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    /**
     * The playlist name and bookmark go to the service as given; nothing is stored on this side.
     */
    public static synchronized void setPlaylist(String playlistName, Bookmark param) {
        if (isServiceAvailable()) {
            try {
                service.setPlaylist(playlistName, param);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void setPlaylistModel(PlaylistModel param) {
        if (isServiceAvailable()) {
            try {
                service.setPlaylistModel(param);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void setTrackByPosition(int position) {
        if (isServiceAvailable()) {
            try {
                service.setTrackByPosition(position);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    /**
     * Duration and current position both fall back to 0 when unavailable.
     */
    public static synchronized int getDuration() {
        if (isServiceAvailable()) {
            try {
                return service.getDuration();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return 0;
    }

    public static synchronized int getCurrentPosition() {
        if (isServiceAvailable()) {
            try {
                return service.getCurrentPosition();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return 0;
    }

    /**
     * With no proxy this returns -1, and PlayerCallbackImpl.onRadioMetaChanged passes the result
     * straight to TrackRepository.
     */
    public static synchronized long getCurrentTrack() {
        if (isServiceAvailable()) {
            try {
                return service.getCurrentTrack();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return -1;
    }


    /**
     * Falls back to an empty string, whereas getPlaylistName falls back to null.
     */
    public static synchronized String getTrackName() {
        if (isServiceAvailable()) {
            try {
                return service.getTrackName();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return "";
    }

    /**
     * Defaults to true, so a missing service counts as undefined state.
     */
    public static synchronized boolean isUndefinedState() {
        if (isServiceAvailable()) {
            try {
                return service.isUndefinedState();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return true;
    }


    public static synchronized void setRepeatType(int param) {
        if (isServiceAvailable()) {
            try {
                service.setRepeatType(param);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void setShuffle(boolean param) {
        if (isServiceAvailable()) {
            try {
                service.setShuffle(param);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void saveBookmarkInThread() {
        if (isServiceAvailable()) {
            try {
                service.saveBookmarkInThread();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void cancelSleepTimer() {
        if (isServiceAvailable()) {
            try {
                service.cancelSleepTimer();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    /**
     * 0 when unavailable, the same value a service reporting 0 would give.
     */
    public static synchronized int getSleepTime() {
        if (isServiceAvailable()) {
            try {
                return service.getSleepTime();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return 0;
    }

    /**
     * Returns false only when the remote call throws; with no proxy nothing is set, yet it returns
     * true. An IllegalArgumentException from the service also posts a toast through the given
     * context.
     */
    public static synchronized boolean setSleepTimer(int time, Context context) {
        if (isServiceAvailable()) {
            try {
                service.setSleepTime(time);
            } catch (RemoteException e) {
                CrashReporter.report(e);
                return false;
            } catch (IllegalArgumentException e) {
                CrashReporter.report(e);
                Dialogs.postToast(Strings.UNABLE_TO_SET_SLEEPTIMER, context);
                return false;
            }
        }
        return true;
    }


    public static synchronized void rebuildPlaylist() {
        if (isServiceAvailable()) {
            try {
                service.rebuildPlaylist();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void redo() {
        if (isServiceAvailable()) {
            try {
                service.redo();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void undo() {
        if (isServiceAvailable()) {
            try {
                service.undo();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void checkScrobbling() {
        if (isServiceAvailable()) {
            try {
                service.checkScrobbling();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    /**
     * These relative seeks take no argument; which method is called fixes the step, and nothing is
     * computed on this side.
     */
    public static synchronized void seekForward() {
        if (isServiceAvailable()) {
            try {
                service.seekForward();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void seekBackward() {
        if (isServiceAvailable()) {
            try {
                service.seekBackward();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void setSpeed(float param) {
        if (isServiceAvailable()) {
            try {
                service.setSpeed(param);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void playPause() {
        if (isServiceAvailable()) {
            try {
                service.playPause();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void resetCurrentTrack() {
        if (isServiceAvailable()) {
            try {
                service.resetCurrentTrack();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }


    public static synchronized void cancelNotification() {
        if (isServiceAvailable()) {
            try {
                service.cancelNotification();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void showNotification() {
        if (isServiceAvailable()) {
            try {
                service.showNotification();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized int getPlaylistPosition() {
        if (isServiceAvailable()) {
            try {
                return service.getPlaylistPosition();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return 0;
    }


    private static synchronized boolean isServiceAvailable() {
        // The result is the connection state at the moment of the call; ensureService runs only
        // when it is false, and its outcome does not change the returned value.
        boolean result = isConnected();

        if (!result) {
            ensureService();
        }

        return result;
    }

    private static void ensureService() {
    }

    /**
     * The bookmark model getters return -1 when unavailable, for position, current track id and
     * max position alike.
     */
    public static synchronized int getBookmarkModelPosition(long trackId) {
        if (isServiceAvailable()) {
            try {
                return service.getBookmarkModelPosition(trackId);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return -1;

    }

    public static synchronized long getBookmarkModelCurrentTrackId() {
        if (isServiceAvailable()) {
            try {
                return service.getBookmarkModelCurrentTrackId();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return -1;
    }

    public static synchronized int getBookmarkModelMaxPosition() {
        if (isServiceAvailable()) {
            try {
                return service.getBookmarkModelMaxPosition();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return -1;
    }


    public static synchronized void setBookmarkModelMaxPosition(int value) {
        if (isServiceAvailable()) {
            try {
                service.setBookmarkModelMaxPosition(value);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void reloadOptions() {
        if (isServiceAvailable()) {
            try {
                service.reloadOptions();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    /**
     * band and level go straight to the service's setEqualizer; no range check happens here.
     */
    public static synchronized void setEqualizerBand(int band, double level) {
        if (isServiceAvailable()) {
            try {
                service.setEqualizer(band, level);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void resetEqualizer() {
        if (isServiceAvailable()) {
            try {
                service.resetEqualizer();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    /**
     * Sets every band of the player's equalizer to unity gain.
     */
    public static synchronized void resetEqualizerBands() {
        // The band count is read again on each pass, and each band goes through setEqualizerBand,
        // so without a proxy every iteration is a silent no-op. The class monitor is reentrant, so
        // calling the synchronized setter from here does not block.
        for (int i = 0; i < EqualizerSettings.getBandCount(); i++) {
            setEqualizerBand(i, EqualizerSettings.UNITY_GAIN);
        }
    }

    public static synchronized void resetBassBoost() {
        if (isServiceAvailable()) {
            try {
                service.resetBassBoost();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void resetVirtualizer() {
        if (isServiceAvailable()) {
            try {
                service.resetVirtualizer();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }


    public static synchronized void setStereoToMono(boolean enable) {
        if (isServiceAvailable()) {
            try {
                service.setStereo2Mono(enable);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }


    public static synchronized void activateEqualizer() {
        if (isServiceAvailable()) {
            try {
                service.activateEqualizer();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void activateBassBoost() {
        if (isServiceAvailable()) {
            try {
                service.activateBassBoost();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void activateVirtualizer() {
        if (isServiceAvailable()) {
            try {
                service.activateVirtualizer();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    /**
     * Passes the same callback object that onServiceConnected registered.
     */
    public static synchronized void unregisterCallback() {
        if (isServiceAvailable()) {
            try {
                service.unregisterCallback(callback);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }


    public static synchronized void killProcess() {
        if (isServiceAvailable()) {
            try {
                service.killProcess();
            } catch (DeadObjectException e) {
                AppConstants.logError("DeadObjectException was ignored during kill client/service process.");
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void setExperimentalMode(boolean value) {
        if (isServiceAvailable()) {
            try {
                service.setExperimentalMode(value);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void forward1min() {
        if (isServiceAvailable()) {
            try {
                service.forward1min();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void rewind1min() {
        if (isServiceAvailable()) {
            try {
                service.rewind1min();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void forward2min() {
        if (isServiceAvailable()) {
            try {
                service.forward2min();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void rewind2min() {
        if (isServiceAvailable()) {
            try {
                service.rewind2min();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }


    public static synchronized void forward3min() {
        if (isServiceAvailable()) {
            try {
                service.forward3min();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void rewind3min() {
        if (isServiceAvailable()) {
            try {
                service.rewind3min();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }


    public static synchronized void forward15sec() {
        if (isServiceAvailable()) {
            try {
                service.forward15sec();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void rewind15sec() {
        if (isServiceAvailable()) {
            try {
                service.rewind15sec();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }


    /**
     * value is passed through unchanged; no check on it happens here.
     */
    public static synchronized void goTo(int value) {
        if (isServiceAvailable()) {
            try {
                service.goTo(value);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void beginPlayList() {
        if (isServiceAvailable()) {
            try {
                service.beginPlayList();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }


    /**
     * Returns null when unavailable or on failure.
     */
    public static synchronized String createSavedBookmarkAndReturnHint() {
        if (isServiceAvailable()) {
            try {
                return service.createSavedBookmarkAndReturnHint();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return null;
    }


    /**
     * Returns null, not an empty array, when unavailable.
     */
    public static synchronized SavedBookmark[] loadBookmarks() {
        if (isServiceAvailable()) {
            try {
                return service.loadBookmarks();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }

        return null;
    }

    public static synchronized String getPlaylistName() {
        if (isServiceAvailable()) {
            try {
                return service.getPlaylistName();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return null;
    }

    /**
     * A plain unsynchronized assignment; passing null stops progress forwarding.
     */
    public static void setListener(ProgressListener listener) {
        PlayerServiceClient.listener = listener;
    }

    /**
     * Talks only to the lock-screen singleton, not the service, and does nothing when no
     * lock-screen instance exists.
     */
    public static synchronized void refreshLockScreen() {
        if (AstroLockScreen.getInstance() != null) {
            AstroLockScreen.getInstance().refresh();
        }
    }

    public static synchronized void addToPlaylistQueue(int id) {
        if (isServiceAvailable()) {
            try {
                service.addToPlaylistQueue(id);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized PlaylistQueue getPlaylistQueue() {
        if (isServiceAvailable()) {
            try {
                return service.getPlaylistQueue();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return null;
    }

    /**
     * This method does not interpret code or additionalInfo; both go to the service as given.
     */
    public static synchronized void passRequest(int code, String additionalInfo) {
        if (isServiceAvailable()) {
            try {
                service.passRequest(code, additionalInfo);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized void playVideo(long trackId) {
        if (isServiceAvailable()) {
            try {
                service.playVideo(trackId);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    /**
     * Returns false when unavailable, so a missing service reads as not playing video.
     */
    public static synchronized boolean isPlayingVideo() {
        if (isServiceAvailable()) {
            try {
                return service.isPlayingVideo();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return false;
    }

    public static synchronized void setVolumeBalance(int param) {
        if (isServiceAvailable()) {
            try {
                service.setVolumeBalance(param);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    /**
     * Balance, bass and treble levels all fall back to 0 when unavailable.
     */
    public static synchronized int getVolumeBalance() {
        if (isServiceAvailable()) {
            try {
                return service.getVolumeBalance();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return 0;
    }

    public static synchronized void setBassEffectLevel(int param) {
        if (isServiceAvailable()) {
            try {
                service.setBassEffectLevel(param);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized int getBassEffectLevel() {
        if (isServiceAvailable()) {
            try {
                return service.getBassEffectLevel();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return 0;
    }

    public static synchronized void setTrebleEffectLevel(int param) {
        if (isServiceAvailable()) {
            try {
                service.setTrebleEffectLevel(param);
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
    }

    public static synchronized int getTrebleEffectLevel() {
        if (isServiceAvailable()) {
            try {
                return service.getTrebleEffectLevel();
            } catch (RemoteException e) {
                CrashReporter.report(e);
            }
        }
        return 0;
    }


}

/*
 * Runs the music player as a long-lived Android service that owns one static playback engine,
 * chosen per track from a system player, a native MPEG player, a FLAC player and an HTTP radio
 * player. It is driven by broadcast commands, bound clients and timers. Loading a track goes
 * through setTrack: it saves the old position, stops the engine, picks an engine from the path,
 * prepares it synchronously, applies a saved bookmark and restarts playback if the previous track
 * was playing. The static playerState is reset to stopped by applyPlayerListeners and raised to
 * prepared by setTrack, and isStopped treats stopped, suspended, error and -1 as not playing.
 * Changes reach widgets, the status notification, the event hub and bound clients'
 * RemoteCallbackList, mostly from short-lived threads, with broadcastLock keeping to one callback
 * broadcast at a time.
 */
package com.selrizo.playback;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RemoteViews;

import com.selrizo.StartupActivity;
import com.selrizo.Strings;
import com.selrizo.appwidget.WidgetProvider;
import com.selrizo.appwidget.WidgetProviderLarge;
import com.selrizo.bookmark.SavedBookmark;
import com.selrizo.components.options.Options;
import com.selrizo.file.SDCardEventReciever;
import com.selrizo.gui.video.VideoActivity;
import com.selrizo.hotkeys.HeadsetIntentReceiver;
import com.selrizo.hotkeys.HeadsetPlugReceiver;
import com.selrizo.hotkeys.shake.BroadShakeCommander;
import com.selrizo.playback.idl.Bookmark;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.playback.mpg.MpgLib;
import com.selrizo.playlists.playback.PlaylistQueue;
import com.selrizo.util.VoiceRecognitionActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.PlaylistInfo;
import unnamed.DownloadsService;
import unnamed.BalanceConverter;
import unnamed.AudioStateHelper;
import unnamed.BassBoostEffect;
import unnamed.EqualizerEffect;
import unnamed.VirtualizerEffect;
import unnamed.PlayerEventHub;
import unnamed.PlayerCallback;
import unnamed.MediaPlayerWrapper;
import unnamed.RewindOnPauseHandler;
import unnamed.ServiceBooleanTask;
import unnamed.ServiceTask;
import unnamed.SeekTask;
import unnamed.CommandReceiver;
import unnamed.ProgressTimerTask;
import unnamed.StopTimerTask;
import unnamed.ServiceCallbackTask;
import unnamed.RegistrationTask;
import unnamed.MetaBroadcastTask;
import unnamed.PlayStateTask;
import unnamed.ServiceStringTask;
import unnamed.CoverArtTask;
import unnamed.StopHandler;
import unnamed.TrackPrefetchTask;
import unnamed.AutoSwitchTask;
import unnamed.TrackCompletionListener;
import unnamed.ErrorListener;
import unnamed.SavePositionTask;
import unnamed.PhoneListener;
import unnamed.ToastTask;
import unnamed.ServiceBinder;
import unnamed.MediaButtonHelper;
import unnamed.RemoteControlHandle;
import unnamed.SystemMediaPlayer;
import unnamed.FlacPlayer;
import unnamed.MpgPlayer;
import unnamed.RadioPlayer;
import unnamed.PlaybackController;
import unnamed.ScrobblerNotifier;
import unnamed.InternalScrobbler;
import unnamed.PlaybackListener;
import unnamed.Track;
import unnamed.ContactRingtoneTools;
import unnamed.BlurUtils;
import unnamed.DebugTimer;
import unnamed.OneShotTask;
import unnamed.NotificationHelper;
import unnamed.StringUtils;
import unnamed.DeviceInfo;
import unnamed.TraceSender;
import unnamed.PlayerNotificationBuilder;
import unnamed.AppConstants;
import unnamed.ContextRegistry;
import unnamed.CrashReporter;
import unnamed.BookmarkStore;
import unnamed.PlaylistItemCache;
import unnamed.Dialogs;
import unnamed.MediaFileFilter;
import unnamed.LanguageManager;
import unnamed.AppInit;
import unnamed.DatabaseExecutor;
import unnamed.PlaylistManager;
import unnamed.TrackRepository;
import unnamed.FileUtils;
import unnamed.EqualizerSettings;

public class PlayerService extends Service {

    /**
     * Intent actions the service sends when it is created and when it shuts down; the two LOCK
     * actions further down are received through the command filter instead.
     */
    public static final String SKYLOCKER_AP_OFF = "com.skylocker.AP_OFF";
    public static final String SKYLOCKER_AP_ON = "com.skylocker.AP_ON";
    /**
     * Broadcast action that makes dispatchCommand save a user bookmark of the current track and
     * position.
     */
    public static final String ACTION_BOOKMARK = "com.selrizo.playerservicecommand.bookmark";
    public static boolean lockScreenActive;
    public static boolean externalPlayback;
    private static final boolean DEBUG_ENABLED = false;
    private static final int NOTIFICATION_ID = 1;
    /**
     * Values of playerState. Only prepared lets isStopped and isInactive return false, so
     * position, duration and seek calls reach the engine only in that state.
     */
    private static final int STATE_STOPPED = 0;
    private static final int STATE_PREPARED = 1;
    private static final int STATE_SUSPENDED = 3;
    private static final int STATE_ERROR = 4;
    private static NotificationManager notificationManager;
    private static Notification playingNotification;
    public static Context appContext;
    /**
     * Whether shakeCommander is registered. It is read and written only while holding the
     * shakeCommander monitor, so registering and unregistering cannot interleave.
     */
    private static volatile boolean shakeRegistered;
    /**
     * Sleep timer and its task are static, so cancelSleepTimer can cancel a timer that
     * startSleepTimer created on an earlier call.
     */
    private static Timer sleepTimer;
    private static TimerTask sleepTimerTask;
    /**
     * State codes handed to ServiceCallbackTask by scrobble when playback starts, pauses or
     * completes.
     */
    private static final int SCROBBLE_START = 0;
    private static final int SCROBBLE_PAUSE = 1;
    private static final int SCROBBLE_STOP = 2;
    private static RemoteViews notificationViews;
    private static PlaybackListener scrobbler;
    private static final String SCROBBLER_THREAD_NAME = "Scrobbler Thread";
    private static final int SEEK_ONE_MINUTE_SEC = 60;
    private static final int SEEK_TWO_MINUTES_SEC = 120;
    private static final int SEEK_THREE_MINUTES_SEC = 180;
    /**
     * Fifteen-second step used by the rewind actions and by seekForward15Seconds and
     * seekBack15Seconds.
     */
    private static final int SEEK_SHORT_MS = 15000;
    /**
     * Substring looked for in a NoClassDefFoundError message to decide that the native library is
     * missing and experimental mode must be switched off.
     */
    private static final String MPG_LIB_NAME = "MpgLib";
    /**
     * Mode numbers passed to MpgLib: getEqualizerMode returns the second one only when
     * Options.equalizerMode equals MPG_MODE_KEY.
     */
    private static final int MPG_MODE_NATIVE = 0;
    private static final int MPG_MODE_MPG123 = 1;
    private static final String MPG_MODE_KEY = "mpg123";
    /**
     * System bass-boost and virtualizer effects, created by initBassBoost and initVirtualizer on
     * the current engine's effect session.
     */
    private static BassBoostEffect bassBoost;
    private static VirtualizerEffect virtualizer;
    /**
     * Reflective handles on AudioManager's media-button registration methods. They are resolved
     * once in the static initializer and stay null if the lookup fails, which skips the
     * audio-manager part of registration.
     */
    private static Method registerMediaButtonMethod;
    private static Method unregisterMediaButtonMethod;
    /**
     * When true, play only re-arms the delayed stop message and starts nothing.
     */
    private static boolean stopOnPlay;
    private static IntentFilter plugFilter;
    /**
     * The single active engine. The select methods replace it under playerLock after releasing the
     * old one. It is null before the first selection and after releasePlayer.
     */
    public static MediaPlayerWrapper mediaPlayer;
    /**
     * Position and track captured by checkEqualizerAfterSwitch and replayed by restoreAfterSwitch.
     */
    private static int savedSwitchPosition;
    private static long savedSwitchTrackId;
    /**
     * Delay before the StopHandler message queued by scheduleStop is delivered.
     */
    private static final int STOP_DELAY_MS = 7000;
    /**
     * Name of the string extra carrying a command. dispatchCommand accepts either this extra or
     * the matching intent action for next, previous, toggle pause and pause.
     */
    public static final String EXTRA_COMMAND = "command";
    public static final String ACTION_SERVICE_COMMAND = "com.selrizo.playerservicecommand";
    public static final String ACTION_TOGGLE_PAUSE = "com.selrizo.playerservicecommand.togglepause";
    public static final String ACTION_PAUSE = "com.selrizo.playerservicecommand.pause";
    public static final String ACTION_PREVIOUS = "com.selrizo.playerservicecommand.previous";
    public static final String ACTION_NEXT = "com.selrizo.playerservicecommand.next";
    public static final String ACTION_SETUP = "com.selrizo.playerservicecommand.setup";
    public static final String CMD_TOGGLE_PAUSE = "togglepause";
    public static final String CMD_STOP = "stop";
    public static final String CMD_PAUSE = "pause";
    public static final String CMD_PREVIOUS = "previous";
    public static final String CMD_NEXT = "next";
    public static final String CMD_SETUP = "setup";
    /**
     * Names handed to broadcastStateChange, which sends them from a background MetaBroadcastTask.
     */
    public static final String PLAYSTATE_CHANGED = "com.selrizo.playstatechanged";
    public static final String POSITION_CHANGED = "com.selrizo.positionchanged";
    public static final String META_CHANGED = "com.selrizo.metachanged";
    public static final String QUEUE_CHANGED = "com.selrizo.queuechanged";
    public static final String PLAYBACK_COMPLETE = "com.selrizo.playbackcomplete";
    public static final String ACTION_SHUFFLE = "com.selrizo.playerservicecommand.shuffle";
    public static final String ACTION_TOGGLE_REPEAT = "com.selrizo.playerservicecommand.tooglerepeat";
    public static final String ACTION_REWIND_FORWARD = "com.selrizo.playerservicecommand.rewindforward";
    public static final String ACTION_REWIND_BACKWARD = "com.selrizo.playerservicecommand.rewindbackward";
    public static final String SKYLOCKER_LOCK_ON = "com.skylocker.LOCK_ON";
    public static final String SKYLOCKER_LOCK_OFF = "com.skylocker.LOCK_OFF";
    /**
     * When true, onUnbind neither schedules a stop nor returns false, even if nothing is playing.
     */
    private static boolean stopRequested;
    private static boolean pendingResume;
    private static boolean stopRequestedFlag;
    /**
     * Current engine state, one of the STATE constants or -1. It is shared by every instance
     * method and written without holding a lock in several places.
     */
    public static int playerState;
    /**
     * Playback controller singleton holding the current playlist model, the track index, repeat
     * mode, shuffle and the queue.
     */
    private static final PlaybackController playlistManager;
    /**
     * Id of the loaded track, or -1 when none is loaded; isStopped is true while it is -1.
     */
    private static long currentTrackId;
    /**
     * Position in whole seconds and playlist index that togglePause records on pause so it can
     * restore them on resume; -1 in either means nothing is saved. setTrack clears both, and
     * seekToPosition and applyBookmark refresh the seconds value.
     */
    private static int savedPositionSeconds;
    private static int savedPositionValue;
    /**
     * False while setTrack is between stopping the old engine and finishing the new load, so
     * saveBookmarkIfNeeded does not record a half-loaded track.
     */
    private static boolean autoAdvance;
    /**
     * Partial wake lock created during setup; it is not reference counted, so one release frees it
     * however many times it was acquired.
     */
    private static PowerManager.WakeLock wakeLock;
    public static PlayerService instance;
    /**
     * Lets the first automatic bookmark be applied even when Options.rememberTrackPosition is off;
     * applyBookmark clears it on first use.
     */
    private static boolean firstStart;
    /**
     * Computed once in the static initializer and cleared later if creating the equalizer fails;
     * every system audio effect checks it first.
     */
    private static boolean equalizerSupported;
    /**
     * Guards the one-time body of setup2 so concurrent callers initialise only once.
     */
    private static final Object setupLock;
    private static HeadsetPlugReceiver headsetPlugReceiver;
    /**
     * Shake events use one action for the receiver filter and for the start and stop command
     * intents, so shakeCommander also receives its own commands.
     */
    private static final IntentFilter shakeFilter;
    private static final BroadShakeCommander shakeCommander;
    private static final Intent shakeOnIntent;
    private static final Intent shakeOffIntent;
    /**
     * Count of consecutive load failures. autoSwitchOnError increments it and a successful
     * setTrack resets it to 0; while it is nonzero, setTrack keeps the resumeOnPrepare decision
     * made before the first failure.
     */
    private static int autoSwitchCount;
    /**
     * Serialises engine replacement and engine calls between the main thread and the helper
     * threads this class starts.
     */
    private static final Object playerLock;
    /**
     * Sleep timer start time in epoch milliseconds, and the sleep duration. Despite its name,
     * sleepMinutes holds milliseconds, with -1 meaning no timer is set.
     */
    private static long sleepStartTime;
    private static int sleepMinutes;
    /**
     * True between checkEqualizerAfterSwitch stopping a track on external storage and
     * restoreAfterSwitch replaying it; it also stops a second check from overwriting the saved
     * position.
     */
    private static boolean trackSwitchPending;
    private static Dialog dialog;

    /**
     * Lock-screen remote control, created once by registerMediaButton on API 14 and later; it
     * stays null on older systems, so every use checks for null.
     */
    RemoteControlHandle remoteControl;
    private IntentFilter commandFilter;
    /**
     * Timer that runs ProgressTimerTask every ten seconds while playing a non-radio source; null
     * when stopped.
     */
    private Timer bookmarkTimer;
    private EqualizerEffect equalizerEffect;
    /**
     * Callback task set and read from outside through the static bridges; it is volatile because
     * those calls may come from other threads.
     */
    private volatile OneShotTask engineCallback;
    /**
     * Set per track from MediaFileFilter.isVideoFile; play hands video tracks to VideoActivity
     * instead of starting the engine.
     */
    private boolean flaggedAsVideo = false;
    private final WidgetProvider widgetProvider = WidgetProvider.getInstance();
    private final WidgetProviderLarge widgetProviderLarge = WidgetProviderLarge.getInstance();
    /**
     * Start id from the latest start command; shutdownService passes it to stopSelf.
     */
    private int startId = -1;
    /**
     * Time of the last step to the previous track, used by skipTrack and getNextTrackIdFrom to
     * tell a double press apart from a single one; -1 until the first such step.
     */
    private long lastPrevTime = -1L;
    private HeadsetIntentReceiver headsetIntentReceiver = null;
    private boolean receiversRegistered = false;
    private final Handler rewindHandler = new RewindOnPauseHandler(this);
    /**
     * Set by onKilledByClient before shutdown; readable through isKilledByClient.
     */
    private boolean killedByClient = false;
    private PlayerNotificationBuilder notificationBuilder = new PlayerNotificationBuilder(this);
    /**
     * Whether the newly loaded track should start playing; setTrack sets it from the play state of
     * the track being replaced.
     */
    private boolean resumeOnPrepare = false;
    public final MediaPlayer.OnCompletionListener onCompletionListener = new TrackCompletionListener(this);
    private final MediaPlayer.OnErrorListener onErrorListener = new ErrorListener(this);
    /**
     * RemoteCallbackList allows only one beginBroadcast and finishBroadcast pair at a time, so
     * every callback loop in this class holds this lock.
     */
    private final Object broadcastLock = new Object();
    private boolean trackLoading = false;
    private final BroadcastReceiver commandReceiver = new CommandReceiver(this);
    /**
     * Handler bound to the thread that constructs the service, the main thread, so showMessage can
     * post toasts from worker threads.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Set once by setup2, even when a setup step threw.
     */
    private boolean setupDone = false;
    private boolean bound = false;
    /**
     * Receives the delayed message that scheduleStop queues; removing its messages cancels the
     * pending stop.
     */
    private final Handler stopHandler = new StopHandler(this);
    private final IBinder binder = new ServiceBinder(this);
    /**
     * Bound clients' callbacks, used by the broadcast methods near the end of the class.
     */
    private final RemoteCallbackList callbackList = new RemoteCallbackList();

    static {
        // Effects are assumed to work until the API level or EqualizerEffect.checkAvailable shows
        // otherwise; the result becomes equalizerSupported.
        boolean effectsSupported = true;
        stopRequested = false;
        pendingResume = false;
        stopRequestedFlag = false;
        playerState = STATE_STOPPED;
        playlistManager = PlaybackController.getInstance();
        currentTrackId = -1L;
        savedPositionSeconds = -1;
        savedPositionValue = -1;
        autoAdvance = true;
        wakeLock = null;
        instance = null;
        firstStart = true;
        // audio effects need API level 9 and a working effect engine
        if (DeviceInfo.sdkVersion < 9) {
            effectsSupported = false;
        }
        if (effectsSupported) {
            // Catching Throwable means a missing class or a native linkage error also just marks
            // effects as unsupported instead of failing class initialisation.
            try {
                EqualizerEffect.checkAvailable();
            } catch (Throwable t) {
                effectsSupported = false;
            }
        }
        equalizerSupported = effectsSupported;

        // Resolves the reflective media-button methods before any instance can call
        // registerMediaButton.
        initMediaButtonMethods();

        setupLock = new Object();
        headsetPlugReceiver = null;
        // The receiver filter and both command intents share one action; the intents differ only
        // in their COMMAND extra.
        shakeFilter = new IntentFilter("com.selrizo.hotkeys.shake.ShakeManager.ACTION");
        shakeCommander = new BroadShakeCommander();
        shakeOnIntent = new Intent("com.selrizo.hotkeys.shake.ShakeManager.ACTION");
        shakeOnIntent.putExtra("COMMAND", BroadShakeCommander.COMMAND_START);
        shakeOffIntent = new Intent("com.selrizo.hotkeys.shake.ShakeManager.ACTION");
        shakeOffIntent.putExtra("COMMAND", BroadShakeCommander.COMMAND_STOP);
        autoSwitchCount = 0;
        playerLock = new Object();
        sleepStartTime = 0L;
        sleepMinutes = -1;
        trackSwitchPending = false;
        dialog = null;
    }

    /**
     * Static bridges that give code holding a PlayerService reference access to private members;
     * each forwards directly with no checks, and the setters return the value they store.
     */
    public static OneShotTask setEngineCallback(PlayerService service, OneShotTask callback) {
        service.engineCallback = callback;
        return callback;
    }

    public static Bookmark loadBookmark(PlayerService service, String filePath) {
        return service.loadBookmarkFor(filePath);
    }

    public static void onPlaybackCompleted(PlayerService service) {
        service.completePlayback();
    }

    public static void seekBy(PlayerService service, long seekDelta) {
        service.seekByMillis(seekDelta);
    }

    public static void dispatch(PlayerService service, String action, String cmd) {
        service.dispatchCommand(action, cmd);
    }

    public static void broadcastUpdate(PlayerService service, boolean isEnabled) {
        service.broadcastPlaybackUpdate(isEnabled);
    }

    public static boolean playTrackWithBookmark(PlayerService service, long trackId, Bookmark bookmark) {
        return service.playTrack(trackId, bookmark);
    }

    public static PlaybackController getPlaylistManager() {
        return playlistManager;
    }

    public static int getAutoSwitchCount() {
        return autoSwitchCount;
    }

    public static PowerManager.WakeLock getWakeLock() {
        return wakeLock;
    }

    public static boolean isStopRequested() {
        return stopRequested;
    }

    public static HeadsetPlugReceiver getHeadsetPlugReceiver() {
        return headsetPlugReceiver;
    }

    public static boolean isPendingResume() {
        return pendingResume;
    }

    public static PlaybackListener getScrobbler() {
        return scrobbler;
    }

    public static void postMessage(PlayerService service, String message) {
        service.showMessage(message);
    }

    public static boolean isKilledByClient(PlayerService service) {
        return service.killedByClient;
    }

    public static boolean playTrackFor(PlayerService service, long trackId) {
        return service.playTrackByIdSimple(trackId);
    }

    public static boolean setTrackLoading(PlayerService service, boolean trackLoading) {
        service.trackLoading = trackLoading;
        return trackLoading;
    }

    /**
     * Stores the sleep timer start in epoch milliseconds; getSleepRemaining measures from it.
     */
    public static long setSleepStartTime(long sleepStartTime) {
        PlayerService.sleepStartTime = sleepStartTime;
        return sleepStartTime;
    }

    public static void sendStateChange(PlayerService service, String intentName) {
        service.broadcastStateChange(intentName);
    }

    public static boolean isRadio(PlayerService service) {
        return service.isRadioEngine();
    }

    public static void updateWidgets(PlayerService service, String intentName) {
        service.broadcastAction(intentName);
    }

    public static boolean isSystemPlayer(PlayerService service) {
        return service.isSystemPlayerEngine();
    }

    public static void notifyQueue(PlayerService service) {
        service.broadcastQueueChanged();
    }

    public static boolean playPath(PlayerService service, String filePath) {
        return service.playTrackByPath(filePath);
    }

    public static WidgetProvider getWidgetProvider(PlayerService service) {
        return service.widgetProvider;
    }

    public static WidgetProviderLarge getWidgetProviderLarge(PlayerService service) {
        return service.widgetProviderLarge;
    }

    public static boolean isTrackLoading(PlayerService service) {
        return service.trackLoading;
    }

    public static OneShotTask getEngineCallback(PlayerService service) {
        return service.engineCallback;
    }

    public static OneShotTask newEngineCallback(PlayerService service) {
        return service.createCallback();
    }

    public static boolean isBound(PlayerService service) {
        return service.bound;
    }

    public static void shutdown(PlayerService service) {
        service.shutdownService();
    }

    /**
     * The value stored here is treated as milliseconds by getSleepRemaining and startSleepTimer,
     * and -1 as no timer.
     */
    public static int setSleepMinutes(int sleepMinutes) {
        PlayerService.sleepMinutes = sleepMinutes;
        return sleepMinutes;
    }

    public static RemoteCallbackList getCallbackList(PlayerService service) {
        return service.callbackList;
    }

    public static void showNotification(PlayerService service) {
        service.postNotification();
    }

    /**
     * Returns getDefaultPosition, which is always 0.
     */
    public static long defaultPosition(PlayerService service) {
        return service.getDefaultPosition();
    }

    public static boolean setStopRequested(boolean stopRequested) {
        PlayerService.stopRequested = stopRequested;
        return stopRequested;
    }

    public static boolean setPendingResume(boolean pendingResume) {
        PlayerService.pendingResume = pendingResume;
        return pendingResume;
    }

    public static PlayerService getInstance() {
        return instance;
    }

    /**
     * True once onCreate has run; instance is never reset to null in this class.
     */
    public static boolean isRunning() {
        return instance != null;
    }

    /**
     * Sets the prepared state, the only value in which isStopped can return false (given a player
     * and a track).
     */
    public static void setStatePlaying() {
        playerState = STATE_PREPARED;
    }

    public static void setStateError() {
        playerState = STATE_ERROR;
    }

    /**
     * Saves a user bookmark of the current track through the static instance rather than this
     * object, then vibrates once; a repeat index of -1 plays the pattern a single time. It does
     * nothing when playback is stopped, no track or playlist is set, or the repository has no
     * entry for the track.
     */
    public void saveBookmark() {
        if (!instance.isStopped()) {
            PlaylistModel pl = instance.getCurrentPlaylist();

            if (getCurrentTrackId() != -1L && pl != null) {
                Track track = TrackRepository.getInstance().getTrack(getCurrentTrackId());
                if (track != null) {
                    String root = pl.getRoot() != null ? pl.getRoot() : null;
                    BookmarkStore.addBookmark(new SavedBookmark(new Bookmark(pl.getName(), track.getPath(), getCurrentPosition(), root, false, ""), track.getName(),
                        StringUtils.formatDate(System.currentTimeMillis()), track.getLength(), ""));
                    ((Vibrator)this.getSystemService("vibrator")).vibrate(Dialogs.vibratePattern, -1);
                }
            }
        }
    }

    /**
     * Full setup including resuming the last bookmark; returns whether setup had already been
     * done.
     */
    public boolean setupService() {
        return setup2(true);
    }

    /**
     * Initialises the service once, using double-checked locking on setupLock. It returns
     * setupDone as it was before the call, so false means this call ran the initialisation. Later
     * calls only refresh the notification.
     */
    public boolean setup2(boolean isBookmarkInfoRequired) {
        final boolean alreadySetUp = this.setupDone;
        AppConstants.logDebug("PlayerService: service setup()");

        if (!this.setupDone) {
            synchronized (setupLock) {
                if (!this.setupDone) {
                    // Any exception is reported and the remaining steps are skipped, but setupDone
                    // is still set afterwards, so setup is not attempted again.
                    try {
                        ContactRingtoneTools.loadVersionInfo(this);
                        // Failing to register trace reporting is logged and setup continues.
                        try {
                            TraceSender.send(this, "http://www.player.example/traces/server.php");
                        } catch (Exception localException) {
                            AppConstants.logError("Exception in com.nullwire.trace.ExceptionHandler.register(...)");
                        }

                        // Not reference counted, so the single release in onDestroy or
                        // shutdownService frees it.
                        wakeLock = ((PowerManager)this.getSystemService("power")).newWakeLock(1, this.getClass().getName());
                        wakeLock.setReferenceCounted(false);

                        // Options must be loaded before repeat type, shuffle and language are
                        // applied, since those read Options fields.
                        AppInit.loadOptions();
                        this.setRepeatType(Options.repeatType);
                        this.setShuffle(Options.shuffle);
                        LanguageManager.initLanguages(this);

                        // The engine has to exist before the effect initialisers run, because they
                        // read mediaPlayer.getEffectSessionId().
                        selectEngineSafely();

                        initEqualizer();
                        initBassBoost();
                        initVirtualizer();
                        updateNotification();
                        initScrobbler();

                        // Only the setupService path asks for this; it restarts the last current
                        // bookmark or refreshes the notification.
                        if (isBookmarkInfoRequired) {
                            resumeLastBookmark();
                        }

                        registerShake();
                    } catch (Exception e) {
                        CrashReporter.report(e, true);
                    }
                }

                this.setupDone = true;
            }
        } else {
            updateNotificationAsync(true);
        }

        return alreadySetUp;
    }

    /**
     * Receiver and filter are created once and reused. The filter covers headset plug and
     * audio-becoming-noisy broadcasts at priority 1000, and each call registers the receiver
     * again.
     */
    private void registerHeadsetReceiver() {
        if (headsetPlugReceiver == null) {
            headsetPlugReceiver = new HeadsetPlugReceiver();
            plugFilter = new IntentFilter();
            plugFilter.addAction("android.intent.action.HEADSET_PLUG");
            plugFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
            plugFilter.setPriority(1000);
        }

        registerReceiver(headsetPlugReceiver, plugFilter);
    }

    private void unregisterHeadsetReceiver() {
        unregisterReceiver(headsetPlugReceiver);
    }

    /**
     * Looks up the AudioManager methods by reflection. A lookup failure leaves the Method null
     * after logging, which later skips that part of media-button registration.
     */
    private static void initMediaButtonMethods() {
        try {
            if (registerMediaButtonMethod == null) {
                registerMediaButtonMethod = AudioManager.class.getMethod("registerMediaButtonEventReceiver", ComponentName.class);
            }
            if (unregisterMediaButtonMethod == null) {
                unregisterMediaButtonMethod = AudioManager.class.getMethod("unregisterMediaButtonEventReceiver", ComponentName.class);
            }
        } catch (NoSuchMethodException e) {
            CrashReporter.logStackTrace(e);
        }
    }

    /**
     * Always registers headsetIntentReceiver for MEDIA_BUTTON at the end. On API 14 and later it
     * also registers the receiver component with the audio manager and, once, builds remoteControl
     * around an immutable broadcast PendingIntent. Reflection errors are logged and the plain
     * registration still happens.
     */
    public void registerMediaButton() {
        if (headsetIntentReceiver == null) {
            headsetIntentReceiver = new HeadsetIntentReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000010);
        filter.addAction("android.intent.action.MEDIA_BUTTON");
        if (DeviceInfo.sdkVersion >= 14 && registerMediaButtonMethod != null) {
            try {
                ComponentName name = new ComponentName(getPackageName(), HeadsetIntentReceiver.class.getName());
                registerMediaButtonMethod.invoke(getSystemService("audio"), name);
                if (remoteControl == null) {
                    Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
                    intent.setComponent(name);
                    remoteControl = new RemoteControlHandle(PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE));
                    MediaButtonHelper.registerRemoteControl((AudioManager) getSystemService("audio"), remoteControl);
                    remoteControl.setTransportControlFlags(149);
                }
            } catch (IllegalAccessException e) {
                CrashReporter.logStackTrace(e);
            } catch (InvocationTargetException e) {
                CrashReporter.logStackTrace(e);
            }
        }
        registerReceiver(headsetIntentReceiver, filter);
    }

    /**
     * Reverses registerMediaButton. remoteControl is left in place, so a later registerMediaButton
     * does not build a second one.
     */
    public void unregisterMediaButton() {
        if (headsetIntentReceiver != null) {
            unregisterReceiver(headsetIntentReceiver);
        }
        if (DeviceInfo.sdkVersion >= 14 && unregisterMediaButtonMethod != null) {
            try {
                unregisterMediaButtonMethod.invoke(getSystemService("audio"),
                        new ComponentName(getPackageName(), HeadsetIntentReceiver.class.getName()));
            } catch (IllegalAccessException e) {
                CrashReporter.logStackTrace(e);
            } catch (InvocationTargetException e) {
                CrashReporter.logStackTrace(e);
            }
        }
    }

    /**
     * Registers the receiver before sending the start intent, so shakeCommander is listening when
     * its own START command arrives; the flag makes repeated calls do nothing.
     */
    private void registerShake() {
        synchronized (shakeCommander) {
            if (!shakeRegistered) {
                registerReceiver(shakeCommander, shakeFilter);
                sendBroadcast(shakeOnIntent);
                shakeRegistered = true;
            }
        }
    }

    /**
     * Sends the stop intent while still registered, so shakeCommander receives STOP before it is
     * removed.
     */
    private void unregisterShake() {
        synchronized (shakeCommander) {
            if (shakeRegistered) {
                sendBroadcast(shakeOffIntent);
                unregisterReceiver(shakeCommander);
                shakeRegistered = false;
            }
        }
    }

    /**
     * Plays the stored current bookmark if it names an item or a root folder; otherwise only
     * refreshes the notification.
     */
    public void resumeLastBookmark() {
        Bookmark currentBookmark = BookmarkStore.getBookmark((String)null, true);
        if (currentBookmark != null && (currentBookmark.curItem != null || currentBookmark.rootFolder != null)) {
            playFromBookmark((String)null, currentBookmark);
        } else {
            updateNotificationAsync(true);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConstants.logDebug("PlayerService: onCreate ");

        // The database executor and notification manager must exist before receivers, which can
        // fire right away, are registered.
        DatabaseExecutor.init(this);
        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationHelper.init(this.getClass());

        initPhoneListener();
        registerReceivers();
        // Arms the delayed stop right after creation; only binding cancels it, and each start
        // command re-arms it.
        scheduleStop();

        // The static instance is published after receivers are registered, so isRunning turns true
        // only once setup of the receivers is done.
        instance = this;
        appContext = this;

        ContextRegistry.addContext(appContext);

        DownloadsService.cancelAllNotifications();
        sendBroadcast(new Intent(SKYLOCKER_AP_ON));
    }

    /**
     * Unregisters first when already registered, so each receiver ends up registered once even
     * when this runs again.
     */
    private void registerReceivers() {
        if (receiversRegistered) {
            unregisterReceivers();
        }

        registerHeadsetReceiver();
        registerMediaButton();
        SDCardEventReciever.register(this);
        registerCommandReceiver();
        receiversRegistered = true;
    }

    /**
     * Clears the flag before unregistering. An IllegalArgumentException from any step is reported
     * instead of thrown, and the steps after it in the try block do not run.
     */
    private void unregisterReceivers() {
        if (receiversRegistered) {
            receiversRegistered = false;
            // SD-card receiver is removed outside the try so a failure in the later steps does not
            // affect it.
            SDCardEventReciever.unregister();

            try {
                unregisterHeadsetReceiver();
                unregisterMediaButton();
                unregisterCommandReceiver();
                unregisterShake();
            } catch (IllegalArgumentException e) {
                CrashReporter.report(e, false);
            }
        }
    }

    private void unregisterCommandReceiver() {
        unregisterReceiver(commandReceiver);
    }

    /**
     * The filter is built once and reused on re-registration. It mixes the service's own command
     * actions with system and lock-screen actions.
     */
    private void registerCommandReceiver() {
        if (commandFilter == null) {
            commandFilter = new IntentFilter();
            commandFilter.addAction(ACTION_SERVICE_COMMAND);
            commandFilter.addAction(ACTION_TOGGLE_PAUSE);
            commandFilter.addAction(ACTION_PAUSE);
            commandFilter.addAction(ACTION_NEXT);
            commandFilter.addAction(ACTION_PREVIOUS);
            commandFilter.addAction(ACTION_SETUP);
            // Screen on and off broadcasts are only delivered to receivers registered at runtime,
            // so this filter is where the service can get them.
            commandFilter.addAction(Intent.ACTION_SCREEN_ON);
            commandFilter.addAction(Intent.ACTION_SCREEN_OFF);
            commandFilter.addAction(ACTION_BOOKMARK);
            commandFilter.addAction("AstroLockScreenTrigger");
            commandFilter.addAction(ACTION_REWIND_BACKWARD);
            commandFilter.addAction(ACTION_REWIND_FORWARD);
            commandFilter.addAction(SKYLOCKER_LOCK_OFF);
            commandFilter.addAction(SKYLOCKER_LOCK_ON);
        }

        registerReceiver(commandReceiver, commandFilter);
    }

    /**
     * Removes any pending stop message first, so at most one is pending and each call restarts the
     * seven-second countdown.
     */
    private void scheduleStop() {
        stopHandler.removeCallbacksAndMessages(null);
        Message msg = stopHandler.obtainMessage();
        Log.v("SELRIZO", "stop service request received");
        stopHandler.sendMessageDelayed(msg, STOP_DELAY_MS);
    }

    private void cancelStop() {
        this.stopHandler.removeCallbacksAndMessages(null);
        Log.v("SELRIZO", "stop service cancelled");
    }

    /**
     * Cancels an earlier pending rewind, then queues one only when rewind-on-pause is on with a
     * positive interval. The delay option is in seconds, so 5 becomes a 5000 ms message delay.
     */
    private void pauseWithRewind() {
        cancelRewind();

        if (Options.rewindOnPause && Options.intervalRewindOnPause > 0) {
            Message m = rewindHandler.obtainMessage();
            rewindHandler.sendMessageDelayed(m, Options.delayRewindOnPause * 1000);
        }
    }

    private void cancelRewind() {
        rewindHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Picks the default engine while holding playerLock, so no other thread sees a half-replaced
     * mediaPlayer.
     */
    private void selectEngineSafely() {
        synchronized (playerLock) {
            selectPlayer();
        }
    }

    /**
     * Failures in teardown are reported so that super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            Log.d("SELRIZO", "Service onDestroy");
            broadcastAction(PLAYSTATE_CHANGED);
            NotificationHelper.stopForeground(this, NOTIFICATION_ID, notificationManager);
            unregisterReceivers();
            if (null != wakeLock) {
                wakeLock.release();
            }
        } catch (Exception e) {
            CrashReporter.report(e, true);
        }

        super.onDestroy();
    }

    /**
     * Marks the kill as client-requested before shutdown, so the flag is readable during shutdown.
     */
    public void onKilledByClient() {
        try {
            Log.v("SELRIZO", "killed by client");
            killedByClient = true;
            shutdownService();
        } catch (Exception e) {
            CrashReporter.report(e, true);
        }
    }

    /**
     * Builds the idle notification with the pause icon and the app name, which opens
     * StartupActivity when tapped. It is kept in playingNotification for later startForeground
     * calls and posted now only when the pause icon option is on.
     */
    public void updateNotification() {
        notificationBuilder.setIcon(com.selrizo.R.drawable.notification_pause).setTitle(ContactRingtoneTools.getAppName(this))
            .setText(ContactRingtoneTools.getAppName(this) + " " + Strings.IS_RUNNING).setOngoing(true);
        Intent notificationIntent = new Intent(this, StartupActivity.class);
        notificationIntent.addFlags(0x4000000);
        notificationIntent.addFlags(0x10000000);
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE));
        playingNotification = notificationBuilder.build();

        if (Options.isPauseIconVisible) {
            postNotification();
        }
    }

    /**
     * Errors from the notification manager are logged, so a notification failure never interrupts
     * playback control.
     */
    private void postNotification() {
        try {
            notificationManager.notify(NOTIFICATION_ID, playingNotification);
        } catch (Exception e) {
            CrashReporter.logStackTrace(e);
        }
    }

    /**
     * Registers the phone-state listener, then the audio-state helper; VerifyError and
     * NoClassDefFoundError from the helper are logged so devices without those classes still run.
     */
    private void initPhoneListener() {
        PhoneListener phoneListener = new PhoneListener(this);
        TelephonyManager telephony = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(phoneListener, 32);
        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        try {
            AudioStateHelper.register(audioManager, this);
        } catch (VerifyError e) {
            CrashReporter.logStackTrace(e);
        } catch (NoClassDefFoundError e) {
            CrashReporter.logStackTrace(e);
        }
    }

    /**
     * Attaches completion and error listeners and the partial wake mode to the current engine. It
     * always sets playerState to stopped, even without an engine, so callers that need prepared
     * must set it after this call.
     */
    private void applyPlayerListeners() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnErrorListener(onErrorListener);
            try {
                mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
            } catch (Exception e) {
                CrashReporter.logStackTrace(e);
            }
        }
        playerState = STATE_STOPPED;
    }

    /**
     * Returns false when there is no engine; an exception from the engine switches playerState to
     * error and also returns false.
     */
    private boolean isEnginePlaying() {
        boolean isPlaying = false;
        synchronized (playerLock) {
            if (mediaPlayer != null) {
                try {
                    isPlaying = mediaPlayer.isPlaying();
                } catch (Exception e) {
                    playerState = STATE_ERROR;
                }
            }
            return isPlaying;
        }
    }

    /**
     * True when the state is not inactive and an engine exists but is not playing, so a prepared
     * but not started track counts as paused.
     */
    public boolean isPaused() {
        return (!isInactive() && mediaPlayer != null && !isEnginePlaying());
    }

    public boolean isPlaying() {
        return (!isInactive() && mediaPlayer != null && isEnginePlaying());
    }

    public void seekForwardMinute() {
        seekByMillis(60000L);
    }

    public void seekBackMinute() {
        seekByMillis(-60000L);
    }

    public void seekForwardTwoMinutes() {
        seekByMillis(120000L);
    }

    public void seekBackTwoMinutes() {
        seekByMillis(-120000L);
    }

    public void seekForwardThreeMinutes() {
        seekByMillis(180000L);
    }

    public void seekBackThreeMinutes() {
        seekByMillis(-180000L);
    }

    public void seekForward15Seconds() {
        seekByMillis(SEEK_SHORT_MS);
    }

    public void seekBack15Seconds() {
        seekByMillis(-SEEK_SHORT_MS);
    }

    /**
     * Converts seconds to milliseconds, so 90 seeks to 90000.
     */
    public void seekToSeconds(int seconds) {
        seekToPosition(seconds * 1000);
    }

    /**
     * On pause, remembers the position in whole seconds and the playlist index. On resume outside
     * experimental mode, if the engine's position no longer matches the remembered second, it
     * reloads the track at that index and seeks back; for example, a pause at 95400 ms stores 95
     * and later seeks to 95000.
     */
    public void togglePause() {
        if (isEnginePlaying()) {
            pauseInternal();
            savedPositionSeconds = mediaPlayer.getCurrentPosition() / 1000;
            savedPositionValue = playlistManager.getIndex();
        } else {
            if (!Options.useExperimentalPlayerMode && savedPositionSeconds != -1 && savedPositionValue != -1) {
                if ((mediaPlayer.getCurrentPosition() / 1000) != savedPositionSeconds) {
                    int timeMs = savedPositionSeconds * 1000;
                    playTrackAt(savedPositionValue);
                    mediaPlayer.seekTo(timeMs);
                }
                // Both saved values are cleared after one resume, so later resumes continue from
                // the engine's own position.
                savedPositionValue = -1;
                savedPositionSeconds = -1;
            }
            play();
        }
    }

    /**
     * Starts playback of the loaded track and puts the service in the foreground with the playing
     * notification. If stopOnPlay is set it only re-arms the stop and returns. Errors are
     * reported, not thrown.
     */
    public void play() {
        try {
            if (stopOnPlay) {
                scheduleStop();
                return;
            }

            // The engine is not started here; VideoActivity receives the current position.
            if (!isStopped() && (mediaPlayer instanceof MediaPlayer) && flaggedAsVideo) {
                // video tracks are handed over to the video screen
                updatePlayingNotification();
                NotificationHelper.startForeground(this, NOTIFICATION_ID, notificationManager, playingNotification);
                openVideo(currentTrackId);
            } else if (!isStopped()) {
                updatePlayingNotification();
                NotificationHelper.startForeground(this, NOTIFICATION_ID, notificationManager, playingNotification);
                synchronized (playerLock) {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                }
                // A pending rewind-on-pause is dropped once playback resumes.
                cancelRewind();
                scrobble(SCROBBLE_START);
            }

            // Runs whether or not anything was started, so widgets and clients always get the
            // current state.
            updateNotificationAsync(true);
            broadcastStateChange(PLAYSTATE_CHANGED);
            startBookmarkTimer();

            if (remoteControl != null) {
                remoteControl.setPlaybackState(3);
            }
        } catch (Exception e) {
            CrashReporter.report(e, true);
        }
    }

    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Does nothing until a notification has been built, which setup does through
     * updateNotification.
     */
    private void updatePlayingNotification() {
        if (playingNotification != null) {
            notificationBuilder.setIcon(com.selrizo.R.drawable.notification_play);
            updateNotificationText(Strings.PLAYING);
        }
    }

    /**
     * Changes only the notification; the engine keeps playing. pauseInternal pauses the engine.
     * With the pause icon hidden, the notification is removed and the service leaves the
     * foreground.
     */
    public void pause() {
        notificationBuilder.setIcon(com.selrizo.R.drawable.notification_pause);
        updateNotificationText(Strings.PAUSED);

        if (!Options.isPauseIconVisible) {
            cancelNotification();
            NotificationHelper.stopForeground(this, NOTIFICATION_ID, notificationManager);
        }
    }

    /**
     * Shows the playing notification again and returns the service to the foreground without
     * touching the engine.
     */
    public void resumeNotification() {
        updatePlayingNotification();
        NotificationHelper.startForeground(this, NOTIFICATION_ID, notificationManager, playingNotification);
    }

    /**
     * Title becomes album, a dash and the state, and text becomes title and artist. For example
     * album A, state Playing, title T and artist R give "A - Playing" and "T - R". Missing fields
     * become empty strings, giving " - Playing" with no album.
     */
    private void updateNotificationText(String stateMessage) {
        String title = null, artist = null, album = null;
        final Track track = TrackRepository.getInstance().getTrack(getCurrentTrackId());

        if (track != null) {
            title = track.getTitle();
            artist = track.getArtist();
            if (appContext != null) album = track.getAlbum(appContext);
        }
        if (StringUtils.isEmpty(title)) title = "";
        if (StringUtils.isEmpty(artist)) artist = "";
        if (StringUtils.isEmpty(album)) album = "";
        String newText = album + " - " + stateMessage;
        String newContent = title + " - " + artist;

        playingNotification = notificationBuilder.setTitle(newText).setText(newContent).build();
        postNotification();
    }

    /**
     * Updates the notification first. Only if the engine is actually playing does it save the
     * position (by stopping the bookmark timer), tell state listeners, pause the engine, queue
     * rewind-on-pause and scrobble the pause. Clients and the remote control are updated in either
     * case.
     */
    public void pauseInternal() {
        if (!isStopped()) {
            pause();
            if (isEnginePlaying()) {
                stopBookmarkTimer();
                notifyStateListeners(false);
                synchronized (playerLock) {
                    mediaPlayer.pause();
                }

                pauseWithRewind();
                scrobble(SCROBBLE_PAUSE);
            }
            updateNotificationAsync(true);
            broadcastStateChange(PLAYSTATE_CHANGED);

            if (remoteControl != null) {
                remoteControl.setPlaybackState(2);
            }
        }
    }

    /**
     * Stops and resets only when the state is not already stopped, then reapplies the listeners,
     * which also sets the stopped state.
     */
    private void stopEngine() {
        synchronized (playerLock) {
            if (mediaPlayer != null && playerState != STATE_STOPPED) {
                playerState = STATE_STOPPED;
                mediaPlayer.stop();
                mediaPlayer.reset();
            }

            applyPlayerListeners();
        }
    }

    /**
     * Runs a ServiceStringTask with the given paths on a new thread, so the caller does not wait
     * for the file work.
     */
    public synchronized void playFileByPathAsync(final String existsFilePath, final String filePathToSave, final String name) {
        Runnable task = new ServiceStringTask(this, existsFilePath, filePathToSave, name);
        new Thread(task).start();
    }

    /**
     * Sends radio metadata to every bound client; being a synchronized method, it also holds the
     * service monitor.
     */
    public synchronized void broadcastRadioMeta(String title, String album, String artist) {
        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                // Walks the callbacks from last to first. A RemoteException from one client is
                // ignored, so a dead client does not stop the others.
                for (int i = n; i > 0; i--) {
                    try {
                        ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).onRadioMetaChanged(title, album, artist);
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                // finishBroadcast runs even after an error, so the next beginBroadcast is not
                // refused because one is still open.
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
        }
    }

    /**
     * Loads a track and saves the previous track's bookmark first.
     */
    private synchronized boolean playTrackById(long trackId, Bookmark bookmark) {
        return setTrack(trackId, bookmark, true);
    }

    /**
     * Loads trackId into a newly chosen engine and returns true only when it is prepared and the
     * service is not stopped afterwards. Failures return false and, except for unmounted storage,
     * report the error and start an automatic skip. The finally block tells clients about the
     * playlist position on every exit after the null-path check.
     */
    private synchronized boolean setTrack(long trackId, Bookmark bookmarkFromService, boolean isBookmarkSavingNeeded) {
        Log.v("SELRIZO", "setTrack started with id (" + trackId + ")");
        // A pause position saved by togglePause belongs to the old track and must not be replayed
        // onto the new one.
        savedPositionSeconds = -1;
        savedPositionValue = -1;
        String filePath = TrackRepository.modifyPath(TrackRepository.getPath(trackId));
        // Only the first attempt in a chain of failures reads the play state, because after a
        // failed load the engine is stopped and would read as not playing.
        if (autoSwitchCount == 0) {
            resumeOnPrepare = isPlaying() || playerState == STATE_SUSPENDED;
        }

        Bookmark b = bookmarkFromService;

        // Saves the old track's position while it is still loaded, before stopEngine resets it.
        if (isBookmarkSavingNeeded) {
            saveCurrentBookmark();
        }

        if (filePath == null) {
            return false;
        }

        boolean isHttpPath = isHttpSource(filePath);
        // A missing local file triggers the automatic skip only while storage is mounted, so an
        // unmounted card does not cause a skip loop.
        if (!isHttpPath && !FileUtils.fileExists(filePath)) {
            if (FileUtils.isStorageAvailable()) {
                autoSwitchOnError();
            }
            return false;
        }

        // Marks the track as loading before the engine is stopped; it is set back to true only
        // after a successful load.
        autoAdvance = false;
        stopEngine();
        flaggedAsVideo = MediaFileFilter.isVideoFile(filePath);

        // A caller-supplied bookmark starts a prefetch thread. Without one, local files look up a
        // stored bookmark and HTTP sources get none.
        if (b == null) {
            if (!isHttpPath) {
                b = loadBookmarkFor(filePath);
            }
        } else {
            new Thread(new TrackPrefetchTask(this, filePath)).start();
        }

        try {
            // stopEngine should have left the stopped state; any other state aborts the load, and
            // the finally block still broadcasts.
            if (playerState != STATE_STOPPED) {
                return false;
            }
            synchronized (playerLock) {
                // Chooses the engine from the path: http sources get the radio player, paths
                // ending in MP3 go through selectPlayer, FLAC the FLAC player, and everything
                // else, video included, the system player.
                if (isHttpSource(filePath)) {
                    selectRadioPlayer();
                } else if (isMp3(filePath)) {
                    selectPlayer();
                } else if (isFlac(filePath)) {
                    selectFlacPlayer();
                } else if (flaggedAsVideo) {
                    selectSystemPlayer();
                } else {
                    selectSystemPlayer();
                }

                mediaPlayer.reset();
                // content URIs are opened through the context overload; everything else is treated
                // as a file path or URL.
                if (filePath.startsWith("content://")) {
                    mediaPlayer.setDataSource(this, Uri.parse(filePath));
                } else {
                    mediaPlayer.setDataSource(filePath);
                }
                // prepare is synchronous, so the calling thread blocks until the source is ready
                // or fails.
                mediaPlayer.prepare();

                // Set after prepare succeeds, so a failed prepare leaves the stopped state from
                // applyPlayerListeners.
                playerState = STATE_PREPARED;
                setPlaybackSpeed(Options.playbackSpeed);
            }

            applyBookmark(b);
            // The id is updated before the remote metadata block, because getTrackTitle and the
            // other getters read getCurrentTrackId.
            currentTrackId = trackId;

            if (remoteControl != null) {
                remoteControl.editMetadata(true)
                            .putString(2, getTrackTitle())
                            .putString(1, getTrackArtist())
                            .putString(7, getTrackAlbum())
                            .putBitmap(100, getTrackArt())
                            .apply();
            }
        } catch (Exception e) {
            // The engine is reset so a partly set data source does not carry into the next
            // attempt.
            CrashReporter.logStackTrace(e);
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            // a file on unmounted storage is skipped silently
            if (isOnExternalStorage(filePath) && !FileUtils.isStorageAvailable()) {
                return false;
            }

            // The failed track becomes current, so the error report and the automatic skip start
            // from it.
            currentTrackId = trackId;
            reportLoadError(filePath);
            updateNotificationAsync(true);
            autoSwitchOnError();
            return false;
        } finally {
            if (playlistManager.getModel() != null) {
                broadcastTrackAsync(playlistManager.getModel().getId(), playlistManager.getIndex(), trackId);
            }
        }

        // applyBookmark or the metadata update can move the state away from prepared; in that case
        // nothing is started.
        if (isStopped()) {
            return false;
        }

        if (resumeOnPrepare) {
            play();
        }
        // A successful load ends any failure chain and allows position saving again.
        autoSwitchCount = 0;
        autoAdvance = true;
        Log.v("SELRIZO", "setTrack loaded");

        return true;
    }

    /**
     * Pauses and rewinds to the start; pauseInternal leaves the state prepared, so the seek still
     * reaches the engine.
     */
    public void stopPlayback() {
        if (!isStopped()) {
            pauseInternal();
            seekToPosition(0);
            updateNotificationAsync(false);
        }
    }

    /**
     * Looks up a stored bookmark for the file in the current playlist; the suspended state is
     * passed to the store with the query.
     */
    private Bookmark loadBookmarkFor(String filePath) {
        boolean isSuspended = playerState == STATE_SUSPENDED;
        PlaylistModel pl = getCurrentPlaylist();
        return BookmarkStore.findBookmark(filePath, pl != null ? pl.getName() : null, isSuspended);
    }

    /**
     * Seeks to a bookmark that names an item and has a non-negative position. Automatic bookmarks
     * apply only when rememberTrackPosition is on or on the first start, which this call then
     * clears.
     */
    private void applyBookmark(Bookmark bookmark) {
        if (bookmark != null && bookmark.curItem != null && bookmark.position >= 0 && (!bookmark.isAutomatic || Options.rememberTrackPosition || firstStart)) {
            firstStart = false;

            synchronized (playerLock) {
                // Keeps the togglePause second in step with the new position, so a resume does not
                // jump back to an older second.
                savedPositionSeconds = bookmark.position / 1000;
                mediaPlayer.seekTo(bookmark.position);
            }
        }
    }

    /**
     * Uses the native MPEG engine only in experimental mode with AppConstants.FIRST_RUN set;
     * otherwise the system player. If loading the native class fails, the error is logged and
     * experimental mode is turned off when the library is to blame.
     */
    private void selectPlayer() {
        if (Options.useExperimentalPlayerMode && AppConstants.FIRST_RUN) {
            try {
                selectMpgPlayer();
            } catch (NoClassDefFoundError e) {
                CrashReporter.logStackTrace(e);

                if (e.getMessage().contains(MPG_LIB_NAME)) {
                    Options.useExperimentalPlayerMode = false;
                }
            } catch (ExceptionInInitializerError e) {
                CrashReporter.logStackTrace(e);
                Options.useExperimentalPlayerMode = false;
            }
        } else {
            selectSystemPlayer();
        }

        // When selectMpgPlayer released the old engine but could not build the new one, this
        // fallback makes sure an engine exists.
        if (mediaPlayer == null) {
            selectSystemPlayer();
        }
    }

    /**
     * Stops, resets and releases the engine. For non-system engines it also clears pending handler
     * messages and detaches the listeners before the field is set to null.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();

            if (!(mediaPlayer instanceof SystemMediaPlayer)) {
                mediaPlayer.getHandler().removeCallbacksAndMessages(null);
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnErrorListener(null);
            }

            mediaPlayer = null;
        }
    }

    /**
     * Always builds a new system player, even when the current engine is one already, unlike the
     * other select methods.
     */
    public synchronized void selectSystemPlayer() {
        Log.d("SELRIZO", "Select system player");
        releasePlayer();

        mediaPlayer = new SystemMediaPlayer();
        mediaPlayer.reset();
        applyPlayerListeners();
    }

    /**
     * Reuses the current engine if it is already the MPEG one, only resetting it. A new one
     * receives balance, bass and treble from the native-library options before use.
     */
    private synchronized void selectMpgPlayer() {
        if (isMpgEngine()) {
            mediaPlayer.reset();
            return;
        }

        Log.d("SELRIZO", "Select mpg player");
        releasePlayer();

        mediaPlayer = new MpgPlayer();
        // Balance is converted from the stored option form by BalanceConverter before going to
        // MpgLib.
        setBalance(BalanceConverter.toVolumeBalance(Options.nativeLibBalance));
        setBassEffectLevel(Options.nativeLibBassEffectLevel);
        setTrebleEffectLevel(Options.nativeLibTrebleEffectLevel);
        mediaPlayer.reset();
        applyPlayerListeners();
    }

    /**
     * Same reuse rule as selectMpgPlayer, with the same native balance and effect levels applied
     * to a new radio engine.
     */
    private synchronized void selectRadioPlayer() {
        if (isRadioEngine()) {
            mediaPlayer.reset();
            return;
        }

        Log.d("SELRIZO", "Select radio player");
        releasePlayer();

        mediaPlayer = new RadioPlayer();
        setBalance(BalanceConverter.toVolumeBalance(Options.nativeLibBalance));
        setBassEffectLevel(Options.nativeLibBassEffectLevel);
        setTrebleEffectLevel(Options.nativeLibTrebleEffectLevel);
        mediaPlayer.reset();
        applyPlayerListeners();
    }

    /**
     * Reuses an existing FLAC engine; a new one gets no native effect levels.
     */
    private synchronized void selectFlacPlayer() {
        if (isFlacEngine()) {
            mediaPlayer.reset();
            return;
        }

        Log.d("SELRIZO", "Select flac player ");
        releasePlayer();

        mediaPlayer = new FlacPlayer();
        mediaPlayer.reset();
        applyPlayerListeners();
    }

    /**
     * Case-insensitive suffix checks on the whole path, so "song.mp3" matches as "SONG.MP3".
     */
    private static boolean isMp3(String filePath) {
        return filePath.toUpperCase().endsWith("MP3");
    }

    private static boolean isHttpSource(String filePath) {
        return filePath.toLowerCase().startsWith("http://");
    }

    private static boolean isFlac(String filePath) {
        return filePath.toUpperCase().endsWith("FLAC");
    }

    /**
     * Marks the engine stopped and not video, shows a message on the UI thread, then selects the
     * default engine again. For "/music/book.m4b" the extension ".m4b" and the name "book.m4b"
     * fill the support message before the m4b warning.
     */
    private void reportLoadError(String filePath) {
        playerState = STATE_STOPPED;
        flaggedAsVideo = false;

        if (filePath.startsWith("content://")) {
            showMessage(Strings.CANNOT_OPEN_FILE);
        } else {
            final String fileName = new File(filePath).getName();

            if (MediaFileFilter.isM4bOrWmaFile(filePath)) {
                final String msg = String.format(Strings.ERROR_FILES_EXTENTION_SUPPORT,
                    fileName.substring(fileName.lastIndexOf(".")), fileName) + "\n";

                if (filePath.endsWith(".m4b")) {
                    showMessage(msg + Strings.M4B_PARTIAL_SUPPORT_WARNING);
                } else if (filePath.endsWith(".wma")) {
                    showMessage(msg + Strings.WMA_PARTIAL_SUPPORT_WARNING);
                }
            } else {
                showMessage(Strings.CANNOT_OPEN_FILE + " \"" + fileName + "\"");
            }
        }

        selectEngineSafely();
        applyPlayerListeners();
    }

    /**
     * Counts the failure, then lets AutoSwitchTask choose the next track on a new thread, but only
     * while storage is mounted.
     */
    private void autoSwitchOnError() {
        AppConstants.logDebug("autoAsyncSwitchToNextOnError");
        autoSwitchCount++;
        if (FileUtils.isStorageAvailable()) {
            new Thread(new AutoSwitchTask(this)).start();
        }
    }

    /**
     * seekInterval is in seconds, so 30 becomes 30000 ms.
     */
    public void seekForwardConfigured() {
        seekByMillis((long) (Options.seekInterval * 1000));
    }

    public void seekBackConfigured() {
        // In this mode the backward step is a fixed seven seconds, whatever seekInterval is.
        if (Options.darFmMode) {
            seekByMillis((long) (-7 * 1000));
        } else {
            seekByMillis((long) (-Options.seekInterval * 1000));
        }
    }

    /**
     * Unlike isStopped, this ignores whether an engine or track exists and the -1 state.
     */
    private boolean isInactive() {
        return playerState == STATE_STOPPED || playerState == STATE_SUSPENDED || playerState == STATE_ERROR;
    }

    /**
     * Seeks relative to the current position, clamped at the end of the track. With a duration of
     * 200000 and position 190000, +15000 gives 205000 and seeks to 200000. Going before the start
     * loads the previous track and seeks three seconds before its end, or to 0 if loading fails.
     */
    private void seekByMillis(long seekDelta) {
        Log.d("SELRIZO", "seeking: " + seekDelta);
        cancelRewind();
        int currentPosition = getCurrentPosition();
        int duration = getDuration();
        int newPosition = (int)(currentPosition + seekDelta);
        int target = duration;

        if (newPosition <= duration) {
            if (newPosition < 0) {
                // before the start: continue near the end of the previous track
                if (playTrack(playlistManager.peekPrevious(), Bookmark.getNullBookmark())) {
                    target = getDuration() - 3000;
                } else {
                    target = 0;
                }
            } else {
                target = newPosition;
            }
        }

        seekToPosition(target);
    }

    /**
     * Seeks only when not stopped. A jump farther than Options.seekInterval from the engine
     * position notifies state listeners first, and the new second is stored for togglePause.
     */
    public void seekToPosition(int newPosition) {
        if (!isStopped()) {
            if (Math.abs(mediaPlayer.getCurrentPosition() - newPosition) > Options.seekInterval) {
                notifyStateListeners(true);
            }

            synchronized (playerLock) {
                savedPositionSeconds = newPosition / 1000;
                mediaPlayer.seekTo(newPosition);
            }
            updateNotificationAsync(false);
        }
    }

    /**
     * The engine takes speed in hundredths, so 1.25 is sent as 125.
     */
    public void setPlaybackSpeed(float speed) {
        mediaPlayer.setSpeed((int)(100.0F * speed));
    }

    public int getTrackIndex() {
        return playlistManager.getIndex();
    }

    public PlaylistModel getCurrentPlaylist() {
        return playlistManager.getModel();
    }

    /**
     * -1 when no playlist is loaded.
     */
    public long getPlaylistId() {
        return playlistManager.getModel() == null ? -1L : playlistManager.getModel().getId();
    }

    public String getPlaylistName() {
        return playlistManager.getModel() == null ? null : playlistManager.getModel().getName();
    }

    /**
     * Plays a playlist from its own stored bookmark; errors are reported, not thrown.
     */
    public void playPlaylist(PlaylistModel pl) {
        try {
            playPlaylistAt(pl, null);
        } catch (Exception e) {
            CrashReporter.report(e, true);
        }
    }

    /**
     * Switches to playlist pl, positioned by b or, when b is null, by the bookmark stored under
     * the playlist's name. If the current track is the bookmark's track, it keeps playing and only
     * an explicitly passed bookmark is applied. Otherwise the bookmark's track is loaded, or the
     * first track if that fails. A background refresh task starts in every case.
     */
    public void playPlaylistAt(PlaylistModel pl, Bookmark b) {
        boolean trackStarted = false;
        // Listeners are told playback is leaving its current state before they are cleared, so
        // none are left holding the old state.
        notifyStateListeners(false);
        clearStateListeners();
        boolean noBookmarkGiven = b == null;

        if (noBookmarkGiven && pl != null) {
            b = BookmarkStore.getBookmark(pl.getName(), false);
        }

        TrackRepository.getInstance().getTrackPositionsFromCache();

        if (b != null && b.curItem != null) {
            long curTrackId = getCurrentTrackId();
            PlaylistModel curPl = playlistManager.getModel();

            // Compares by reference: a reloaded copy of the same playlist is a different object
            // and replaces the model, but is then matched by id.
            if (curPl != pl) {
                playlistManager.setModel(pl);
                if (curPl != null && pl != null && pl.getId() == curPl.getId()) {
                    if (curTrackId == TrackRepository.getInstance().getId(b.curItem)) {
                        // Same playlist and same track: only the controller index moves to the
                        // track's position in the new model, without reloading.
                        playlistManager.playTrackAt(pl.getTrackPosition(Long.valueOf(curTrackId)));
                        if (!noBookmarkGiven) {
                            applyBookmark(b);
                        }
                    } else {
                        if (!seekToBookmarkTrack(b)) {
                            playCurrentTrack();
                        }
                        trackStarted = true;
                    }
                } else {
                    if (!seekToBookmarkTrack(b)) {
                        playCurrentTrack();
                    }
                    trackStarted = true;
                }
            } else if (curTrackId == TrackRepository.getInstance().getId(b.curItem)) {
                if (!noBookmarkGiven) {
                    applyBookmark(b);
                }
            } else {
                // Same model but another track: if the bookmark's track cannot be found or played,
                // nothing else is started and the notification is refreshed below.
                trackStarted = seekToBookmarkTrack(b);
            }
        } else {
            playlistManager.setModel(pl);
            playCurrentTrack();
            trackStarted = true;
        }

        // When no track was loaded here, the notification still needs a refresh because the
        // playlist may have changed.
        if (!trackStarted) {
            updateNotificationAsync(true);
        }

        new Thread(new PlaylistRefreshTask(this)).start();
    }

    /**
     * True only if the bookmark's item has an id, that id is in the current model and playing it
     * at that index succeeds.
     */
    private boolean seekToBookmarkTrack(Bookmark b) {
        boolean result = false;
        final long bookmarkTrackId = TrackRepository.getInstance().getId(b.curItem);
        if (playlistManager.getModel() != null && bookmarkTrackId != -1L) {
            final int playlistTrackIndex = playlistManager.getModel().getTrackPosition(bookmarkTrackId);

            if (playlistTrackIndex != -1 && playTrackAtIndex(playlistTrackIndex, b)) {
                result = true;
            }
        }
        return result;
    }

    public static long getCurrentTrackId() {
        return currentTrackId;
    }

    /**
     * Returns 0 when stopped; an exception from the engine moves playerState to error, which makes
     * later isStopped calls true.
     */
    public int getCurrentPosition() {
        int temp = 0;
        synchronized (playerLock) {
            if (!isStopped()) {
                try {
                    temp = mediaPlayer.getCurrentPosition();
                } catch (Exception e) {
                    playerState = STATE_ERROR;
                }
            }
            return temp;
        }
    }

    public void broadcastPositionChanged() {
        if (!isStopped()) {
            broadcastStateChange(POSITION_CHANGED);
        }
    }

    public long getLastModifyDate() {
        return playlistManager.getModel() == null ? 0L : playlistManager.getModel().lastModifyDate;
    }

    /**
     * Returns 0 when stopped or when the engine has no duration yet.
     */
    public int getDuration() {
        int temp = 0;
        if (!isStopped()) {
            try {
                temp = mediaPlayer.getDuration();
            } catch (IllegalStateException ise) {
                // no duration available in the current player state
            }
        }
        return temp;
    }

    /**
     * Asks the controller for the next track id in the given direction and loads it.
     */
    public boolean skipTrackTo(boolean up) {
        return playTrackByIdSimple(playlistManager.advance(up));
    }

    /**
     * With advanced previous behaviour, a press more than three seconds after the last step back,
     * while the track is past three seconds, restarts the current track. Otherwise it loads the
     * previous track without saving a bookmark and records the press time. For example, at 45 s
     * the first press restarts the track, and an immediate second press finds the position under
     * three seconds and goes back one track.
     */
    public boolean skipTrack(boolean up) {
        boolean rs;
        long delta = System.currentTimeMillis() - lastPrevTime;

        if (Options.isAdvancedPrevBehavour && delta > 3000L && getCurrentPosition() > 3000 && !up) {
            // restart the current track
            seekToPosition(0);
            broadcastStateChange(META_CHANGED);
            rs = true;
        } else {
            // go to the previous track
            rs = setTrack(playlistManager.peekPrevious(), null, false);
            lastPrevTime = System.currentTimeMillis();
            // If the previous track cannot be loaded, the current one rewinds to the start
            // instead.
            if (!rs) {
                seekToPosition(0);
            }
            broadcastStateChange(META_CHANGED);
        }
        return rs;
    }

    public long getShuffledTrackId() {
        return playlistManager.getNextTrackId();
    }

    /**
     * Same restart rule as skipTrack, but it only returns an id: the current track's id after
     * restarting it, or the controller's previous id without loading it.
     */
    public long getNextTrackIdFrom(boolean up) {
        long trackIdNext;
        long delta = System.currentTimeMillis() - lastPrevTime;
        if (Options.isAdvancedPrevBehavour && delta > 3000L && getCurrentPosition() > 3000 && !up) {
            seekToPosition(0);
            broadcastStateChange(META_CHANGED);
            trackIdNext = getCurrentTrackId();
        } else {
            trackIdNext = playlistManager.getPreviousTrackId();
        }
        return trackIdNext;
    }

    /**
     * Loads the controller's first track id through playTrack.
     */
    public void playCurrentTrack() {
        playTrackByIdSimple(playlistManager.getFirstTrackId());
    }

    /**
     * Stores repeat mode in the controller and updates both widget providers synchronously.
     */
    public void setRepeatType(int repeat) {
        playlistManager.setRepeatMode(repeat);
        broadcastAction(ACTION_TOGGLE_REPEAT);
    }

    public void setShuffle(boolean shuffle) {
        playlistManager.setShuffle(shuffle);
        broadcastAction(ACTION_SHUFFLE);
    }

    private boolean playTrackByIdSimple(long newTrackId) {
        return playTrack(newTrackId, null);
    }

    private boolean playTrackByPath(String filePath) {
        return playTrack(TrackRepository.getInstance().getId(filePath), null);
    }

    /**
     * Tells state listeners unless suspended, loads the id through playTrackById (an id of -1
     * returns false without loading), then notifies the event hub and clients of a meta change
     * whether or not loading worked.
     */
    private boolean playTrack(long newTrackId, Bookmark b) {
        if (playerState != STATE_SUSPENDED) {
            notifyStateListeners(false);
        }

        boolean result = newTrackId != -1L && playTrackById(newTrackId, b);

        PlayerEventHub.getInstance().notifyTrackChanged();
        broadcastStateChange(META_CHANGED);
        return result;
    }

    /**
     * Builds a bookmark of the current track, position and playlist root without storing it; null
     * when stopped or no track, playlist or repository entry exists.
     */
    public SavedBookmark getBookmarkFromFlag(boolean isUserSave) {
        SavedBookmark savedBookmark = null;
        if (!isStopped()) {
            PlaylistModel pl = getCurrentPlaylist();
            if (getCurrentTrackId() != -1L && pl != null) {
                final Track track = TrackRepository.getInstance().getTrack(getCurrentTrackId());

                if (track != null) {
                    savedBookmark = new SavedBookmark(new Bookmark(pl.getName(), track.getPath(), getCurrentPosition(), pl.getRoot(), false, ""), track.getName(),
                        StringUtils.formatDate(System.currentTimeMillis()), track.getLength(), isUserSave, "");
                }
            }
        }
        return savedBookmark;
    }

    /**
     * Stores an automatic bookmark of the current position and returns its title, or null when
     * none could be built.
     */
    public String saveBookmarkName() {
        final SavedBookmark bookmark = getBookmarkFromFlag(false);

        if (bookmark != null) {
            BookmarkStore.addBookmark(bookmark);
            return bookmark.getTitle();
        }

        return null;
    }

    /**
     * Returns every stored bookmark; nothing is saved here.
     */
    public SavedBookmark[] saveBookmarkPosition() {
        return BookmarkStore.getBookmarks();
    }

    /**
     * End-of-playback handling: update the notification, stop the engine, scrobble the stop,
     * reload the current track, then notify widgets and clients that playback completed.
     */
    private void completePlayback() {
        pause();
        stopEngine();
        scrobble(SCROBBLE_STOP);
        saveBookmarkPositionInternal();
        updateNotificationAsync(true);
        broadcastStateChange(PLAYBACK_COMPLETE);
    }

    /**
     * Reloads the current track, which applies any stored bookmark. When rememberTrackPosition is
     * off and the reload moved the position, it seeks back to where playback was, so for example
     * 120000 stays 120000.
     */
    public void saveBookmarkPositionInternal() {
        boolean isRequiredToReturn = !Options.rememberTrackPosition;
        int oldPosition = getCurrentPosition();
        playTrackByIdSimple(getCurrentTrackId());

        if (isRequiredToReturn && getCurrentPosition() != oldPosition) {
            seekToPosition(oldPosition);
        }
    }

    /**
     * Captures position, id and pause state on the calling thread, then saves them on a new
     * thread; it does nothing while a track is loading or when stopped.
     */
    public void saveBookmarkIfNeeded() {
        if (autoAdvance && !isStopped()) {
            int position = getCurrentPosition();
            long trackId = getCurrentTrackId();
            boolean isPaused = isPaused();
            new Thread(new SavePositionTask(this, position, trackId, isPaused)).start();
        }
    }

    /**
     * Writes the position to the store synchronously, then passes the result to a BookmarkSaveTask
     * on a new thread; nothing happens when no track id is set.
     */
    private void saveCurrentBookmark() {
        int position = getCurrentPosition();
        long id = getCurrentTrackId();

        if (id > -1L) {
            final boolean bookmarkSaved = BookmarkStore.savePosition(position, id, isPaused());
            new Thread(new BookmarkSaveTask(this, bookmarkSaved, id, position)).start();
        }
    }

    public int getItemPosition(long id) {
        return PlaylistItemCache.getPosition(id);
    }

    public long getLastPlayedIndex() {
        return BookmarkStore.lastPlayedIndex;
    }

    public int getLastPlayedPosition() {
        return BookmarkStore.lastPlayedPosition;
    }

    public void setLastPlayedPosition(int position) {
        BookmarkStore.lastPlayedPosition = position;
    }

    /**
     * Plays the track at a playlist index through the controller, with no bookmark.
     */
    public void playTrackAt(int newPosition) {
        playTrackAtIndex(newPosition, (Bookmark)null);
    }

    private boolean playTrackAtIndex(int newPosition, Bookmark b) {
        return playTrack(playlistManager.playTrackAt(newPosition), b);
    }

    /**
     * True unless there is an engine, a loaded track id and a state other than -1, stopped,
     * suspended or error.
     */
    public boolean isStopped() {
        return mediaPlayer == null || currentTrackId == -1L || playerState == -1 || playerState == STATE_STOPPED
            || playerState == STATE_SUSPENDED || playerState == STATE_ERROR;
    }

    /**
     * Runs ServiceBooleanTask on a new thread so callers never block on notification and widget
     * work.
     */
    public void updateNotificationAsync(final boolean isPlaystateChanged) {
        new Thread(new ServiceBooleanTask(this, isPlaystateChanged)).start();
    }

    /**
     * Optionally starts PlayStateTask on a new thread, then sends the pause flag to every bound
     * client.
     */
    private void broadcastPlaybackUpdate(boolean isEnabled) {
        if (isEnabled) {
            broadcastCommandAsync();
        }

        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                for (int i = n; i > 0; i--) {
                    try {
                        ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).onPauseChanged(isEnabled);
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
        }
    }

    /**
     * Queue updates go out from a ServiceTask thread, which the private broadcastQueueChanged
     * below serves.
     */
    public void notifyQueueChanged() {
        new Thread(new ServiceTask(this)).start();
    }

    private void broadcastQueueChanged() {
        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                for (int i = n; i > 0; i--) {
                    try {
                        ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).onPlaylistChanged();
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
        }
    }

    /**
     * Sends the playlist id, index and track id from a SeekTask thread; setTrack uses it from its
     * finally block.
     */
    private void broadcastTrackAsync(final long playlistId, final int trackIndex, final long trackId) {
        new Thread(new SeekTask(this, playlistId, trackIndex, trackId)).start();
    }

    public void broadcastTrackProgress(long playlistId, int trackIndex, long trackId) {
        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                for (int i = n; i > 0; i--) {
                    try {
                        ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).onProgressUpdate(playlistId, trackIndex, trackId);
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
        }
    }

    /**
     * Opens the voice recognition screen only when no instance is showing; the flag lets an
     * activity start from a service context.
     */
    public void startVoiceRecognition() {
        if (VoiceRecognitionActivity.instance == null) {
            Intent voiceIntent = new Intent(this, VoiceRecognitionActivity.class);
            voiceIntent.addFlags(0x10000000);
            startActivity(voiceIntent);
        }
    }

    /**
     * Closes any open VideoActivity and starts a new one with the track's URI and current
     * position. Nothing happens when the path is empty.
     */
    public void openVideo(long id) {
        String path = TrackRepository.getPath(id);
        Uri uri = Uri.parse(path);
        if (!StringUtils.isEmpty(path) && uri != null) {
            if (VideoActivity.getInstance() != null) {
                VideoActivity.getInstance().finish();
            }

            Intent videoActivity = new Intent(this, VideoActivity.class);
            videoActivity.setData(uri);
            videoActivity.putExtra("position", getCurrentPosition());
            videoActivity.setFlags(0x10000000);
            startActivity(videoActivity);
        }
    }

    public boolean isVideoMode() {
        return flaggedAsVideo;
    }

    /**
     * Reads the top activity of the most recent task; returns 1 for the main or video screen and 0
     * for anything else.
     */
    private int getForegroundActivityType() {
        String className = ((ActivityManager.RunningTaskInfo) ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
                .getRunningTasks(1).get(0)).topActivity.getClassName();

        // 1 when the main or the video screen is on top
        return !className.endsWith(".MainActivity") && !className.endsWith(".VideoActivity") ? 0 : 1;
    }

    public void setExperimentalMode(boolean isExperimentalModeEnabled) {
        Options.useExperimentalPlayerMode = isExperimentalModeEnabled;
    }

    /**
     * Replaces any running bookmark timer; radio sources get none. The new daemon timer first runs
     * after ten seconds and then every ten seconds.
     */
    public void startBookmarkTimer() {
        if (bookmarkTimer != null) {
            bookmarkTimer.cancel();
        }

        if (!isRadioEngine()) {
            bookmarkTimer = new Timer("BookmarkTimer", true);
            bookmarkTimer.schedule(new ProgressTimerTask(this), 10000L, 10000L);
        }
    }

    /**
     * Saves the position once before cancelling, so stopping the timer does not lose up to ten
     * seconds of progress.
     */
    public void stopBookmarkTimer() {
        if (bookmarkTimer != null) {
            saveBookmarkIfNeeded();
            bookmarkTimer.cancel();
            bookmarkTimer = null;
        }
    }

    private boolean isRadioEngine() {
        return mediaPlayer != null && mediaPlayer instanceof RadioPlayer;
    }

    private boolean isMpgEngine() {
        return mediaPlayer != null && mediaPlayer instanceof MpgPlayer;
    }

    private boolean isSystemPlayerEngine() {
        return mediaPlayer != null && mediaPlayer instanceof SystemMediaPlayer;
    }

    private boolean isFlacEngine() {
        return mediaPlayer != null && mediaPlayer instanceof FlacPlayer;
    }

    /**
     * Cancels both the timer and its task and resets the sleep fields to the no-timer values.
     */
    public void cancelSleepTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        if (sleepTimerTask != null) {
            sleepTimerTask.cancel();
        }
        sleepMinutes = -1;
        sleepStartTime = 0L;
    }

    /**
     * Returns -1 with no timer; otherwise whole minutes left, rounded down. A 30-minute timer
     * started 10 minutes ago has 1200000 ms left and returns 20.
     */
    public int getSleepRemaining() {
        if (sleepMinutes == -1) {
            return sleepMinutes;
        }
        return (int)(sleepMinutes + sleepStartTime - System.currentTimeMillis()) / 60000;
    }

    /**
     * Stores the duration in milliseconds in sleepMinutes, so 30 minutes become 1800000, and
     * schedules StopTimerTask once on a daemon timer after that delay.
     */
    public void startSleepTimer(int minutes) {
        sleepStartTime = System.currentTimeMillis();
        sleepMinutes = 60000 * minutes;
        sleepTimer = new Timer("SleepTimer", true);
        sleepTimerTask = new StopTimerTask(this);
        sleepTimer.schedule(sleepTimerTask, sleepMinutes);
    }

    /**
     * Saves the current playlist, which may return a new model. The new model is used only when
     * storage is mounted and the current playlist is still the same id, and the controller index
     * is moved to the current track in it. Runtime errors are reported and rethrown.
     */
    public void rebuildPlaylist() {
        try {
            DebugTimer timer = new DebugTimer("rebuild current playlist", true);
            PlaylistModel pl = getCurrentPlaylist();

            if (pl != null) {
                PlaylistModel newPlaylist = PlaylistManager.getInstance().savePlaylist(pl);
                long currentId = getCurrentTrackId();

                if (FileUtils.isStorageAvailable() && newPlaylist != pl && newPlaylist != null
                    && getPlaylistId() == pl.getId()) {
                    playlistManager.setModel(newPlaylist);
                    playlistManager.playTrackAt(newPlaylist.getTrackPosition(Long.valueOf(currentId)));
                    updateNotificationAsync(true);
                    timer.finish();
                }
            }
        } catch (RuntimeException e) {
            CrashReporter.report(e, true);
            throw e;
        }
    }

    /**
     * For a directory, checks whether its path contains the current playlist's name; for a media
     * file, whether its track id is in the current playlist. Anything else gives false. It
     * requires a current playlist model.
     */
    public boolean isPlayingFrom(String path) {
        boolean isPlayingPlaylist = true;
        if (new File(path).isDirectory()) {
            if (path.indexOf(playlistManager.getModel().getName()) < 0) {
                isPlayingPlaylist = false;
            }
        } else if (MediaFileFilter.isMediaFile(path)) {
            long trackId = TrackRepository.getInstance().getId(path);
            if (playlistManager.getModel().getTrackPosition(trackId) < 0) {
                isPlayingPlaylist = false;
            }
        } else {
            isPlayingPlaylist = false;
        }
        return isPlayingPlaylist;
    }

    /**
     * Track info getters return empty strings when no track is loaded, so the notification and
     * remote metadata never receive null from them.
     */
    public String getTrackAlbum() {
        Track track = TrackRepository.getInstance().getTrack(getCurrentTrackId());
        return track != null && appContext != null ? track.getAlbum(appContext) : "";
    }

    public String getTrackArtist() {
        Track track = TrackRepository.getInstance().getTrack(getCurrentTrackId());
        return track != null ? track.getArtist() : "";
    }

    public String getTrackTitle() {
        Track track = TrackRepository.getInstance().getTrack(getCurrentTrackId());
        return track != null ? track.getTitle() : "";
    }

    /**
     * Cover image for the current track sized to the screen; null when no track is loaded.
     */
    public Bitmap getTrackArt() {
        Bitmap bitmap = null;
        final Track track = TrackRepository.getInstance().getTrack(getCurrentTrackId());

        if (track != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            bitmap = BlurUtils.getCoverForIndex(0, track, dm.widthPixels, dm.heightPixels, OneShotTask.start());
        }
        return bitmap;
    }

    /**
     * Uses the system equalizer, created on demand, when experimental mode is off and effects are
     * supported. Otherwise the system effect is released and the band goes to MpgLib with its
     * value capped at 2.0. A missing native library turns experimental mode off.
     */
    public void setEqualizerBand(int band, double value) {
        try {
            if (!Options.useExperimentalPlayerMode && equalizerSupported) {
                if (equalizerEffect == null) {
                    initEqualizer();
                }

                if (equalizerSupported && equalizerEffect != null) {
                    equalizerEffect.setBandLevel((short) band, value);
                }
            } else {
                if (equalizerEffect != null) {
                    equalizerEffect.release();
                }
                equalizerEffect = null;
                try {
                    MpgLib.setEqualizer(band, Math.min(value, 2.0), getEqualizerMode(), EqualizerSettings.getBandCount());
                } catch (NoClassDefFoundError e) {
                    CrashReporter.logStackTrace(e);

                    if (e.getMessage().contains(MPG_LIB_NAME)) {
                        Options.useExperimentalPlayerMode = false;
                    }
                } catch (ExceptionInInitializerError e) {
                    CrashReporter.logStackTrace(e);
                    Options.useExperimentalPlayerMode = false;
                }
            }
        } catch (Exception e) {
            CrashReporter.report(e, true);
        }
    }

    /**
     * Maps the equalizer mode option to the native mode number used by MpgLib.
     */
    private int getEqualizerMode() {
        return Options.equalizerMode.equals(MPG_MODE_KEY) ? MPG_MODE_MPG123 : MPG_MODE_NATIVE;
    }

    /**
     * Releases the system equalizer if present, then resets the native one in every case,
     * including when experimental mode is off.
     */
    public void resetEqualizer() {
        try {
            if (!Options.useExperimentalPlayerMode && equalizerSupported && equalizerEffect != null) {
                equalizerEffect.release();
            }

            MpgLib.resetEqualizer(getEqualizerMode());
        } catch (NoClassDefFoundError e) {
            CrashReporter.logStackTrace(e);
            if (e.getMessage().contains(MPG_LIB_NAME)) {
                Options.useExperimentalPlayerMode = false;
            }
        } catch (ExceptionInInitializerError e) {
            CrashReporter.logStackTrace(e);
            Options.useExperimentalPlayerMode = false;
        } catch (Exception e) {
            CrashReporter.report(e, true);
        }
    }

    /**
     * Disables the system bass boost when present, and the native one in every case.
     */
    public void disableBassBoost() {
        try {
            if (!Options.useExperimentalPlayerMode && equalizerSupported && bassBoost != null) {
                bassBoost.setEnabled(false);
            }

            MpgLib.setBassBoost(false);
        } catch (ExceptionInInitializerError e) {
            CrashReporter.logStackTrace(e);
            Options.useExperimentalPlayerMode = false;
        } catch (Exception e) {
            CrashReporter.report(e, true);
        }
    }

    public void disableVirtualizer() {
        try {
            if (!Options.useExperimentalPlayerMode && equalizerSupported && virtualizer != null) {
                virtualizer.setEnabled(false);
            }

            MpgLib.setVirtualizer(false);
        } catch (ExceptionInInitializerError e) {
            CrashReporter.logStackTrace(e);
            Options.useExperimentalPlayerMode = false;
        } catch (Exception e) {
            CrashReporter.report(e, true);
        }
    }

    /**
     * Applies only to the native library; errors are reported, not thrown.
     */
    public void setStereoToMono(boolean isMono) {
        try {
            MpgLib.setStereo2Mono(isMono);
        } catch (Exception e) {
            CrashReporter.report(e, true);
        }
    }

    /**
     * Reads and writes the same static stopRequested flag as isStopRequested and setStopRequested.
     */
    public boolean isStopRequestedFlag() {
        return stopRequested;
    }

    public void setStopRequestedFlag(boolean stopRequested) {
        PlayerService.stopRequested = stopRequested;
    }

    /**
     * Registers this service with the event hub; notifyStateListeners passes itself as the source.
     */
    public void addStateListener() {
        PlayerEventHub.getInstance().addListener(this);
    }

    public void removeStateListener() {
        PlayerEventHub.getInstance().removeListener(this);
    }

    public void notifyStateListeners(boolean isCalled) {
        PlayerEventHub.getInstance().notifyListeners(isCalled, this);
    }

    private void clearStateListeners() {
        PlayerEventHub.getInstance().clearListeners();
    }

    /**
     * Chooses the external notifier, the internal scrobbler or none from the options; any other
     * type string leaves scrobbling off.
     */
    public void initScrobbler() {
        Log.v("SELRIZO", "scrobbler init");
        if (Options.scrobblingActive) {
            if ("external".equals(Options.scrobblingType)) {
                scrobbler = new ScrobblerNotifier(this);
            } else if ("internal".equals(Options.scrobblingType)) {
                scrobbler = InternalScrobbler.getInstance(this);
            } else {
                scrobbler = null;
            }
        } else {
            scrobbler = null;
        }
    }

    /**
     * Scrobbler calls run on a separate named thread, so playback control never waits on them.
     */
    private void scrobble(int state) {
        if (scrobbler != null) {
            new Thread(new ServiceCallbackTask(this, state), SCROBBLER_THREAD_NAME).start();
        }
    }

    /**
     * Records the current position and track, and if the track is on external storage, pauses and
     * stops it until restoreAfterSwitch. A pending switch makes repeated calls do nothing.
     */
    public void checkEqualizerAfterSwitch() {
        if (!trackSwitchPending) {
            savedSwitchPosition = getCurrentPosition();
            savedSwitchTrackId = getCurrentTrackId();
            Track track = TrackRepository.getInstance().getTrack(getCurrentTrackId());
            trackSwitchPending = track != null && isOnExternalStorage(track.getPath());
            if (trackSwitchPending) {
                pauseInternal();
                stopEngine();
            }
        }
    }

    /**
     * Rebuilds the playlist, then, if a switch is pending, reloads the saved track by its position
     * in the rebuilt playlist, skipping bookmarks, and seeks back. For example, track 42 saved at
     * 61000 ms resumes at 61000 ms.
     */
    public void restoreAfterSwitch() {
        rebuildPlaylist();
        PlaylistModel playlist = getCurrentPlaylist();

        if (trackSwitchPending && playlist != null) {
            playTrack(playlistManager.playTrackAt(playlist.getTrackPosition(Long.valueOf(savedSwitchTrackId))), Bookmark.getNullBookmark());
            seekToPosition(savedSwitchPosition);
            trackSwitchPending = false;
        }
        notifyQueueChanged();
    }

    /**
     * Tells every bound client that a track finished, with the same locking and error handling as
     * the other broadcasts.
     */
    public void broadcastPrepared() {
        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                for (int i = n; i > 0; i--) {
                    try {
                        ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).onTrackFinished();
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
        }
    }

    /**
     * Asks each client for its volume level and returns the value from the lowest-index client
     * that answered, or 0 with no clients.
     */
    public int getIntFromCallbacks() {
        int temp = 0;
        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                for (int i = n; i > 0; i--) {
                    try {
                        temp = ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).getVolumeLevel();
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
            return temp;
        }
    }

    public void broadcastIntValue(int value) {
        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                for (int i = n; i > 0; i--) {
                    try {
                        ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).onRepeatTypeChanged(value);
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
        }
    }

    /**
     * Returns the last answer in the loop, which comes from the lowest-index client that answered;
     * true when there are no clients.
     */
    public boolean isAnyCallbackTrue() {
        boolean temp = true;
        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                for (int i = n; i > 0; i--) {
                    try {
                        temp = ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).isBufferingState();
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
            return temp;
        }
    }

    public void broadcastBoolean(boolean value) {
        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                for (int i = n; i > 0; i--) {
                    try {
                        ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).onVideoStateChanged(value);
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
        }
    }

    /**
     * Same rule as isAnyCallbackTrue: the lowest-index answer wins and true is the default.
     */
    public boolean isCallbackEnabled() {
        boolean temp = true;
        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                for (int i = n; i > 0; i--) {
                    try {
                        temp = ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).isAudioFocused();
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
            return temp;
        }
    }

    /**
     * Returns the status from the lowest-index client that answered, or 0.
     */
    public int getCallbackInt() {
        int temp = 0;
        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                for (int i = n; i > 0; i--) {
                    try {
                        temp = ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).getStatus();
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
            return temp;
        }
    }

    public void broadcastMode(int mode) {
        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                for (int i = n; i > 0; i--) {
                    try {
                        ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).onSeek(mode);
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
        }
    }

    public void broadcastToggle(boolean value) {
        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                for (int i = n; i > 0; i--) {
                    try {
                        ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).onEqualizerToggled(value);
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
        }
    }

    public void broadcastSwitch(boolean value) {
        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                for (int i = n; i > 0; i--) {
                    try {
                        ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).onBookmarkChanged(value);
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
        }
    }

    /**
     * Returns the lowest-index client's sleep-timer answer, or true with no clients.
     */
    public boolean isCallbackActive() {
        boolean temp = true;
        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                for (int i = n; i > 0; i--) {
                    try {
                        temp = ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).isSleepTimerActive();
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
            return temp;
        }
    }

    public void broadcastRefresh() {
        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                for (int i = n; i > 0; i--) {
                    try {
                        ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).onPlayStateChanged();
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
        }
    }

    public void broadcastClose() {
        synchronized (broadcastLock) {
            try {
                int n = callbackList.beginBroadcast();
                for (int i = n; i > 0; i--) {
                    try {
                        ((PlayerCallback)callbackList.getBroadcastItem(i - 1)).onStopped();
                    } catch (RemoteException e) {
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e, true);
            } finally {
                if (callbackList != null) {
                    callbackList.finishBroadcast();
                }
            }
        }
    }

    /**
     * Prefix check against the external storage root; false for null.
     */
    private static boolean isOnExternalStorage(String filePath) {
        return filePath != null && filePath.startsWith(AppConstants.EXTERNAL_STORAGE_PATH);
    }

    public long getDurationFromTracker() {
        return playlistManager.getDuration();
    }

    /**
     * Resolves the playlist for a path or bookmark and plays it; with no playlist found it pauses.
     * Runtime errors are reported and rethrown.
     */
    public void playFromBookmark(String path, Bookmark b) {
        try {
            final PlaylistModel pl = resolvePlaylist(path, b);
            if (pl != null) {
                playPlaylistAt(pl, b);
            } else {
                pauseInternal();
            }
        } catch (RuntimeException e) {
            CrashReporter.report(e, true);
            throw e;
        }
    }

    /**
     * A bookmark's playlist name is always used, and its root folder, when set, replaces the path
     * argument.
     */
    private PlaylistModel resolvePlaylist(String path, final Bookmark b) {
        String plName = null;
        if (b != null) {
            plName = b.curPlaylistName;
            if (b.rootFolder != null) {
                path = b.rootFolder;
            }
        }
        return findPlaylist(path, plName);
    }

    /**
     * Posts the toast to the main thread, so it can be called from loader threads.
     */
    private void showMessage(final String message) {
        uiHandler.post(new ToastTask(this, message));
    }

    /**
     * Keeps the current playlist when its root equals the path and the folder's modification time
     * matches the stored one. Otherwise it looks the playlist up by name when the path is missing,
     * or by root when it exists, naming it after the folder if no name is given. With neither path
     * nor name, the current playlist is returned.
     */
    private PlaylistModel findPlaylist(String pathFromBookmark, String plName) {
        PlaylistModel pl = getCurrentPlaylist();
        boolean pathExists = pathFromBookmark != null && new File(pathFromBookmark).exists();

        if (pathFromBookmark != null || plName != null) {
            if (pl == null || pl.getRoot() == null || !pl.getRoot().equals(pathFromBookmark)
                || new File(pathFromBookmark).lastModified() != pl.lastModifyDate) {

                if (!pathExists) {
                    pl = PlaylistManager.getInstance().getPlaylistByName(plName);
                } else {
                    final String name = StringUtils.isEmpty(plName) ? FileUtils
                        .getFileName(pathFromBookmark) : plName;
                    pl = PlaylistManager.getInstance().findPlaylistByRoot(name, pathFromBookmark);
                }
            }
        }
        return pl;
    }

    /**
     * Steps through the sorted playlists in the given direction, wrapping at both ends, until it
     * finds a non-empty one. It gives up after as many steps as there are playlists. A found
     * playlist is played with a toast.
     */
    public void skipPlaylist(boolean isToNext) {
        final List list = PlaylistManager.getInstance().getAllPlaylists();
        Collections.sort(list);
        final int direction = isToNext ? 1 : -1;
        String plName = getPlaylistName();
        PlaylistModel pl = null;
        int steps = 0;
        do {
            if (++steps > list.size()) {
                pl = null;
                break;
            }
            int index = findTrackIndex(list, plName, direction);
            // The current name is not in the list, so no neighbour can be found.
            if (index == -1) break;
            pl = PlaylistManager.getInstance().getPlaylistByName(((PlaylistInfo)list.get(index)).name);
            if (pl != null) {
                plName = pl.getName();
            }
        } while (pl != null && pl.size() == 0);
        if (pl != null) {
            playPlaylist(pl);
            play();
            Dialogs.postToast(Strings.SET_PLAYLIST + pl.getName(), PlayerService.appContext);
        }
    }

    /**
     * Passes the index to the controller's queue limit.
     */
    public void setQueueIndex(int index) {
        PlaybackController.getInstance().setQueueLimit(index);
    }

    public PlaylistQueue getQueue() {
        return PlaybackController.getInstance().getQueue();
    }

    /**
     * Adds the path to the queue on a RegistrationTask thread.
     */
    public void addTrackToQueue(int index, String path) {
        new Thread(new RegistrationTask(this, index, path)).start();
    }

    /**
     * Index of the next or previous playlist after plName, wrapping around. With five entries,
     * stepping up from index 4 gives 0 and stepping down from 0 gives 4; -1 when plName is not
     * found.
     */
    private int findTrackIndex(List list, String plName, int direction) {
        for (int i = 0; i < list.size(); i++) {
            if (((PlaylistInfo)list.get(i)).name.equals(plName)) {
                int next = i + direction;
                if (next >= list.size() && direction > 0) return 0;
                if (next < 0) return list.size() - 1;
                return next;
            }
        }
        return -1;
    }

    /**
     * Sends the event from a MetaBroadcastTask thread.
     */
    private void broadcastStateChange(final String intentName) {
        new Thread(new MetaBroadcastTask(this, intentName)).start();
    }

    /**
     * Updates both widget providers synchronously on the calling thread.
     */
    private void broadcastAction(final String intentName) {
        widgetProvider.onPlayerStateChanged(this, intentName);
        widgetProviderLarge.onPlayerEvent(this, intentName);
    }

    private long getDefaultPosition() {
        return 0L;
    }

    /**
     * Binding cancels the pending stop, so the service stays up while a client is bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        AppConstants.logDebug("PlayerService: onBind " + intent);
        cancelStop();
        bound = true;
        return binder;
    }

    /**
     * Reached only after onUnbind returned true; it cancels the stop again and marks the service
     * bound.
     */
    @Override
    public void onRebind(Intent intent) {
        AppConstants.logDebug("PlayerService: onRebind " + intent);
        cancelStop();
        bound = true;
    }

    /**
     * Legacy start callback; it shares handleCommand with onStartCommand.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        AppConstants.logDebug("PlayerService: onStart " + intent);
        handleCommand(intent, startId);
    }

    /**
     * Does nothing when the equalizer option is off. With system effects in use, it builds the
     * equalizer on the current engine's session, and a linkage, unsupported or engine-init failure
     * marks effects unsupported for the rest of the process. It then reloads the track unless the
     * MPEG engine is active and applies stored gains. Each band receives preAmp plus gain minus 1,
     * so preAmp 1.1 and gain 0.9 give 1.0.
     */
    public void initEqualizer() {
        try {
            if (Options.isEqualizerEnabled) {
                if (!Options.useExperimentalPlayerMode && equalizerSupported) {
                    boolean equalizerFailed = false;
                    try {
                        this.equalizerEffect = new EqualizerEffect(0, mediaPlayer.getEffectSessionId());
                        this.equalizerEffect.setEnabled(true);
                    } catch (LinkageError le) {
                        CrashReporter.logStackTrace(le);
                        equalizerFailed = true;
                    } catch (RuntimeException e) {
                        if (e instanceof UnsupportedOperationException
                            || e instanceof IllegalArgumentException
                            || e.getMessage().contains("Cannot initialize effect engine")) {
                            CrashReporter.logStackTrace(e);
                            equalizerFailed = true;
                        } else {
                            // Other runtime errors are rethrown to the outer handler, which
                            // reports them.
                            throw e;
                        }
                    }

                    if (equalizerFailed) {
                        equalizerSupported = false;
                        Log.d("SELRIZO", "EQ is not supported on this device");
                        return;
                    }
                }

                if (!isMpgEngine()) {
                    saveBookmarkPositionInternal();
                }

                final float[] bands = EqualizerSettings.readBandGains();
                final float preAmp = EqualizerSettings.readPreAmp();

                for (int i = 0; i < bands.length; ++i) {
                    final float bandGain = bands[i];
                    setEqualizerBand(i, (preAmp + bandGain) - 1.0f);
                    Log.d("SELRIZO", "band = " + i + " value = " + bandGain);
                }
            }
        } catch (Exception e) {
            CrashReporter.report(e, true);
        }
    }

    /**
     * Skipped in mpg123 equalizer mode. The system effect is created when possible, and a failure
     * returns before the native flag is set. Otherwise the native bass boost is enabled too, which
     * is the only path in experimental mode. Unlike initEqualizer, a failure leaves
     * equalizerSupported unchanged.
     */
    public void initBassBoost() {
        try {
            boolean bassBoostFailed = false;
            if (Options.isBassBoostEnabled && !Options.equalizerMode.equals(MPG_MODE_KEY)) {
                if (!Options.useExperimentalPlayerMode && equalizerSupported) {
                    try {
                        bassBoost = new BassBoostEffect(0, mediaPlayer.getEffectSessionId());
                        bassBoost.setEnabled(true);
                    } catch (LinkageError le) {
                        CrashReporter.logStackTrace(le);
                        bassBoostFailed = true;
                    } catch (RuntimeException e) {
                        if (e instanceof UnsupportedOperationException || e instanceof IllegalArgumentException
                            || e.getMessage().contains("Cannot initialize effect engine")) {
                            CrashReporter.logStackTrace(e);
                            bassBoostFailed = true;
                        } else {
                            throw e;
                        }
                    }

                    if (bassBoostFailed) {
                        Log.d("SELRIZO", "BassBoost is not supported on this device");
                        return;
                    }
                }
                MpgLib.setBassBoost(true);
            }
        } catch (Exception e) {
            CrashReporter.report(e, true);
        }
    }

    /**
     * Same structure as initBassBoost, for the virtualizer.
     */
    public void initVirtualizer() {
        try {
            boolean virtualizerFailed = false;
            if (Options.isVirtualizerEnabled && !Options.equalizerMode.equals(MPG_MODE_KEY)) {
                if (!Options.useExperimentalPlayerMode && equalizerSupported) {
                    try {
                        virtualizer = new VirtualizerEffect(0, mediaPlayer.getEffectSessionId());
                        virtualizer.setEnabled(true);
                    } catch (LinkageError le) {
                        CrashReporter.logStackTrace(le);
                        virtualizerFailed = true;
                    } catch (RuntimeException e) {
                        if (e instanceof UnsupportedOperationException || e instanceof IllegalArgumentException
                            || e.getMessage().contains("Cannot initialize effect engine")) {
                            CrashReporter.logStackTrace(e);
                            virtualizerFailed = true;
                        } else {
                            throw e;
                        }
                    }

                    if (virtualizerFailed) {
                        Log.d("SELRIZO", "Virtualizer is not supported on this device");
                        return;
                    }
                }
                MpgLib.setVirtualizer(true);
            }
        } catch (Exception e) {
            CrashReporter.report(e, true);
        }
    }

    /**
     * Returns START_STICKY, so the system recreates the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppConstants.logDebug("PlayerService: onStartCommand " + intent);
        handleCommand(intent, startId);
        return START_STICKY;
    }

    /**
     * Keeps the start id for stopSelf and runs setup on the first intent that carries an action or
     * command. When that call ran the setup, the three effects are initialised again. The stop is
     * always re-armed.
     */
    private void handleCommand(Intent intent, int startId) {
        this.startId = startId;

        if (intent != null) {
            String action = intent.getAction();
            String cmd = intent.getStringExtra(EXTRA_COMMAND);

            if (!setupDone && (action != null || cmd != null) && !this.setupService()) {
                Log.v("SELRIZO", "handleStart called - resetting eq");
                initEqualizer();
                initBassBoost();
                initVirtualizer();
            }
            dispatchCommand(action, cmd);
        }

        scheduleStop();
    }

    /**
     * Runs setup when no engine exists yet, then runs the first matching command. Repeat steps
     * through 0, 1 and 2 and wraps, so 2 becomes 0. Shuffle and repeat changes are saved to the
     * options and broadcast.
     */
    private void dispatchCommand(String action, String cmd) {
        if (!StringUtils.isBlank((CharSequence)action) || !StringUtils.isBlank((CharSequence)cmd)) {
            if (mediaPlayer == null) {
                setupService();
            }

            if (CMD_NEXT.equals(cmd) || ACTION_NEXT.equals(action)) {
                // An open video screen is closed first, so it does not keep showing the previous
                // track.
                if (VideoActivity.getInstance() != null) {
                    VideoActivity.getInstance().finish();
                }
                skipTrackTo(true);
            } else if (CMD_PREVIOUS.equals(cmd) || ACTION_PREVIOUS.equals(action)) {
                skipTrack(false);
            } else if (CMD_TOGGLE_PAUSE.equals(cmd) || ACTION_TOGGLE_PAUSE.equals(action)) {
                togglePause();
            } else if (CMD_PAUSE.equals(cmd) || ACTION_PAUSE.equals(action)) {
                pauseInternal();
            } else if (CMD_STOP.equals(cmd)) {
                stopPlayback();
            } else if (ACTION_BOOKMARK.equals(action)) {
                if (isRunning()) {
                    PlayerService.getInstance().saveBookmark();
                }
            } else if (ACTION_SHUFFLE.equals(action)) {
                Options.shuffle = !Options.shuffle;
                setShuffle(Options.shuffle);
                AppInit.saveOptions();
                broadcastStateChange(action);
            } else if (ACTION_TOGGLE_REPEAT.equals(action)) {
                Options.repeatType++;
                if (Options.repeatType > 2) {
                    Options.repeatType = 0;
                }
                AppInit.saveOptions();
                setRepeatType(Options.repeatType);
                broadcastStateChange(action);
            } else if (ACTION_REWIND_BACKWARD.equals(action)) {
                seekBack15Seconds();
            } else if (ACTION_REWIND_FORWARD.equals(action)) {
                seekForward15Seconds();
            }
        }
    }

    private void broadcastCommandAsync() {
        new Thread(new PlayStateTask(this)).start();
    }

    private OneShotTask createCallback() {
        return new CoverArtTask(this);
    }

    /**
     * Saves the position, then schedules a stop unless something is playing or a stop was
     * requested. Returning true in those cases makes the system call onRebind when a client binds
     * again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        boolean result = false;
        AppConstants.logDebugFor(this, "onUnbind");
        saveBookmarkIfNeeded();
        bound = false;
        if (!isPlaying() && !stopRequested) {
            try {
                scheduleStop();
            } catch (Exception e) {
                CrashReporter.report(e, true);
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Full shutdown in order: announce it, save the bookmark, release the scrobbler and receivers,
     * release the wake lock, record the position as paused, release the engine, drop the
     * notification, stop the service and end the process with System.exit.
     */
    private void shutdownService() {
        sendBroadcast(new Intent(SKYLOCKER_AP_OFF));

        saveCurrentBookmark();
        InternalScrobbler.getInstance(PlayerService.appContext).release();
        unregisterReceivers();

        if (null != wakeLock) wakeLock.release();

        BookmarkStore.savePosition(getCurrentPosition(), getCurrentTrackId(), true);

        if (!isStopped()) {
            synchronized (playerLock) {
                releasePlayer();
                playerState = STATE_STOPPED;
            }
        }

        NotificationHelper.stopForeground(this, NOTIFICATION_ID, notificationManager);
        cancelNotification();
        stopSelf(this.startId);
        System.exit(0);
    }

    public static boolean isEqualizerSupported() {
        return equalizerSupported;
    }

    /**
     * Native library setters and getters report errors instead of throwing; the getters return 0
     * on failure.
     */
    public void setBalance(int volume) {
        try {
            MpgLib.setVolumeBalance(volume);
        } catch (Exception e) {
            CrashReporter.report(e, true);
        }
    }

    public int getVolumeBalance() {
        int temp;
        try {
            temp = MpgLib.getVolumeBalance();
        } catch (Exception e) {
            CrashReporter.report(e, true);
            temp = 0;
        }
        return temp;
    }

    public void setBassEffectLevel(int bassEffectLevel) {
        try {
            MpgLib.setBassEffectLevel(bassEffectLevel);
        } catch (Exception e) {
            CrashReporter.report(e, true);
        }
    }

    public int getBassEffectLevel() {
        int temp;
        try {
            temp = MpgLib.getBassEffectLevel();
        } catch (Exception e) {
            CrashReporter.report(e, true);
            temp = 0;
        }
        return temp;
    }

    public void setTrebleEffectLevel(int level) {
        try {
            MpgLib.setTrebleEffectLevel(level);
        } catch (Exception e) {
            CrashReporter.report(e, true);
        }
    }

    public int getTrebleEffectLevel() {
        int temp;
        try {
            temp = MpgLib.getTrebleEffectLevel();
        } catch (Exception e) {
            CrashReporter.report(e, true);
            temp = 0;
        }
        return temp;
    }
}

/*
 * Coordinates the controller SDK's zone events with the app-facing player wrapper and decides when
 * playback moves from the local player to a networked zone and back. SDK callbacks arrive through
 * the IControllerEventListener methods. Each is checked against the zone currently bound to
 * mAllPlayPlayer, then forwarded to that wrapper, to registered ControllerEventListener objects
 * and to every AllPlayButtonView. A zone switch captures the outgoing zone's queue as an
 * AllPlayStreamInfo, lets the AllPlayListener adapt it, starts it on the new zone and saves the
 * zone's player ids in shared preferences so a later start can offer a reconnect. init must run
 * before setAllPlayListener, which starts the PlayerManager on a background thread; createZone and
 * editZone raise mGroupOperation so that zone callbacks do not rebind the player while a
 * regrouping is in progress.
 */
package com.qualcomm.qce.allplay.clicksdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.IControllerEventListener;
import com.qualcomm.qce.allplay.controllersdk.LoopMode;
import com.qualcomm.qce.allplay.controllersdk.Player;
import com.qualcomm.qce.allplay.controllersdk.PlayerManager;
import com.qualcomm.qce.allplay.controllersdk.PlayerState;
import com.qualcomm.qce.allplay.controllersdk.Playlist;
import com.qualcomm.qce.allplay.controllersdk.ShuffleMode;
import com.qualcomm.qce.allplay.controllersdk.Zone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.Vector;

/**
 * This is a singleton class.
 *
 */
class AllPlayControllerInternal implements ConnectivityListener, IControllerEventListener {

    private static final String TAG = "AllPlayController";

    /**
     * Holds the one live instance; after stop() clears it, the next getInstance() call builds a
     * fresh object.
     */
    private static volatile AllPlayControllerInternal sInstance;

    /**
     * Set by init(); preference and connectivity calls skip their work without it, but
     * setApplicationName dereferences it unguarded, so init must come first.
     */
    private Context mContext;

    /**
     * Built by setApplicationName as the given name plus a device-specific suffix.
     */
    private String mAllPlayApplicationName;

    /* this variable is the flag to indicate weather any trasactional operation is going on on any zone */
    private Boolean mGroupOperation = false;

    /**
     * Guards mGroupOperation; the zone-added, zone-removed and players-list callbacks hold it
     * while checking the flag and acting, so they wait for or observe a group edit in progress.
     */
    private final Object mGroupOperationLock = new Object();

    /* This variable is the list ControllerEventListener attached to this class */
    Vector mControllerEventListeners;

    /* the keys to store needed parameters in sharedPref object */
    private final String PREF_ALLPLAY = "prefAllPlay";
    /**
     * Single key under which the comma-terminated player-id list of the selected zone is stored,
     * for example "p1,p2," for a two-player zone; saveLastSelectedZone writes it and initPlayTo
     * reads it back.
     */
    private final String PREF_SELECTED_DEVICE = "selectedDevice";

    /**
     * Read without the lock in getInstance; it is volatile so a thread that sees true also sees
     * the sInstance assigned just before it.
     */
    private static volatile boolean sInitialized;

    /* player ids of the last selected zone, restored from the preferences on startup */
    private Map mRestoredZoneMap;

    /**
     * Player ids of the selected zone, stored as keys whose false values are never read;
     * isSelectedZone tests against it, and saveLastSelectedZone and onZonePlayersListChanged
     * rebuild it.
     */
    private Map mSelectedZoneMap;

    /**
     * Playlist index seen at the last state callback; starting at -1 makes the first comparison in
     * updateItem differ from any non-negative index, so the first state event reports an item
     * change.
     */
    private int mPreviousIndex = -1;

    /**
     * Media item seen at the last state callback, compared by updateItem to detect a track change.
     */
    private AllPlayMediaItem mPreviousItem;

    /**
     * Keeps startAnimation from starting the button animation and its timeout timer a second time
     * while one is running.
     */
    private boolean mAnimationStarted = false;

    /**
     * Set just before the removed-zone switch to local so that saveLastSelectedZone keeps the
     * stored selection instead of erasing it; that call resets the flag, and so does
     * switchToAllPlayPlayer.
     */
    private boolean mCurrentZoneRemoved = false;

    /**
     * Created once in initPlayTo; until then zone queries return empty lists and the Wi-Fi
     * callbacks do nothing.
     */
    PlayerManager mPlayerManager;

    /**
     * App callback that decides the outcome of reconnects and switches; it is null-checked
     * wherever it is consulted.
     */
    AllPlayListener mAllPlayListener;

    /**
     * Player wrapper the app plays through; its zone is null while the local player is active. It
     * is set by setAllPlayListener before the manager that delivers SDK callbacks is started.
     */
    AllPlayPlayer mAllPlayPlayer;

    /**
     * Both maps are wrapped with Collections.synchronizedMap so that single put, clear and
     * containsKey calls are atomic across the SDK, timer and app threads.
     */
    private AllPlayControllerInternal() {
        mControllerEventListeners = new Vector();
        mRestoredZoneMap = Collections.synchronizedMap(new HashMap());
        mSelectedZoneMap = Collections.synchronizedMap(new HashMap());
    }

    /**
     * Double-checked creation keyed on sInitialized rather than on sInstance; after stop() sets
     * the flag to false, the next call builds a new instance.
     */
    static AllPlayControllerInternal getInstance() {
        if (!sInitialized) {
            synchronized (AllPlayControllerInternal.class) {
                if (!sInitialized) {
                    Log.d(TAG, "AllPlayControllerInternal created.");
                    sInstance = new AllPlayControllerInternal();
                    // Set only after sInstance is assigned, so a reader that sees true outside the
                    // lock never gets a null instance.
                    sInitialized = true;
                }
            }
        }

        return sInstance;
    }

    /**
     * A zone reported by the SDK replaces the bound zone when it holds the same players as the
     * saved selection but is a different object. Otherwise, if it matches the restored selection
     * and still carries this controller's playlist, it triggers the one-time reconnect offer.
     */
    @Override
    public void onZoneAdded(Zone zone) {
        Log.d(TAG, "onZoneAdded(" + (zone != null ? zone.getDisplayName() : "") + ")");

        synchronized (mGroupOperationLock) {
            // Skipped during createZone and editZone, which rebind the player themselves once the
            // SDK reports success.
            if (!mGroupOperation) {
                if (mAllPlayPlayer.getZone() != null &&
                        !zone.equals(mAllPlayPlayer.getZone()) &&
                        isSelectedZone(zone)) {
                    mAllPlayPlayer.setZone(zone);
                    mAllPlayPlayer.onPlayerStateChanged();
                }
                else if (isRestoredZone(zone) && zone.getPlaylist() != null
                        && zone.getPlaylist().isMine()) {
                    handleReconnect(zone);
                }
            }
        }

        // Runs whatever the group flag says, so the buttons always reflect the new zone count.
        updateAllPlayIcon();
    }

    /**
     * When the bound zone disappears, playback falls back to the local player with zoneRemoved
     * true, which reports PLAYER_OFFLINE and leaves the zone's queue untouched.
     */
    @Override
    public void onZoneRemoved(Zone zone) {
        Log.d(TAG, "onZoneRemoved(" + (zone != null ? zone.getDisplayName() : "") + ")");

        synchronized (mGroupOperationLock) {
            if (!mGroupOperation) {
                if (zone != null && mAllPlayPlayer != null && mAllPlayPlayer.getZone() != null &&
                        mAllPlayPlayer.getZone().equals(zone)) {
                    // Must be set before switchToLocalPlayer so that its
                    // saveLastSelectedZone(null) keeps the stored zone rather than clearing the
                    // preferences.
                    mCurrentZoneRemoved = true;
                    switchToLocalPlayer(true, false);
                }
            }
        }

        updateAllPlayIcon();
    }

    /**
     * Reports whether the current track differs from the one seen last time, then records the
     * current item and index for the next call, so each change is reported once. Example: previous
     * item X at index 2, now X at index 3: the item test is false and the index test is true. An
     * item appearing after none counts only through the index test.
     */
    private boolean updateItem() {
        boolean result = false;

        AllPlayMediaItem item = mAllPlayPlayer.getCurrentItem();

        result = ((item == null) && (mPreviousItem != null)) ||
                ((mPreviousItem != null) && (item != null) && !item.getMediaItem().equals(mPreviousItem.getMediaItem()));

        if (result == false) {
            result = mPreviousIndex != mAllPlayPlayer.getCurrentPlaylistIndex();
        }

        mPreviousItem = item;
        mPreviousIndex = mAllPlayPlayer.getCurrentPlaylistIndex();

        return result;
    }

    /** Method to stop allplay sdk and cleanup the resources. **/
    void stop() {
        Log.d(TAG, "Stop called [sInitialized=" + sInitialized + "]");

        // Uses the same lock as getInstance, so stopping cannot interleave with creating an
        // instance.
        synchronized (AllPlayControllerInternal.class) {
            if (sInitialized) {
                sInitialized = false;

                if (mAllPlayPlayer != null && mAllPlayPlayer.getCurrentItem() != null) {
                    mAllPlayPlayer.stop();
                }

                if (mPlayerManager != null) {
                    mPlayerManager.stop();
                }

                if (mContext != null) {
                    ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(mContext);
                    monitor.stop();
                }

                // Clearing the instance makes the next getInstance build a new one; this object
                // keeps its references but is no longer returned.
                sInstance = null;
            }
        }
    }

    /**
     * Handles state changes of the bound zone only. The animation runs through BUFFERING and
     * TRANSITIONING and stops on any other state. Updates are forwarded only while the zone has no
     * playlist or one owned by this controller; otherwise the event is ignored.
     */
    @Override
    public void onZonePlayerStateChanged(Zone zone, PlayerState playerState) {
        if (mAllPlayPlayer.getZone() != null && mAllPlayPlayer.getZone().equals(zone)) {
            Log.d(TAG, "onPlayerStateChanged() player = " + zone.getDisplayName() +
                    ", playerState = " + playerState);

            if ((playerState != PlayerState.BUFFERING) && (playerState != PlayerState.TRANSITIONING)) {
                stopAnimation();
            }

            if (mAllPlayPlayer.getZone() != null && (mAllPlayPlayer.getZone().getPlaylist() == null ||
                    mAllPlayPlayer.getZone().getPlaylist().isMine())) {
                // Runs before the listeners are notified; each call also advances the last-seen
                // item and index.
                if (updateItem()) {
                    mAllPlayPlayer.onPlayerCurrentlyPlayingItemChanged();

                    synchronized (mControllerEventListeners) {
                        for (int i = 0; i < mControllerEventListeners.size(); ++i) {
                            if (mControllerEventListeners.get(i) != null) {
                                ((AllPlayControllerInternal$ControllerEventListener) mControllerEventListeners.get(i)).onZoneCurrentlyPlayingItemChanged();
                            }
                        }
                    }
                }

                if ((playerState == PlayerState.TRANSITIONING) ||
                        (playerState == PlayerState.BUFFERING)) {
                    startAnimation();
                }

                // TRANSITIONING only drives the animation and is not passed to the player wrapper.
                if (playerState != PlayerState.TRANSITIONING) {
                    mAllPlayPlayer.onPlayerStateChanged();
                }
            }
            else {
                Log.d(TAG, "onPlayerStateChanged() playlist is not 'mine' anymore, do nothing.");
            }
        }
    }

    /**
     * A bound zone whose playlist is no longer owned by this controller is reported as interrupted
     * playback; the zone stays bound.
     */
    @Override
    public void onZonePlaylistChanged(Zone zone, Playlist playlist) {
        if (mAllPlayPlayer.getZone() != null && mAllPlayPlayer.getZone().equals(zone)) {
            if (!playlist.isMine()) {
                mAllPlayPlayer.onPlayerPlayBackInterrupted();
            }
        }
    }

    @Override
    public void onZoneLoopStateChanged(Zone zone, LoopMode loopMode) {
        // ignore
    }

    @Override
    public void onZoneShuffleStateChanged(Zone zone, ShuffleMode shuffleMode) {
        // ignore
    }

    /**
     * Forwards errors of the bound zone only, converting the SDK Error into the app's error type
     * through AllPlayUtils.
     */
    @Override
    public void onZonePlaybackError(Zone zone, int errorid, Error error, String errorstring) {
        if (mAllPlayPlayer.getZone() != null && mAllPlayPlayer.getZone().equals(zone)) {
            Log.d(TAG, "onZonePlaybackError(" + zone.getDisplayName() +
                    ", index=" + errorid +
                    " error=" + error.toString() +
                    " description=" + errorstring + ")");
            mAllPlayPlayer.onPlayerPlaybackError(
                    errorid,
                    AllPlayUtils.fromPlayToError(error),
                    errorstring);
        }
    }

    /**
     * When the bound zone's membership changes, the selected-id set is rebuilt from its new
     * players, so later onZoneAdded matching uses the current group. Listeners get onZoneChanged
     * for every zone, bound or not, even during group operations.
     */
    @Override
    public void onZonePlayersListChanged(Zone zone) {
        Log.d(TAG, "onZonePlayersListChanged(" + zone.getDisplayName() + ")");

        synchronized (mGroupOperationLock) {
            if (!mGroupOperation) {
                if (mAllPlayPlayer.getZone() != null && zone.equals(mAllPlayPlayer.getZone())) {
                    parseSelectedString(getZoneString(zone));
                    mAllPlayPlayer.setZone(zone);
                    mAllPlayPlayer.onPlayerStateChanged();
                }
                else if (isRestoredZone(zone) && zone.getPlaylist() != null
                        && zone.getPlaylist().isMine()) {
                    handleReconnect(zone);
                }
            }
        }

        synchronized (mControllerEventListeners) {
            for (int i = 0; i < mControllerEventListeners.size(); ++i) {
                if (mControllerEventListeners.get(i) != null) {
                    ((AllPlayControllerInternal$ControllerEventListener) mControllerEventListeners.get(i)).onZoneChanged(zone);
                }
            }
        }
    }

    @Override
    public void onPlayerAutoUpdateChanged(Player player, boolean autoUpdate) {
        //ignore
    }

    @Override
    public void onPlayerUpdateStarted(Player player) {
        //ignore
    }

    /**
     * The bound zone is matched by the old ID because the Zone passed in already carries the new
     * one; the wrapper is then rebound to that object.
     */
    @Override
    public void onZoneIDChanged(Zone zone, String oldID) {
        Log.d(TAG, "onZoneIDChanged(" + zone.getDisplayName() + "), new id=" + zone.getID() + " and old id=" + oldID);

        synchronized (mControllerEventListeners) {
            for (int i = 0; i < mControllerEventListeners.size(); ++i) {
                if (mControllerEventListeners.get(i) != null) {
                    ((AllPlayControllerInternal$ControllerEventListener) mControllerEventListeners.get(i)).onZoneChanged(zone);
                }
            }
        }

        if (mAllPlayPlayer.getZone() != null && mAllPlayPlayer.getZone().getID().equals(oldID)) {
            mAllPlayPlayer.setZone(zone);
            mAllPlayPlayer.onPlayerStateChanged();
        }
    }

    /**
     * Synchronized on this instance; only players that belong to the bound zone trigger the
     * wrapper and listener volume callbacks.
     */
    @Override
    public synchronized void onPlayerVolumeStateChanged(Player player, int playerState) {
        if (player != null && mAllPlayPlayer.getZone() != null &&
                mAllPlayPlayer.getZone().getPlayers().contains(player)) {
            mAllPlayPlayer.onPlayerVolumeChanged();

            synchronized (mControllerEventListeners) {
                for (int i = 0; i < mControllerEventListeners.size(); ++i) {
                    if (mControllerEventListeners.get(i) != null) {
                        ((AllPlayControllerInternal$ControllerEventListener) mControllerEventListeners.get(i)).onPlayerVolumeChanged(player);
                    }
                }
            }
        }
    }

    /**
     * Listeners get onZoneChanged for the first available zone that contains the renamed player,
     * and the search stops there.
     */
    @Override
    public void onPlayerDisplayNameChanged(Player player, String name) {
        List zones = mPlayerManager.getAvailableZones();
        Iterator i = zones.iterator();

        while (i.hasNext()) {
            Zone zone = (Zone) i.next();

            if (zone.getPlayers().contains(player)) {
                synchronized (mControllerEventListeners) {
                    for (int j = 0; j < mControllerEventListeners.size(); ++j) {
                        if (mControllerEventListeners.get(j) != null) {
                            ((AllPlayControllerInternal$ControllerEventListener) mControllerEventListeners.get(j)).
                                    onZoneChanged(zone);
                        }
                    }
                }

                break;
            }
        }
    }

    /**
     * Returns a new list, which is empty before initPlayTo has created the manager, so callers may
     * modify it.
     */
    List getAvailableZones() {
        List zones = new ArrayList();

        if (mPlayerManager != null) {
            zones.addAll(mPlayerManager.getAvailableZones());
        }

        return zones;
    }

    /**
     * Follows the same copy-or-empty rule as getAvailableZones, for players that support party
     * mode.
     */
    List getPartyModeSupportedPlayers() {
        List players = new ArrayList();

        if (mPlayerManager != null) {
            players.addAll(mPlayerManager.getPartyModeSupportedPlayers());
        }

        return players;
    }

    /**
     * Posts the refresh to the view's message queue, so every view change runs on the UI thread
     * whichever thread calls this. The button is shown while the started manager has at least one
     * zone.
     */
    void updateIcon(final AllPlayButtonView view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                // GONE means the button was hidden before this refresh, so the availability
                // callback fires only on transitions: true when a hidden button becomes visible,
                // false when a shown one is hidden.
                boolean isButtonViewInitializedAlready = view.getVisibility() == View.GONE;

                if (mPlayerManager != null && mPlayerManager.isStarted() &&
                    mPlayerManager.getAvailableZones().size() > 0) {
                    view.setVisibility(View.VISIBLE);

                    if (isButtonViewInitializedAlready && mAllPlayListener != null) {
                        mAllPlayListener.onAllPlayAvailabilityChanged(true);
                    }
                }
                else {
                    view.setVisibility(View.GONE);

                    if (!isButtonViewInitializedAlready && mAllPlayListener != null) {
                        mAllPlayListener.onAllPlayAvailabilityChanged(false);
                    }
                }

                // While this controller owns the bound zone's playlist, the animation follows the
                // zone: it starts on TRANSITIONING, stops on states other than BUFFERING and is
                // left as is on BUFFERING. Otherwise the button only shows whether a zone is
                // selected.
                if (mAllPlayPlayer != null && mAllPlayPlayer.getZone() != null &&
                        mAllPlayPlayer.getZone().getPlaylist() != null &&
                        mAllPlayPlayer.getZone().getPlaylist().isMine()) {
                    if (mAllPlayPlayer.getZone().getPlayerState() ==
                            PlayerState.TRANSITIONING) {
                        view.startAnimation();
                    }
                    else if (mAllPlayPlayer.getZone().getPlayerState() !=
                            PlayerState.BUFFERING) {
                        view.stopAnimation();
                    }
                }
                else {
                    view.onPlayerChanged(isAllPlayPlayerSelected());
                }

                synchronized (mControllerEventListeners) {
                    for (int i = 0; i < mControllerEventListeners.size(); ++i) {
                        if (mControllerEventListeners.get(i) != null) {
                            ((AllPlayControllerInternal$ControllerEventListener) mControllerEventListeners.get(i)).onZoneListChanged(mPlayerManager.getAvailableZones());
                        }
                    }
                }
            }
        });
    }

    /**
     * Null switches back to the local player and can clear the zone's queue; the already bound
     * zone is a no-op. Coming from the local player, the listener's onAllPlayPlayerSelected
     * supplies the stream. Coming from another zone, the old zone's queue is captured first and
     * offered to onAllPlayPlayerChanged.
     */
    void setCurrentZone(Zone zone, boolean clearPlaylist) {
        Log.d(TAG, "setCurrentZone(" + (zone != null ? zone.getDisplayName() : "") + ")");
        AllPlayStreamInfo streamInfo = null;

        if (zone != null) {
            if (!zone.equals(mAllPlayPlayer.getZone())) {

                if (mAllPlayPlayer.getZone() == null) {
                    streamInfo = switchToAllPlayPlayerFromLocalPlayer(zone);
                } else {
                    streamInfo = setupStreamInfo(mAllPlayPlayer.getZone());
                    streamInfo = switchToAllPlayPlayerFromAllPlayPlayer(zone, streamInfo);
                 }

                switchToAllPlayPlayer(zone, streamInfo, false);
            }
        }
        else {
            switchToLocalPlayer(false, clearPlaylist);
        }

    }

    /**
     * A selection exists exactly when the wrapper is bound to a zone.
     */
    boolean isAllPlayPlayerSelected() {
        return mAllPlayPlayer != null && mAllPlayPlayer.getZone() != null;
    }

    AllPlayPlayer getAllPlayPlayer() {
        return mAllPlayPlayer;
    }

    /**
     * Must precede setAllPlayListener and setApplicationName, which both use this context.
     */
    void init(Context context) {
        mContext = context;
    }

    /**
     * Binds the listener to the player wrapper, then starts the manager and refreshes the buttons
     * on a new thread, so the call returns before the manager exists and mPlayerManager can still
     * be null right afterwards.
     */
    void setAllPlayListener(AllPlayListener listener) {
        mAllPlayListener = listener;
        mAllPlayPlayer = AllPlayPlayer.getInstance();
        mAllPlayPlayer.setAllPlayListener(mAllPlayListener);
        (new Thread() {
            @Override
            public void run() {
                initPlayTo();
                updateAllPlayIcon();
            }
        }).start();
    }

    /**
     * Appends the device's ANDROID_ID, or a random UUID when that is null or empty; for example
     * "Player" becomes "Player-" followed by the id. The UUID fallback differs on every call.
     */
    void setApplicationName(String name) {
        String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        if ((android_id == null) || android_id.length() == 0)
            mAllPlayApplicationName = name.concat("-" + UUID.randomUUID().toString());
        else
            mAllPlayApplicationName = name.concat("-" + android_id);
    }

    String getApplicationName() {
        return mAllPlayApplicationName;
    }

    /**
     * Groups the given players into one zone through the manager. The lead stays the bound zone's
     * lead when that player is selected, otherwise it is the first entry. The lead is removed from
     * the caller's list, so the list must be mutable and is changed on return. Returns false only
     * for a null or empty list; SDK failures are logged, not returned.
     */
    boolean createZone(List players) {
        boolean result = true;

        if (players == null || players.size() == 0) {
            result = false;
        }
        else {
            // Raising the flag first makes the zone callbacks that the SDK fires during regrouping
            // skip their own rebinding.
            synchronized (mGroupOperationLock) {
                mGroupOperation = true;
            }

            Player lead;
            Zone currentZone = mAllPlayPlayer.getZone();
            boolean replaceCurrentZone;
            AllPlayStreamInfo streamInfo;

            if (currentZone != null) {
                lead = currentZone.getLeadPlayer();
            }
            else {
                lead = null;
            }

            if (!players.contains(lead)) {
                lead = (Player) players.get(0);
            }

            /* replacing the current zone only if all of its players
            * are among the selected players
            */
            if (currentZone != null) {
                List currentPlayers = currentZone.getPlayers();
                int replacementCount = 0;

                // Example: bound zone {A, B} with selection [C, A, B] counts 2 of 2, so the bound
                // zone is replaced and playback follows it; selection [A, C] counts 1 of 2 and the
                // bound zone stays.
                for (Player p : (List<Player>) currentPlayers) {
                    if (players.contains(p)) {
                        replacementCount++;
                    }
                }

                replaceCurrentZone = replacementCount == currentPlayers.size();
            }
            else {
                replaceCurrentZone = false;
            }

            players.remove(lead);
            // Captured before any change, so the outgoing queue, index, position and modes can be
            // replayed on the new zone; the info is empty when no zone is bound or its playlist is
            // not ours.
            streamInfo = setupStreamInfo(currentZone);

            /* detach the current zone while it is being replaced */
            if (replaceCurrentZone) {
                // With the wrapper unbound, the bound-zone checks in the state callbacks cannot
                // match the old zone while the SDK regroups its players.
                mAllPlayPlayer.setZone(null);
            }

            Error error = mPlayerManager.createZone(lead, players);

            if (Error.NONE.equals(error)) {
                Log.v(TAG, "createZone() success");
                List zones = mPlayerManager.getAvailableZones();
                Iterator i = zones.iterator();

                while (i.hasNext()) {
                    Zone zone = (Zone) i.next();

                    // The new zone is the available zone that holds the lead. When replacing, the
                    // listener may adapt the stream, and playback is not restarted if it returns
                    // an info equal to the captured one; in the other case the new zone's playlist
                    // is cleared.
                    if (zone.getPlayers().contains(lead)) {
                        if (replaceCurrentZone) {
                            AllPlayStreamInfo info;

                            info = switchToAllPlayPlayerFromAllPlayPlayer(zone, streamInfo);
                            switchToAllPlayPlayer(zone, info, info != null && info.equals(streamInfo));
                        }
                        else {
                            zone.clearPlaylist();
                        }

                        break;
                    }
                }

                // When the bound zone survived, a lead player with a null or empty ID causes the
                // captured stream to be replayed on it with its index, position, paused flag and
                // modes, and a missing playlist becomes an empty one. Otherwise the wrapper only
                // refreshes its state.
                if (!replaceCurrentZone && mAllPlayPlayer.getZone() != null) {
                    Player leadPlayer = mAllPlayPlayer.getZone().getLeadPlayer();

                    if (leadPlayer == null || leadPlayer.getID() == null ||
                            leadPlayer.getID().isEmpty()) {
                        Playlist playlist;

                        if (streamInfo.getPlaylist() != null) {
                            playlist = streamInfo.getPlaylist().getPlaylist();
                        }
                        else {
                            playlist = new Playlist();
                        }

                        mAllPlayPlayer.getZone().play(playlist,
                                streamInfo.getCurrentIndex(),
                                streamInfo.getPlayerPosition(),
                                streamInfo.isPaused(),
                                AllPlayUtils.toPlayToLoop(streamInfo.getAllPlayLoopMode()),
                                AllPlayUtils.toPlayToShuffle(streamInfo.getAllPlayShuffleMode()));
                    }
                    else {
                        mAllPlayPlayer.onPlayerStateChanged();
                    }
                }
            }
            else
                Log.e(TAG, "createZone() error: " + error);

            // Lowered on both success and SDK failure.
            synchronized (mGroupOperationLock) {
                mGroupOperation = false;
            }
        }

        return result;
    }

    /**
     * Regroups or deletes an existing zone and returns true whenever toEdit is non-null, whatever
     * the SDK reports. An empty player list deletes the zone: if it is the bound zone, playback
     * first switches to local and its queue is cleared; otherwise only its playlist is cleared.
     */
    boolean editZone(Zone toEdit, List players) {
        boolean result = false;

        if (toEdit != null) {
            synchronized (mGroupOperationLock) {
                mGroupOperation = true;
            }

            if (players.size() == 0) {
                if (toEdit.equals(mAllPlayPlayer.getZone())) {
                    setCurrentZone(null, true);
                }
                else {
                    toEdit.clearPlaylist();
                }

                Error error = mPlayerManager.deleteZone(toEdit);

                if (Error.NONE.equals(error)) {
                    Log.v(TAG, "editZone() - delete zone successful");
                }
                else {
                    Log.e(TAG, "editZone() - delete error: " + error);
                }

                synchronized (mGroupOperationLock) {
                    mGroupOperation = false;
                }
            }
            else {
                boolean replaceCurrentZone;
                boolean partialReplaceCurrentZone;
                boolean lastSelectedZone;
                AllPlayStreamInfo streamInfo = null;
                Zone currentZone = mAllPlayPlayer.getZone();
                Player lead;

                if (currentZone != null) {
                    lead = currentZone.getLeadPlayer();
                }
                else {
                    lead = null;
                }

                if (currentZone != null) {
                    replaceCurrentZone = toEdit.equals(currentZone);

                    List currentPlayers = currentZone.getPlayers();
                    int replacementCount = 0;

                    for (Player p : (List<Player>) currentPlayers) {
                        if (players.contains(p)) {
                            replacementCount++;
                        }
                    }

                    // A partial replacement means another zone is being edited to take in every
                    // player of the bound zone. Example: bound {A, B}, editing zone Z to [A, B, C]
                    // counts 2 of 2, so the wrapper goes local before the edit without clearing
                    // the queue.
                    partialReplaceCurrentZone = !replaceCurrentZone && replacementCount == currentPlayers.size();
                }
                else {
                    replaceCurrentZone = false;
                    partialReplaceCurrentZone = false;
                }

                // lastSelectedZone means the bound zone's lead survives the edit, so playback
                // carries on and the rebind passes noPlayback true. Otherwise the first listed
                // player becomes the lead used to find the resulting zone.
                if (players.contains(lead)) {
                    lastSelectedZone = true;
                }
                else {
                    lead = (Player) players.get(0);
                    lastSelectedZone = false;
                }

                // When the bound zone itself is edited, its stream is captured and the wrapper
                // unbound; the old queue is cleared only when its lead leaves, because the stream
                // then restarts on the new zone.
                if (replaceCurrentZone) {
                    streamInfo = setupStreamInfo(currentZone);

                    if (!lastSelectedZone) {
                        currentZone.clearPlaylist();
                    }

                    mAllPlayPlayer.setZone(null);
                }
                else if (partialReplaceCurrentZone) {
                    setCurrentZone(null, false);
                }

                Error error = mPlayerManager.editZone(toEdit, players);

                if (Error.NONE.equals(error)) {
                    Log.v(TAG, "editZone - edit zone successful");

                    List zones = mPlayerManager.getAvailableZones();
                    Iterator i = zones.iterator();

                    while (i.hasNext()) {
                        Zone zone = (Zone) i.next();

                        // As in createZone, the resulting zone is found by its lead; if the bound
                        // zone was not edited, that zone's playlist is cleared.
                        if (zone.getPlayers().contains(lead)) {
                            if (replaceCurrentZone) {
                                AllPlayStreamInfo info;

                                info = switchToAllPlayPlayerFromAllPlayPlayer(zone, streamInfo);

                                if (lastSelectedZone) {
                                    switchToAllPlayPlayer(zone, info, true);
                                }
                                else {
                                    switchToAllPlayPlayer(zone, info, false);
                                }
                            }
                            else {
                                zone.clearPlaylist();
                            }

                            break;
                        }
                    }

                    if (!replaceCurrentZone && mAllPlayPlayer.getZone() != null) {
                        mAllPlayPlayer.onPlayerStateChanged();
                    }
                }
                else
                    Log.e(TAG, "editZone() edit error: " + error);

                synchronized (mGroupOperationLock) {
                    mGroupOperation = false;
                }
            }

            result = true;
        }

        return result;
    }

    /**
     * Listeners are called in insertion order, and adding one twice makes it called twice; every
     * notification loop locks this same Vector.
     */
    void addControllerEventListener(AllPlayControllerInternal$ControllerEventListener listener) {
        synchronized (mControllerEventListeners) {
            mControllerEventListeners.add(listener);
        }
    }

    void removeControllerEventListener(AllPlayControllerInternal$ControllerEventListener listener) {
        synchronized (mControllerEventListeners) {
            mControllerEventListeners.remove(listener);
        }
    }

    /**
     * Empties the restored ids, so isRestoredZone returns false afterwards and no further
     * reconnect is offered until the preferences are parsed again.
     */
    void resetRestoredPlayer() {
        mRestoredZoneMap.clear();
    }

    /**
     * Runs its body only while no manager exists, so repeated calls are no-ops. Starts the
     * manager, registers for connectivity changes, loads the saved player ids, then offers
     * reconnection to the first available zone whose players cover them.
     */
    final void initPlayTo() {
        if (mPlayerManager == null) {
            Log.d(TAG, "initPlayTo()");

            mPlayerManager = PlayerManager.getInstance(mContext);
            mPlayerManager.setControllerEventListener(this);
            mPlayerManager.start();

            if (mContext != null) {
                ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(mContext.getApplicationContext());

                monitor.addConnectivityListener(this);

                SharedPreferences prefs = mContext.getSharedPreferences(PREF_ALLPLAY, Context.MODE_PRIVATE);
                String zoneid = prefs.getString(PREF_SELECTED_DEVICE, "");

                parseRestoredString(zoneid);
            }
            if (mRestoredZoneMap.size() > 0) {
                List zones = mPlayerManager.getAvailableZones();
                Iterator i = zones.iterator();

                while (i.hasNext()) {
                    Zone zone = (Zone) i.next();

                    // Only the first matching zone is considered; the loop ends there even when no
                    // listener is set or the playlist belongs to another controller.
                    if (isRestoredZone(zone)) {
                        if (mAllPlayListener != null &&
                                zone.getPlaylist() != null &&
                                zone.getPlaylist().isMine()) {
                            handleReconnect(zone);
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Splits on commas. The trailing comma written by getZoneString adds no empty entry because
     * String.split drops trailing empty strings, so "a,b," gives keys a and b.
     */
    private void parseRestoredString(String restoreString) {
        mRestoredZoneMap.clear();

        if (restoreString != null && restoreString.length() != 0) {
            String[] zoneIds;

            zoneIds = restoreString.split(",");

            for (int i = 0; i < zoneIds.length; ++i) {
                mRestoredZoneMap.put(zoneIds[i], false);
            }
        }
    }

    /**
     * Counts how many of the zone's player ids are stored keys and compares that count with the
     * number of keys. Example: stored {a, b}, zone a,b,c gives 2 matches of 2, so true; zone a
     * alone gives 1 of 2, so false. An empty stored set never matches.
     */
    private boolean isRestoredZone(Zone zone) {
        boolean result = false;

        if (zone != null && mRestoredZoneMap.size() != 0) {
            String playerIds = getZoneString(zone);

            if (playerIds != null && playerIds.length() != 0) {
                String[] players = playerIds.split(",");

                int matches = 0;

                for (int j = 0; j < players.length; ++j) {
                    String id = players[j];

                    if (mRestoredZoneMap.containsKey(id)) {
                        matches++;
                    }
                }

                if (matches == mRestoredZoneMap.size()) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Parses the same way as parseRestoredString but fills the selected-zone set.
     */
    private void parseSelectedString(String restoreString) {
        mSelectedZoneMap.clear();
        if (restoreString != null && restoreString.length() != 0) {
            String[] zoneIds;

            zoneIds = restoreString.split(",");

            for (int i = 0; i < zoneIds.length; ++i) {
                mSelectedZoneMap.put(zoneIds[i], false);
            }
        }
    }

    /**
     * Applies the counting rule of isRestoredZone to the selected set; onZoneAdded uses it to
     * recognise the selected group reappearing as a new Zone object.
     */
    private boolean isSelectedZone(Zone zone) {
        boolean result = false;

        if (zone != null && mSelectedZoneMap.size() != 0) {
            String playerSelectedIds = getZoneString(zone);

            if (playerSelectedIds != null && playerSelectedIds.length() != 0) {
                String[] players = playerSelectedIds.split(",");

                int matches = 0;

                for (int j = 0; j < players.length; ++j) {
                    String id = players[j];

                    if (mSelectedZoneMap.containsKey(id)) {
                        matches++;
                    }
                }

                if (matches == mSelectedZoneMap.size()) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Re-reads the static view list on each pass and posts one refresh per registered button.
     */
    final void updateAllPlayIcon() {
        for (int i = 0; i < AllPlayButtonView.getAllPlayButtonViews().size(); ++i) {
            updateIcon((AllPlayButtonView) AllPlayButtonView.getAllPlayButtonViews().get(i));
        }
    }

    /**
     * Calls each button directly on the caller's thread, unlike updateIcon, which posts.
     */
    private void onPlayerChanged(boolean selected) {
        for (int i = 0; i < AllPlayButtonView.getAllPlayButtonViews().size(); ++i) {
            ((AllPlayButtonView) AllPlayButtonView.getAllPlayButtonViews().get(i)).onPlayerChanged(selected);
        }
    }

    /**
     * Starts every button's animation once and arms a 15000 ms stop on a Timer thread, so the
     * animation ends even if no further state arrives. Cancelling the timer inside its task ends
     * that thread.
     */
    private void startAnimation() {
        if (!mAnimationStarted) {
            for (int i = 0; i < AllPlayButtonView.getAllPlayButtonViews().size(); ++i) {
                (((AllPlayButtonView) AllPlayButtonView.getAllPlayButtonViews().get(i))).startAnimation();
            }

            mAnimationStarted = true;

            final Timer timer = new Timer();

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    stopAnimation();
                    timer.cancel();
                }
            }, 15000);
        }
    }

    /**
     * Does nothing unless an animation was started, so it can be called for every non-buffering
     * state.
     */
    final void stopAnimation() {
        if (mAnimationStarted) {
            for (int i = 0; i < AllPlayButtonView.getAllPlayButtonViews().size(); ++i) {
                (((AllPlayButtonView) AllPlayButtonView.getAllPlayButtonViews().get(i))).stopAnimation();
            }

            mAnimationStarted = false;
        }
    }

    /**
     * Offers to rejoin a zone that still plays this controller's queue. The restored ids are
     * cleared first so the offer is made once. The wrapper is bound before the listener is asked
     * so the listener can inspect the zone. Accepting marks the buttons and saves the zone;
     * declining clears the zone's queue, unbinds it and erases the saved selection.
     */
    private void handleReconnect(Zone currentZone) {
        Log.d(TAG, "handleReconnect");
        AllPlayStreamInfo streamInfo;

        resetRestoredPlayer();

        if (mAllPlayListener != null) {
            streamInfo = setupStreamInfo(currentZone);
            mAllPlayPlayer.setZone(currentZone);

            if (mAllPlayListener.shouldConnectToLastSelectedPlayer(mAllPlayPlayer, streamInfo)) {
                onPlayerChanged(true);
                saveLastSelectedZone(currentZone);
                mAllPlayPlayer.onPlayerStateChanged();
            }
            else {
                currentZone.clearPlaylistAsync(
                        new AllPlayPlayerCallback(mAllPlayPlayer));

                mAllPlayPlayer.setZone(null);
                saveLastSelectedZone(null);
            }
        }
    }

    /**
     * Takes a snapshot of the zone's queue, index, position and loop and shuffle modes, but only
     * when the zone's playlist is owned by this controller; otherwise an empty info is returned.
     */
    private AllPlayStreamInfo setupStreamInfo(Zone currentZone) {
        AllPlayStreamInfo streamInfo = new AllPlayStreamInfo();

        if (currentZone != null && currentZone.getPlaylist() != null &&
                currentZone.getPlaylist().isMine()) {

            streamInfo.setPlaylist(AllPlayUtils.fromPlayToPlaylist(currentZone.getPlaylist()));
            streamInfo.setCurrentIndex(currentZone.getIndexPlaying());
            streamInfo.setPlayerPosition(currentZone.getPlayerPosition());
            streamInfo.setAllPlayLoopMode(AllPlayUtils.fromPlayToLoopMode(currentZone.getLoopMode()));
            streamInfo.setAllPlayShuffleMode(AllPlayUtils.fromPlayToShuffleMode(currentZone.getShuffleMode()));
            final PlayerState currentPlayerState = currentZone.getPlayerState();

            // The stream is paused if the zone is stopped or paused; in any other state the
            // wrapper's own paused flag decides.
            boolean paused = (currentPlayerState == PlayerState.STOPPED) || (currentPlayerState == PlayerState.PAUSED);
            paused = paused ? true : mAllPlayPlayer.isPaused();
            if(paused){
                Log.d(TAG, "[setupStreamInfo] streamInfo is paused");
            }
            streamInfo.setPaused(paused);
        }

        return streamInfo;
    }

    /**
     * Completes a switch: clears the removed flag and marks the buttons selected, then either only
     * refreshes state (noPlayback, or nothing to play) or starts the stream on the wrapper, and
     * finally saves the new zone.
     */
    private void switchToAllPlayPlayer(Zone toSwitch, AllPlayStreamInfo streamInfo, boolean noPlayback) {
        if(toSwitch != null) {
            mCurrentZoneRemoved = false;
            onPlayerChanged(true);

            if (streamInfo == null) {
                streamInfo = new AllPlayStreamInfo();
            }

            if (noPlayback || streamInfo.getPlaylist().getPlaylist() == null || streamInfo.getCurrentItem() == null) {
                mAllPlayPlayer.onPlayerStateChanged();
            }
            else {
                mAllPlayPlayer.play(streamInfo);
            }

            saveLastSelectedZone(toSwitch);
        }
    }

    /**
     * Puts a comma after each player id, so players p1 and p2 give "p1,p2,"; a null zone gives an
     * empty string.
     */
    private String getZoneString(Zone zone) {
        String id;

        if (zone == null) {
            id = "";
        }
        else {
            id = "";

            for (Player p : (List<Player>) zone.getPlayers()) {
                id = new StringBuilder(String.valueOf(id)).append(p.getID()).append(",").toString();
            }
        }

        return id;
    }

    /**
     * Saves the selection to preferences and mirrors it in the selected-id set; a null zone clears
     * the whole preference file, and commit writes synchronously. Right after a zone removal it
     * only resets the flag and the in-memory set, so the stored ids stay for a later restore.
     */
    private void saveLastSelectedZone(Zone zone) {
        String zoneId;

        if (!mCurrentZoneRemoved) {
            Log.d(TAG, "saveLastSelectedZone");
            if (mContext != null) {
                zoneId = getZoneString(zone);
                parseSelectedString(zoneId);

                SharedPreferences prefs = mContext.getSharedPreferences(PREF_ALLPLAY, Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = prefs.edit();

                if (zone == null) {
                    prefsEditor.clear();
                } else {
                    prefsEditor.putString(PREF_SELECTED_DEVICE, zoneId);
                }

                prefsEditor.commit();
            }
        }
        else { // the current zone was removed, so the stored selection is kept
            Log.d(TAG, "saveLastSelectedZone skipping (currentPlayerRemoved)");
            mCurrentZoneRemoved = false;
            mSelectedZoneMap.clear();
        }
    }

    /**
     * Binds the wrapper to the new zone before touching the old one. It then stops the old zone if
     * its playlist is ours and clears the old queue if the captured stream has a current item,
     * both asynchronously. The listener returns the stream to play; the result is null without a
     * listener.
     */
    private AllPlayStreamInfo switchToAllPlayPlayerFromAllPlayPlayer(Zone newZone, AllPlayStreamInfo streamInfo) {
        Zone oldZone = mAllPlayPlayer.getZone();

        AllPlayStreamInfo newStreamInfo = null;

        mAllPlayPlayer.setZone(newZone);

        if ((oldZone != null) && (oldZone.getPlaylist() != null) && oldZone.getPlaylist().isMine()) {
            oldZone.stopAsync(null);
        }

        if ((streamInfo.getCurrentItem() != null) && oldZone != null) {
            Log.e(TAG, "switchToAllPlayPlayerFromAllPlayPlayer - calling updateplaylist for " + oldZone.getDisplayName());
            oldZone.clearPlaylistAsync(new AllPlayPlayerCallback(mAllPlayPlayer));
        }

        if(mAllPlayListener != null) {
            newStreamInfo = mAllPlayListener.onAllPlayPlayerChanged(mAllPlayPlayer, streamInfo);
        }

        return newStreamInfo;
    }

    /**
     * Binds the wrapper and asks the listener for the stream to start; the result is null without
     * a listener.
     */
    private AllPlayStreamInfo switchToAllPlayPlayerFromLocalPlayer(Zone newZone) {
        mAllPlayPlayer.setZone(newZone);

        return mAllPlayListener == null ? null : mAllPlayListener.onAllPlayPlayerSelected(mAllPlayPlayer);
    }

    /**
     * Always marks the buttons unselected, but does the rest only when a zone is bound. The zone's
     * queue is captured for the local player and is cleared remotely only on a deliberate switch
     * with clearPlaylist set. A removed zone instead reports PLAYER_OFFLINE and hands the local
     * player a paused stream. Unbinding precedes onLocalPlayerSelected, and the saved selection is
     * then erased unless mCurrentZoneRemoved is set.
     */
    private void switchToLocalPlayer(boolean zoneRemoved, boolean clearPlaylist) {
        AllPlayStreamInfo streamInfo;

        onPlayerChanged(false);

        if(mAllPlayPlayer.getZone() != null) {
            streamInfo = setupStreamInfo(mAllPlayPlayer.getZone());

            if (!zoneRemoved && streamInfo.getCurrentItem() != null && mAllPlayPlayer.getZone() != null && clearPlaylist) {
                mAllPlayPlayer.getZone().clearPlaylistAsync(
                        new AllPlayPlayerCallback(mAllPlayPlayer));
            }

            if (zoneRemoved && mAllPlayListener != null) {
                mAllPlayListener.onError(AllPlayError.PLAYER_OFFLINE);
                streamInfo.setPaused(true);
            }

            mAllPlayPlayer.setZone(null);

            if(mAllPlayListener != null) {
                mAllPlayListener.onLocalPlayerSelected(streamInfo);
            }

            saveLastSelectedZone(null);
        }
    }

    /**
     * Restarts a manager that a Wi-Fi loss stopped; before initPlayTo has run it does nothing.
     */
    @Override
    public void wifiConnected(String ssid) {
        Log.d(TAG, "WIFI Connected: " + ssid);
        if (mPlayerManager != null && !mPlayerManager.isStarted()) {
            Log.d(TAG, "Starting Player Manager");

            mPlayerManager.start();
        }
    }

    /**
     * Stops the manager and drops to the local player as for a removed zone, so the queue is not
     * cleared and PLAYER_OFFLINE is reported. mCurrentZoneRemoved is not set here, so the saved
     * selection is erased.
     */
    @Override
    public void wifiLost() {
        Log.d(TAG, "WIFI lost!");
        if (mPlayerManager != null && mPlayerManager.isStarted()) {
            Log.d(TAG, "Stopping Player Manager");

            mPlayerManager.stop();
            switchToLocalPlayer(true, true);

            updateAllPlayIcon();
        }
    }
}

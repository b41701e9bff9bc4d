package com.qualcomm.qce.allplay.controllersdk;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton front end over the native AllPlayControllerSDK library. Public methods turn Player,
 * Zone and List arguments into ID strings for the native calls. Async requests pass a fresh key
 * whose callback is kept in mCallbackMap until onRequestFinished consumes it.
 */
public class PlayerManager {
    
    private static PlayerManager sInstance = null;
    private static final String TAG = "PlayerManager";
   
    private IControllerEventListener mControllerEventListener = null;
    /**
     * Maps each async request key to its IControllerCallback; an entry is removed when the request
     * finishes.
     */
    private Map mCallbackMap = null;
    private Context mContext = null;
    private WifiManager.MulticastLock mMulticastLock = null;
    private WifiManager.WifiLock mWifiLock = null;
    /**
     * Set by getUniqueAppName during construction and used to tag the Wi-Fi locks.
     */
    private String mUniqueName = null;
      
    static {
        // Runs once, when the class is initialised. If the library cannot be loaded, loadLibrary
        // throws, class initialisation fails, and no native method here can be used.
        Log.v(TAG, "Loading Library AllPlayControllerSDK");
        System.loadLibrary("AllPlayControllerSDK");
    }

    /**
     * Package-private; callers go through getInstance(Context). The native side is created with
     * the unique name before the keystore path is set. The callback map exists only once the
     * constructor returns.
     */
    PlayerManager(Context context) {
        mContext = context;
        String uniqueName = getUniqueAppName(context);
        
        create(uniqueName);

        // Set a non null keystore path
        String keystorePath = context.getFileStreamPath("alljoyn_keystore").getAbsolutePath();
        // The keystore file lives in the app's private files directory, under a fixed file name.
        setKeyStorePath(keystorePath);
        
        mCallbackMap = new ConcurrentHashMap();

    }
    
    /**
     * get PlayerManager instance.
     * 
     * @return PlayerManager
     */
    public static PlayerManager getInstance(Context context) {
        
        // Locking on the class ensures that concurrent first calls build only one instance. Later
        // calls return that instance, and their context argument is ignored.
        synchronized(PlayerManager.class) {
            if (sInstance == null) {
                sInstance = new PlayerManager(context);
            }
            return sInstance;
        }
    }
    
    /**
     * Start PlayerManager instance.
     * <p>
     * This method starts the PlayerManager instance. 
     * 
     * @return void
     */
    public void start() {
        
        WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        
        mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, mUniqueName + ".wifiLock");
        mWifiLock.acquire();
        
        // Android filters incoming multicast packets unless a multicast lock is held. The lock is
        // acquired before startManager so that multicast traffic reaches the app while the manager
        // runs.
        WifiManager wm = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        if(wm != null) {
            mMulticastLock = wm.createMulticastLock(mUniqueName + ".multicastLock");
            mMulticastLock.acquire();
        }
        
        startManager();
    }
    
    /**
     * Stop PlayerManager instance.
     * This method stops the PlayerManager instance. 
     * Once you have stopped the PlayerManager instance then you will not able 
     * to control any player until you that instance again using start.
     * <p> 
     * You only need to stop the instance when you want to destroy or get free
     * of the PlayerManager instance. 
     * 
     * @return void
     */
    public void stop() {
        
        // The field is cleared after release, so calling stop() twice releases the lock only once.
        if(mMulticastLock != null) {
            mMulticastLock.release();
            mMulticastLock = null;
        }
        if(mWifiLock != null) {
            mWifiLock.release();
            mWifiLock = null;
        }
        
        stopManager();
    }



    /**
     * Sets the application specific player manager Event listener. 
     * The event listener will be called when player manager
     * get a notification event from a player for a given zone or system.
     * the application can call setControllerEventListener(null); to disable event listener.
     * 
     * @param listener, listener to be called
     */
    synchronized public void setControllerEventListener(IControllerEventListener listener) {
    
        // Guarded by the same monitor as the on* dispatch methods, so the listener cannot be
        // swapped while an event is being delivered.
        mControllerEventListener = listener;
    }
    

    /**
    * Get list of available zone to control.
    * <p>
    * This method may be  called when PlayerManager is started and as long as it is
    * stopped. When it is called after being stopped it will return an empty 
    * list.   
    * 
    *  
    * @return List of available zones.
    */
    public List getAvailableZones() {
        List result = new ArrayList();

        // A null array from the native side yields an empty list, never null.
        Zone[] zones = getAvailableZonesArray();

        if(zones != null)
            for(int i = 0; i <  zones.length; i++) {
                result.add(zones[i]);
            }
        return result;

    }
    
    /**
    * Get list of player that are party mode capable.
    * <p>
    * This method may be  called when PlayerManager is started and as long as it is
    * stopped. When it is called after being stopped it will return an empty 
    * list.   
    * 
    * @return List of available party mode capable players.
    */
    public List getPartyModeSupportedPlayers() {
        List result = new ArrayList();
        // Same conversion as getAvailableZones: a null array becomes an empty list.
        Player[] players = getPartyModeSupportedPlayersArray();
        
        if(players != null)
            for(int i = 0; i <  players.length; i++) {
                result.add(players[i]);
            }
        return result;
    }

    
    /**
    * Creates a zone.
    * <p>
    * The calling application can start receiving zone changed events in zone change
    * listener if the creation of the zone succeed.
    * 
    * @param leaderPlayer, Player leader to use for zone
    * @param players, Follower players to add to the zone
    * @param callback,  Callback to get called when the request is finished
    * with the status code      
    * 
    * @return void.
    */
    
    public void  createZoneAsync(Player leaderPlayer, List players, IControllerCallback callback) { 
        // IDs are sent in the list's iteration order. Every element must be a Player, otherwise
        // the cast throws ClassCastException. An empty list sends an empty array, and the leader
        // is passed separately.
        String[] playerIdArray = new String[players.size()];
        int i = 0;
        for(Iterator it = players.iterator(); it.hasNext(); ++i) 
            playerIdArray[i] = ((Player)it.next()).getID();

        // Register the callback before the native call, so its entry already exists when the
        // request finishes.
        Object userData = newUserData(callback);        
        createZoneAsync(leaderPlayer.getID(), playerIdArray, userData);
    }

    /**
     * Equivalent to the async version of this method. But is synchronous.
     * 
     * @param leaderPlayer, Player leader to use for zone
     * @param players, Follower players to add to the zone
     * 
     * @return Error.OK if success
     */
    public Error createZone(Player leaderPlayer, List players) { 
        // Same conversion as createZoneAsync, with no callback registration because the result is
        // returned directly.
        String[] playerIdArray = new String[players.size()];
        int i = 0;
        for(Iterator it = players.iterator(); it.hasNext(); ++i) 
            playerIdArray[i] = ((Player)it.next()).getID();
        return createZone(leaderPlayer.getID(), playerIdArray);
    }
    
   /**
    * Modify the list of zone players. 
    * <p>
    * The callback will return (error == Error.OK) if all players 
    * where correctly added or removed from the zone. If at least one player
    *  where not modified from the call the callback will have (error = Error.ERROR).
    *  
    * @param zone, Zone to edit member
    * @param players, List of member to be added or removed from a zone.
    * @param callback,  Callback to get called when the request is finished
    * with the status code      
    **/
    public void editZoneAsync(Zone zone, List players, IControllerCallback callback) { 
        // Same ID conversion as createZoneAsync. The list names players to add or remove, not the
        // zone's full new membership.
        String[] playerIdArray = new String[players.size()];
        int i = 0;
        for(Iterator it = players.iterator(); it.hasNext(); ++i) 
            playerIdArray[i] = ((Player)it.next()).getID();
        // Registered before editZoneAsync so the key is known when the result arrives.
        Object userData = newUserData(callback);
        editZoneAsync(zone.getID(), playerIdArray, userData);
    }
    
    /**
     * Equivalent to the async version of this method. But is synchronous.
     * 
     * @param zone, zone to edit member
     * @param players, List of member to be added or removed from a zone.
     * 
     * @return Error.OK 
     * @return Error.ALLOCATION_FAILURE
     * @return Error.NOT_STARTED
     * @return Error.ERROR
     */
    public Error editZone(Zone zone, List players) { 
        String[] playerIdArray = new String[players.size()];
        int i = 0;
        for(Iterator it = players.iterator(); it.hasNext(); ++i) 
            playerIdArray[i] = ((Player)it.next()).getID();
        return editZone(zone.getID(), playerIdArray);
    }

    /**
    * Delete a zone.
    * <p>
    * The calling application can start receiving zone changed events in zone change
    * listener if the deletion of the zone succeed.
    * 
    * @param zone, Zone to delete
    * @param callback, Callback to get called when the request is finished
    * with the error status code. 
    *
    * @return void 
    **/

    public void deleteZoneAsync(Zone zone, IControllerCallback callback) {
        
        // Registered before the native call; a null callback sends a null key.
        Object userData = newUserData(callback);
        deleteZoneAsync(zone.getID(), userData);
    
    }
    
    /**
     * Equivalent to the async version of this method. But is synchronous.
     * 
     * @param zone, zone to delete
     *
     * @return Error.OK 
     * @return  Error.NOT_STARTED
     */
    public Error deleteZone(Zone zone) {
        return deleteZone(zone.getID());
    }

    /**
     * Returns null until getInstance(Context) has created the instance.
     */
    static PlayerManager getInstance() {
        return sInstance;
    }
    
    /**
     * Event dispatchers: each forwards only when a listener is set and the zone or player is
     * non-null; otherwise the event is dropped silently. The other arguments (state, playlist,
     * names, error text) are passed on unchecked.
     */
    synchronized void onZoneAdded(Zone zone) {
        if((mControllerEventListener != null) && (zone != null)) 
            mControllerEventListener.onZoneAdded(zone);
        
    }
    
    synchronized void onZoneRemoved(Zone zone) {
        if((mControllerEventListener != null)&& (zone != null))
            mControllerEventListener.onZoneRemoved(zone);
    }
    

    synchronized void onZonePlayerStateChanged(Zone zone, PlayerState state) {
        if((mControllerEventListener != null)&& (zone!= null))
            mControllerEventListener.onZonePlayerStateChanged(zone, state);
    }
    
    synchronized void onZonePlaylistChanged(Zone zone, Playlist playlist) { 
        if((mControllerEventListener != null)&& (zone != null))
            mControllerEventListener.onZonePlaylistChanged(zone,playlist);
    }
    
    synchronized void onPlayerVolumeStateChanged(Player player, int volumeState) {
        if((mControllerEventListener != null)&& (player != null))
            mControllerEventListener.onPlayerVolumeStateChanged(player, volumeState);
    }
    
    synchronized void onZoneLoopStateChanged(Zone zone, LoopMode loopState) {
        if((mControllerEventListener != null)&& (zone != null))
            mControllerEventListener.onZoneLoopStateChanged(zone, loopState);
    }

    synchronized void onZoneShuffleStateChanged(Zone zone, ShuffleMode shuffleState) {
        if((mControllerEventListener != null)&& (zone != null))
            mControllerEventListener.onZoneShuffleStateChanged(zone, shuffleState);
    }

    synchronized void onPlayerDisplayNameChanged(Player player, String displayName) {
        if((mControllerEventListener != null)&& (player != null))
            mControllerEventListener.onPlayerDisplayNameChanged(player, displayName);
    }

    synchronized void onZonePlaybackError(Zone zone, int itemIndex, Error errCode, String errText) {
        if((mControllerEventListener != null)&& (zone != null))
            mControllerEventListener.onZonePlaybackError(zone, itemIndex, errCode, errText);
    }
    
    synchronized void onZonePlayersListChanged(Zone zone) {
        if((mControllerEventListener != null)&& (zone != null))
            mControllerEventListener.onZonePlayersListChanged(zone);
    }

    synchronized void onZoneIDChanged(Zone zone, String zoneId) {
        if((mControllerEventListener != null)&& (zone != null))
            mControllerEventListener.onZoneIDChanged(zone, zoneId);
    }
    
    synchronized void onPlayerUpdateStarted(Player player) {
        if((mControllerEventListener != null)&& (player != null))
            mControllerEventListener.onPlayerUpdateStarted(player);
    }
    
    synchronized void onPlayerAutoUpdateChanged(Player player, boolean value) {
        if((mControllerEventListener != null)&& (player != null))
            mControllerEventListener.onPlayerAutoUpdateChanged(player, value);
    }
    
    /**
     * Each async request's key is removed once its callback has run, so a request reports at most
     * once. A key that is not in the map (already handled, or never registered because the
     * callback was null) only produces a log line. This runs under the same monitor as the
     * listener dispatch methods, so a slow callback delays other events.
     */
    synchronized void onRequestFinished(Object userData, Error statusCode) {
        if(userData != null && mCallbackMap.containsKey(userData)) {
            IControllerCallback cb = (IControllerCallback)mCallbackMap.get(userData);
            if(cb != null) {  
                cb.call(statusCode);
            }
            else 
                Log.e(TAG,"onRequestFinished callback is empty?");

            mCallbackMap.remove(userData);
        }
        else
            Log.e(TAG,"onRequestFinished key does not exists!");
    }

    /**
     * A null array from the native side yields an empty list.
     */
    List getPlayersForZone(String zoneId) {
        List result = new ArrayList();
        Player[] players = getPlayersArrayForZone(zoneId);
        
        if(players != null) 
            for(int i = 0; i <  players.length; i++) {
                result.add(players[i]);
            }
        return result;
    }

    /**
     * A null array from the native side yields an empty list.
     */
    List getSlavePlayersForZone(String zoneId) {
        List result = new ArrayList();
        Player[] players = getSlavePlayersArrayForZone(zoneId);
        
        if(players != null) 
            for(int i = 0; i <  players.length; i++) {
                result.add(players[i]);
            }
        return result;
    }
    
    /**
     * The package-private *ForZone and *ForPlayer wrappers below all follow one pattern. Register
     * the callback, then start the async native call with that key. Their synchronous native
     * overloads further down share the same names but return Error directly.
     */
    void setLoopModeForZone(String zoneID, LoopMode loopMode, IControllerCallback callback) {
        
        setLoopModeAsyncForZone(zoneID, loopMode, newUserData(callback));
    }
    
    void setShuffleModeForZone(String zoneID, ShuffleMode shuffleMode, IControllerCallback callback) {
        
        setShuffleModeAsyncForZone(zoneID, shuffleMode, newUserData(callback));
    }
    
    void playMediaItemForZone(String zoneID, MediaItem mediaItem, int indexInZone, boolean flushPlaylist, LoopMode loopMode, IControllerCallback callback) {

        playMediaItemAsyncForZone(zoneID, mediaItem, indexInZone, flushPlaylist, loopMode, newUserData(callback));
    }
    
    void playPlaylistForZone(String zoneID, Playlist playlist, int startingIndex, int startingTimeMS, boolean flushPlaylist, LoopMode loopMode, ShuffleMode shuffleMode, IControllerCallback callback) {

        playPlaylistAsyncForZone(zoneID, playlist, startingIndex, startingTimeMS, flushPlaylist, loopMode, shuffleMode, newUserData(callback));
    }
    
    void playIndexForZone(String zoneID, int indexInZone, IControllerCallback callback) {

        playIndexAsyncForZone(zoneID, indexInZone, newUserData(callback));
    }
    
    void playForZone(String zoneID, IControllerCallback callback) {

        playAsyncForZone(zoneID, newUserData(callback));
    }
    
    void clearPlaylistForZone(String zoneID, IControllerCallback callback) {

        clearPlaylistAsyncForZone(zoneID, newUserData(callback));
    }

    void updatePlaylistForZone(String zoneID, Playlist playlist, int startingIndex, IControllerCallback callback) {

        updatePlaylistAsyncForZone(zoneID,  playlist, startingIndex, newUserData(callback));
    }
    
    void pauseForZone(String zoneID, IControllerCallback callback) {

        pauseAsyncForZone(zoneID, newUserData(callback));
    }
    
    void nextForZone(String zoneID, IControllerCallback callback) {

        nextAsyncForZone(zoneID, newUserData(callback));
    }
    
    void previousForZone(String zoneID, IControllerCallback callback) {

        previousAsyncForZone(zoneID, newUserData(callback));
    }

    void stopForZone(String zoneID, IControllerCallback callback) {

        stopAsyncForZone(zoneID, newUserData(callback));
    }
    
    void setPlayerPositionForZone(String zoneID, int newPlayerPosition, IControllerCallback callback) {

        setPlayerPositionAsyncForZone(zoneID, newPlayerPosition, newUserData(callback));
    }
    
    void setVolumeForZone(String zoneID, int newVolume, IControllerCallback callback) {
        
        setVolumeAsyncForZone(zoneID, newVolume, newUserData(callback));
    }
    
    /**
     * The first argument is passed to the player-level native call, so it holds a player ID
     * despite its name; the same applies to the *ForPlayer wrappers below.
     */
    void setVolumeForPlayer(String zoneID, int newVolume, IControllerCallback callback) {
        
        setVolumeAsyncForPlayer(zoneID, newVolume, newUserData(callback));
    }

    void setDisplayNameForPlayer(String zoneID, String newDisplayName, IControllerCallback callback) {
        
        setDisplayNameAsyncForPlayer(zoneID, newDisplayName, newUserData(callback));
    }
    
    void rebootForPlayer(String zoneID, IControllerCallback callback) {
        
        rebootAsyncForPlayer(zoneID, newUserData(callback));
    }
    
    void updateFirmwareForPlayer(String zoneID, IControllerCallback callback) {
        
        updateFirmwareAsyncForPlayer(zoneID, newUserData(callback));
    }

    void updateFirmwareFromUrlForPlayer(String zoneID, String url, IControllerCallback callback) {
        
        updateFirmwareFromUrlAsyncForPlayer(zoneID, url, newUserData(callback));
    }

    void setAutoUpdateForPlayer(String zoneID, boolean setVal, IControllerCallback callback) {
        
        setAutoUpdateAsyncForPlayer(zoneID, setVal, newUserData(callback));
    }

    void updateDeviceInfoForPlayer(String zoneID, IControllerCallback callback) {
        
        updateDeviceInfoAsyncForPlayer(zoneID, newUserData(callback));
    }

    void checkForNewFirmwareForPlayer(String zoneID, IControllerCallback callback) {      
        checkForNewFirmwareAsyncForPlayer(zoneID, newUserData(callback));
    }

    /**
     * Makes the key that links an async request to its callback. A plain Object compares by
     * identity, so every request gets its own entry, even when the same callback instance is
     * passed for several requests. A null callback gives a null key and nothing is stored.
     */
    private Object newUserData(IControllerCallback callback) {
        Object result = null;

        if(callback != null) {

            // create a unique java object and 
            // and use as a the key to the callback
            result = new Object();
            // The map is concurrent, so requests can be registered from any thread without holding
            // this object's monitor.
            mCallbackMap.put(result, callback);
        }
        return result;
    }
     
    /**
     * Builds the name as "<package>-<ANDROID_ID>". For example, package "org.sample.controller"
     * with ANDROID_ID "0123456789abcdef" gives "org.sample.controller-0123456789abcdef". When
     * ANDROID_ID is null or empty, a random UUID is used instead, so the name then changes on
     * every new instance.
     */
    private String getUniqueAppName(Context context) {
        
        String name;

        // generate a unique name
        name = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        
        if(name == null || name.length() == 0) 
              name =  UUID.randomUUID().toString();
              
        // Side effect: mUniqueName is also the prefix of the lock tags in start(), so this must
        // run before start().
        mUniqueName = context.getPackageName() + "-" + name;
        return mUniqueName;
    }

    
    /**
     * create, startManager and stopManager stay private because their order is managed by the
     * constructor, start() and stop().
     */
    private native void create(String uniqueName);
    public native void setKeyStorePath(String keyfilePath);
    public native String getKeyStorePath();
    public native boolean isStarted();

    private native void startManager();
    private native void stopManager();
    private native Zone[] getAvailableZonesArray();
    private native Player[] getPartyModeSupportedPlayersArray();

    private native Error createZone(String leaderID, String[] playerID );
    /**
     * The userData argument of the async natives is the key from newUserData, or null when no
     * callback was given.
     */
    private native void   createZoneAsync(String leaderID, String[] playerID, Object userData );
    
    private native Error editZone(String zoneID, String[] playerID );
    private native void   editZoneAsync(String zoneID, String[] playerID, Object userData );

    private native Error deleteZone(String zoneID);
    private native void  deleteZoneAsync(String zoneID,Object userData);

    native MediaItem getCurrentItemForZone(String zoneID);
    native MediaItem getNextItemForZone(String zoneID);
    native int getIndexPlayingForZone(String zoneID);
    native int getNextIndexForZone(String zoneID);
    native boolean isPartyModeSupportedForZone(String zoneID);
    native boolean isAudioSupportedForZone(String zoneID);
    native boolean isPhotoSupportedForZone(String zoneID);
    native boolean isVideoSupportedForZone(String zoneID);
    native String getDisplayNameForZone(String zoneID);
    native LoopMode getLoopModeForZone(String zoneID);
    native ShuffleMode getShuffleModeForZone(String zoneID);
    native PlayerState getPlayerStateForZone(String zoneID);
    native int getVolumeForZone(String zoneID);
    native int getMaxVolumeForZone(String zoneID);
    native int getPlayerPositionForZone(String zoneID);
    native Playlist getPlaylistForZone(String zoneID);
    native Player getLeadPlayerForZone(String zoneID);
    private native Player[] getPlayersArrayForZone(String zoneID);
    private native Player[] getSlavePlayersArrayForZone(String zoneID);
    
    native boolean isAudioSupportedForPlayer(String playerID);
    native boolean isPhotoSupportedForPlayer(String playerID);
    native boolean isVideoSupportedForPlayer(String playerID);
    native String getDisplayNameForPlayer(String playerID);
    native int getVolumeForPlayer(String playerID);
    native int getMaxVolumeForPlayer(String playerID);
    native boolean isAutoUpdateForPlayer(String playerdID);
    native boolean haveNewFirmwareForPlayer(String playerID);
    native boolean isPartyModeSupportedForPlayer(String playerID);
    
    native String getModelNumberForPlayer(String playerID);
    native String getManufacturerForPlayer(String playerID);
    native String getFirmwareVersionForPlayer(String playerID);
    native String getNewFirmwareVersionForPlayer(String playerID);
    native String getNewFirmwareUrlForPlayer(String playerID);
    native String getWifiMacAddressForPlayer(String playerID);
    native String getWifiIPAddressForPlayer(String playerID);
    native String getWifiSSIDForPlayer(String playerID);
    native String getEthernetMacAddressForPlayer(String playerID);
    native String getEthernetIPAddressForPlayer(String playerID);
    native NetworkInterface getNetworkInterfaceForPlayer(String playerID);
    native int getWifiQualityForPlayer(String playerID);
    
    
    native Error nextForZone(String zoneID);
    native Error previousForZone(String zoneID);
    native Error updatePlaylistForZone(String zoneID, Playlist playlist, int startingIndex);
    native Error setLoopModeForZone(String zoneID, LoopMode loopMode);
    native Error setShuffleModeForZone(String zoneID, ShuffleMode shuffleMode);
    native Error playMediaItemForZone(String zoneID, MediaItem mediaItem, int indexInZone, boolean flushPlaylist, LoopMode loopMode);
    native Error playPlaylistForZone(String zoneID, Playlist playlist, int startingIndex, int startingTimeMS, boolean flushPlaylist, LoopMode loopMode, ShuffleMode shuffleMode);
    native Error playIndexForZone(String zoneID, int indexInZone);
    native Error playForZone(String zoneID);
    native Error setPlayerPositionForZone(String zoneID, int newPlayerPosition);
    native Error setVolumeForZone(String zoneID, int newVolume);
    native Error stopForZone(String zoneID);
    native Error pauseForZone(String zoneID);
    native Error clearPlaylistForZone(String zoneID);
    
    native Error setDisplayNameForPlayer(String playerID, String displayName);
    native Error setVolumeForPlayer(String playerID, int newVolume);
    native Error rebootForPlayer(String playerID);
    native Error updateFirmwareForPlayer(String playerID);
    native Error updateFirmwareFromUrlForPlayer(String playerID, String newFirmwareURL);
    native Error checkForNewFirmwareForPlayer(String playerID);
    native Error setAutoUpdateForPlayer(String playerID, boolean setVal);
    native Error updateDeviceInfoForPlayer(String playerID);
    
    private native void nextAsyncForZone(String zoneID,Object userData);
    private native void previousAsyncForZone(String zoneID,Object userData);
    private native void updatePlaylistAsyncForZone(String zoneID, Playlist playlist, int startingIndex,Object userData);
    private native void setLoopModeAsyncForZone(String zoneID, LoopMode loopMode,Object userData);
    private native void setShuffleModeAsyncForZone(String zoneID, ShuffleMode shuffleMode,Object userData);
    private native void playMediaItemAsyncForZone(String zoneID, MediaItem mediaItem, int indexInZone, boolean flushPlaylist, LoopMode loopMode,Object userData);
    private native void playPlaylistAsyncForZone(String zoneID, Playlist playlist, int startingIndex, int startingTimeMS, boolean flushPlaylist, LoopMode loopMode, ShuffleMode shuffleMode,Object userData);
    private native void playIndexAsyncForZone(String zoneID, int indexInZone,Object userData);
    private native void playAsyncForZone(String zoneID,Object userData);
    private native void setPlayerPositionAsyncForZone(String zoneID, int newPlayerPosition,Object userData);
    private native void setVolumeAsyncForZone(String zoneID, int newVolume,Object userData);
    private native void setVolumeAsyncForPlayer(String zoneID, int newVolume,Object userData);
    private native void stopAsyncForZone(String zoneID,Object userData);
    private native void pauseAsyncForZone(String zoneID,Object userData);
    private native void clearPlaylistAsyncForZone(String zoneID,Object userData);
    
    private native void setDisplayNameAsyncForPlayer(String zoneID, String displayName,Object userData);
    private native void rebootAsyncForPlayer(String zoneID,Object userData);
    private native void updateFirmwareAsyncForPlayer(String zoneID,Object userData);
    private native void updateFirmwareFromUrlAsyncForPlayer(String zoneID, String newFirmwareURL,Object userData);
    private native void checkForNewFirmwareAsyncForPlayer(String zoneID,Object userData);
    private native void setAutoUpdateAsyncForPlayer(String zoneID, boolean setVal,Object userData);
    private native void updateDeviceInfoAsyncForPlayer(String zoneID,Object userData);
    
}

package com.qualcomm.qce.allplay.controllersdk;

/**
 * <em>This interface is used for attaching callbacks to events that occur in Zones and
 * Players.</em>
 */
public interface IControllerEventListener {
    
    /**
     * <p>This listener is called when an update has started on an ALLPLAY™ system player.</p>
     * 
     * @param player <code>Player</code> instance on which the update has started.
     */
    public void onPlayerUpdateStarted(Player player);
    
    /**
     * <p>This listener is called when the auto-update state of a player has been changed.</p>
     * 
     * @param player <code>Player</code> instance whose auto-update state has changed.
     * @param autoUpdate <code>boolean</code> value that portrays the auto-update state for
     * <code>player</code>.
     */
    public void onPlayerAutoUpdateChanged(Player player, boolean autoUpdate);
    
    /**
     * <p>This listener is called when volume for the player has been changed. Volume can be changed
     * when a player is playing in the dynamic areadyn_O or if the volume is changed for the player
     * controlled locally within the player user interface.</p>
     * 
     * @param player <code>Player</code> instance whose volume has changed.
     * @param volumeState <code>int</code> value that is the updated player volume.
     */
    public void onPlayerVolumeStateChanged(Player player, int volumeState);
    
    /**
     * <p>This listener is called when the name of the player has been changed.
     * This change can happen due to player’s name collision in the dynamic
     * areadyn_O. In this case only the display name is changed.</p>
     * 
     * @param player <code>Player</code> instance whose name has changed.
     * @param newName <code>String</code> value with the updated player name.
     */
    public void onPlayerDisplayNameChanged(Player player, String newName);
    
    /**
     * <p>This listener is called when a new ALLPLAY™ system zone is added.</p>
     * 
     * @param zone Instance of the added <code>Zone</code>.
     */
    public void onZoneAdded(Zone zone);
    
    /**
     * <p>This listener is called when a zone is removed from the dynamic areadyn_O.</p>
     * 
     * @param zone Instance of the removed <code>Zone</code>.
     */
    public void onZoneRemoved(Zone zone);
    
    /**
     * <p>This listener is called when the ID of a zone has been changed.</p>
     * 
     * @param playerID <code>String</code> value representing the updated ID.
     * @param zone Instance of the <code>Zone</code> that the ID has been changed.
     */
    public void onZoneIDChanged(Zone zone, String playerID);
    
    /**
     * <p>This listener is called when the loop mode of a zone has been changed.</p>
     * 
     * @param zone Instance of the <code>Zone</code> whose loop mode has been changed.
     * @param mode Queue loop mode.
     */
    public void onZoneLoopStateChanged(Zone zone, LoopMode mode);
    
    /**
     * <p>This listener is called when the shuffle mode of a zone has been changed.</p>
     * 
     * @param zone Instance of the <code>Zone</code> whose shuffle mode has been changed.
     * @param isEnabled Queue shuffle mode.
     */
    public void onZoneShuffleStateChanged(Zone zone, ShuffleMode isEnabled);
    
    /**
     * <p>This listener is called when changes to the group of players in Zone have occurred.
     * This method is called for other players as well if one of the members in the Zone has
     * performed a change.</p>
     * 
     * @param zone Instance of the <code>Zone</code> that the player has been changed.
     */
    public void onZonePlayersListChanged(Zone zone);
    
    /**
     * <p>This listener is called when the playlist for the Zone has been changed. This method is
     * called for other players as well if one of the members in the Zone has performed a change.</p>
     * @param zone Instance of the <code>Zone</code> that the playlist has been changed.
     * @param playlist Instance of a updated <code>Playlist</code> object.
     */
    public void onZonePlaylistChanged(Zone zone, Playlist playlist);
    
    /**
     * <p>This listener is called when the player state for the specified Zone has
     * been changed.</p>
     * @param zone Instance of the <code>Zone</code> whose player state has changed.
     * @param player Instance of the new <code>PlayerState</code> object.
     */
    public void onZonePlayerStateChanged(Zone zone, PlayerState player);
    
    /**
     * <p>This listener is called when a playback error occurs for the specified Zone. Playback errors
     * indicate that an ALLPLAY™ system zone has encountered a playback error. Playback errors are
     * identified in the error parameter by one of the <code>Error</code> error types. In addition
     * to these error types, playback error messages provide a unique vendor-specific error code
     * that may provide better description of what type of errors have occurred.</p>
     * 
     * @param zone Instance of the <code>Zone</code> where the playback error occurred.
     * @param error Indicates what type of playback error has occurred.
     * @param errorCode Vendor-specific error code.
     * @param errorMessage Human readable text string that provides a human-readable description of
     * what type of playback error has occurred.
     */
    public void onZonePlaybackError(Zone zone, int errorCode, Error error, String errorMessage);
}

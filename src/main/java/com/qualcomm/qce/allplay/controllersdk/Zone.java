package com.qualcomm.qce.allplay.controllersdk;

import java.util.List;

/**
 * Zone keeps only its ID, and every getter and command forwards it to the PlayerManager singleton.
 * Values are therefore read at call time, and two Zone objects with the same ID act on the same
 * zone.
 */
public class Zone implements com.qualcomm.qce.allplay.controllersdk.IPlayer, Comparable{

    private String mID = null;

    /**
     * Package-private, so zones are built only inside this package. The ID must not be null,
     * because equals and hashCode dereference it without a check.
     */
    Zone(String zoneID)
    {
        mID = zoneID;
    }

    /**
     * Get whether this is equal to another zone.
     *
     * @param other The other zone to compare to.
     * @return True if the same. False if different.
     */
    @Override public boolean equals(Object other)
    {
        // Equality depends only on the ID, never on the display name or playback state. A zone
        // whose name changes stays equal to its other instances.
        if (other != null && other instanceof Zone)
            return mID.equals(((Zone)other).getID());

        return false;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same field equals compares, so zones sharing an ID land in the same hash
        // bucket. A null ID throws here.
        return mID.hashCode();
    }

    /**
     * Raw Comparable entry point; delegates to the zone comparison.
     */
    @Override public int compareTo(Object other)
    {
        // The cast is what selects the Zone overload below. Passing the Object unchanged would
        // call this method again and recurse without end. A non-Zone argument throws
        // ClassCastException, and a null one reaches the overload as a null Zone.
        return compareTo((Zone)other);
    }

    /**
     * Compare this zone to another
     * The ordering is ascending on the zone display name.
     * If either display name is null then there is a default ordering applied
     * (0: both are null, -1: this is null but other is not, 1: this is not null but other is).
     *
     * @param zone The zone to compare to.
     * @return a negative integer, zero, or a positive integer as this zone is less than, equal to,
     *         or greater than the specified zone.
     */
    public int compareTo(Zone zone)
    {
        // Ordering is by display name while equality is by ID. Two zones with the same name but
        // different IDs compare as 0 yet are not equal, so a sorted set keeps only one of them.
        int ret = 0; // assume equal, valid for null,null

        // A null argument is treated like a zone without a name. A named zone sorts after it, and
        // an unnamed one compares equal to it.
        if (zone == null)
            ret =  (getDisplayName() != null ? 1 : 0);
        else if (getDisplayName() == null)
            ret =  (zone.getDisplayName() != null ? -1 : 0);
        else if (zone.getDisplayName() != null)
            ret = getDisplayName().compareTo(zone.getDisplayName());
        else
            ret =  1;

        return ret;
    }

    /**
     * Get the zone's display name
     *
     * @return The user-friendly name for the zone
     */
    @Override
    public String getDisplayName()
    {
        // The name is not cached. Sorting a list of zones looks it up on every comparison, and an
        // order already sorted can go stale once a name changes.
        return PlayerManager.getInstance().getDisplayNameForZone(mID);
    }

    public boolean isAudioSupported()
    {
        // Capability flags are looked up by ID on each call rather than fixed when the zone is
        // created.
        return PlayerManager.getInstance().isAudioSupportedForZone(mID);
    }

    public boolean isVideoSupported()
    {
        return PlayerManager.getInstance().isVideoSupportedForZone(mID);
    }

    public boolean isPhotoSupported()
    {
        return PlayerManager.getInstance().isPhotoSupportedForZone(mID);
    }

    public boolean isPartyModeSupported()
    {
        return PlayerManager.getInstance().isPartyModeSupportedForZone(mID);
    }

    /**
     * Get the media item currently selected for playback.
     *
     * @return MediaItem object selected for playback.
     */
    public MediaItem getCurrentItem()
    {
        return PlayerManager.getInstance().getCurrentItemForZone(mID);
    }

    /**
     * Get the media item that will be played next.
     *
     * @return MediaItem object to be played next.
     */
    public MediaItem getNextItem()
    {
        return PlayerManager.getInstance().getNextItemForZone(mID);
    }
    /**
     * Get the current index in the list of media items being played.
     * @return 0-based index of the media item being played.
     */
    public int getIndexPlaying()
    {
        return PlayerManager.getInstance().getIndexPlayingForZone(mID);
    }

    /**
     * Get the next index to be played.
     *
     * @return 0-based index of the upcoming media item to be played.
     */
    public int getNextIndex()
    {
        return PlayerManager.getInstance().getNextIndexForZone(mID);
    }

    /**
     * Get the current playback state.
     *
     * @return Current playback state.
     */
    public PlayerState getPlayerState()
    {
        return PlayerManager.getInstance().getPlayerStateForZone(mID);
    }

    /**
     * Get the zone's volume for playback (0-maximum).
     *
     * @return The zone's current volume.
     */
    public int getVolume()
    {
        // Per the docs, the value runs from 0 to getMaxVolume(). That maximum is also read from
        // the manager per call, so read it again before clamping a new volume.
        return PlayerManager.getInstance().getVolumeForZone(mID);
    }

    /**
     * Get the maximum volume for the zone
     *
     * @return The maximum value setVolume may be called with.
     */
    public int getMaxVolume()
    {
        return PlayerManager.getInstance().getMaxVolumeForZone(mID);
    }

    /**
     * Set the zone's volume for playback
     * Check the result in the Callback's onEvent method.
     *
     * @param volume The volume to set
     * @param callback The callback function
     *
     */
    public void setVolumeAsync(int volume, IControllerCallback callback)
    {
        // Returns at once; the outcome reaches the callback only. Each Async method here pairs
        // with a blocking twin that takes the same arguments minus the callback.
        PlayerManager.getInstance().setVolumeForZone(mID, volume, callback);
    }

    /**
     * Set the zone's volume for playback
     *
     * @param volume The volume to set
     * @return The result of setting the volume.
     * <p>
     * Note this method is a synchronous method and therefore blocks until the operation is complete
     * or an error occurs.
     * </p>
     */
    public Error setVolume(int volume)
    {
        // Blocking twin of setVolumeAsync. It hands the Error back to the caller directly instead
        // of through a callback.
        return PlayerManager.getInstance().setVolumeForZone(mID, volume);
    }

    /**
     * Get the player's position in the playing media (in milliseconds)
     *
     * @return The current position of the media item playing in ms.
     */
    public int getPlayerPosition()
    {
        return PlayerManager.getInstance().getPlayerPositionForZone(mID);
    }

    /**
     * Set the player's position in the playing media (in milliseconds)
     * @param position The position to set the player to in ms.
     * @param callback This is the callback function for the setPlayerPosition.
     */
    public void setPlayerPositionAsync(int position, IControllerCallback callback)
    {
        PlayerManager.getInstance().setPlayerPositionForZone(mID, position, callback);
    }

    /**
     * Set the player's position in the playing media (in milliseconds)
     *
     * @param position The position to set the player to in ms.
     * @return The result of setting the position.
     * <p>
     * Note this method is a synchronous method and therefore blocks until the operation is complete
     * or an error occurs.
     * </p>
     */
    public Error setPlayerPosition(int position)
    {
        return PlayerManager.getInstance().setPlayerPositionForZone(mID, position);
    }

    /**
     * Get the player's loop mode.
     *
     * @return The LoopMode of the player.
     */
    public LoopMode getLoopMode()
    {
        return PlayerManager.getInstance().getLoopModeForZone(mID);
    }

    /**
     * Set the player's loop mode
     *
     * @param loopMode The player's loop mode to set.
     * @param callback This is the callback function for setLoopMode.
     */
    public void setLoopModeAsync(LoopMode loopMode, IControllerCallback callback)
    {
        PlayerManager.getInstance().setLoopModeForZone(mID, loopMode, callback);
    }

    /**
     * Set the player's loop mode
     *
     * @param loopMode The player's loop mode to set.
     * @return The result of setting the loop mode.
     * <p>
     * Note this method is a synchronous method and therefore blocks until the operation is complete
     * or an error occurs.
     * </p>
     */
    public Error setLoopMode(LoopMode loopMode)
    {
        return PlayerManager.getInstance().setLoopModeForZone(mID, loopMode);
    }

    /**
     * Get the player's shuffle mode.
     *
     * @return The ShuffleMode of the player.
     */
    public ShuffleMode getShuffleMode()
    {
        return PlayerManager.getInstance().getShuffleModeForZone(mID);
    }

    /**
     * Set the players shuffle mode
     *
     * @param shuffleMode The ShuffleMode of the player to set.
     * @param callback This is the callback function for setShuffleMode.
     */
    public void setShuffleModeAsync(ShuffleMode shuffleMode, IControllerCallback callback)
    {
        PlayerManager.getInstance().setShuffleModeForZone(mID, shuffleMode, callback);
    }

    /**
     * Set the player's shuffle mode
     *
     * @param shuffleMode The player's shuffle mode to set.
     * @return The result of setting the shuffle mode.
     * <p>
     * Note this method is a synchronous method and therefore blocks until the operation is complete
     * or an error occurs.
     * </p>
     */
    public Error setShuffleMode(ShuffleMode shuffleMode)
    {
        return PlayerManager.getInstance().setShuffleModeForZone(mID, shuffleMode);
    }

    /**
     * Get the media items that are in the playlist.
     *
     * @return Playlist object containing media items.
     */
    public Playlist getPlaylist()
    {
        return PlayerManager.getInstance().getPlaylistForZone(mID);
    }

    /**
     * Attempt to update the current Playlist with the given one on the Player
     * Get the result in the callbacks onEvent method.
     *
     * @param playlist The new Playlist to attempt to set
     */
    public void updatePlaylistAsync(Playlist playlist, int startIndex, IControllerCallback callback)
    {
        // startIndex is passed to the manager unchanged. No range check against the playlist size
        // happens here.
        PlayerManager.getInstance().updatePlaylistForZone(mID, playlist, startIndex, callback);
    }

    /**
     * Update the current Playlist with the given one on the Player
     *
     * @param playlist The new Playlist to attempt to set
     * @return The result of updating the playlist.
     * <p>
     * Note this method is a synchronous method and therefore blocks until the operation is complete
     * or an error occurs.
     * </p>
     */
    public Error updatePlaylist(Playlist playlist, int startIndex)
    {
        return PlayerManager.getInstance().updatePlaylistForZone(mID, playlist, startIndex);
    }


    /**
     *  Play a single MediaItem asynchronously
     *
     * @param item The MediaItem to play
     * @param playPosition - position to begin playing in ms
     * @param playImmediately - Whether to queue this item's info on the player or play it entirely.
     * @param callback connects to callback function for play single media item
     */
    public void playAsync(MediaItem item, int playPosition, boolean playImmediately, LoopMode loopMode, IControllerCallback callback)
    {
        PlayerManager.getInstance().playMediaItemForZone(mID, item, playPosition, playImmediately, loopMode, callback);
    }

    /**
     * Play a single MediaItem
     *
     * @param item The MediaItem to play
     * @param playPosition - position to begin playing in ms
     * @param playImmediately - Whether to queue this item's info on the player or play it entirely.
     * @return The result of playing the item.
     * <p>
     * Note this method is a synchronous method and therefore blocks until the operation is complete
     * or an error occurs.
     * </p>
     */
    public Error play(MediaItem item, int playPosition, boolean playImmediately, LoopMode loopMode)
    {
        return PlayerManager.getInstance().playMediaItemForZone(mID, item, playPosition, playImmediately, loopMode);
    }

    /**
     * Play a Playlist starting at a certain start index and position in ms
     *  Asynchronously
     *
     * @param plist The Playlist to queue up for playback
     * @param startIndex The index to begin playing from
     * @param playPosition - position to begin playing in ms
     * @param playImmediately - Whether to queue this item's info on the player or play it entirely.
     */
    public void playAsync(Playlist plist, int startIndex, int playPosition, boolean playImmediately, LoopMode loopMode, ShuffleMode shuffleMode, IControllerCallback callback)
    {
        PlayerManager.getInstance().playPlaylistForZone(mID, plist, startIndex, playPosition, playImmediately, loopMode, shuffleMode, callback);
    }

    /**
     * Play a Playlist starting at a certain start index and position in ms
     *
     * @param plist The Playlist to queue up for playback
     * @param startIndex The index to begin playing from
     * @param playPosition - position to begin playing in ms
     * @param playImmediately - Whether to queue this item's info on the player or play it entirely.
     * @return The result of playing the playlist.
     * <p>
     * Note this method is a synchronous method and therefore blocks until the operation is complete
     * or an error occurs.
     * </p>
     */
    public Error play(Playlist plist, int startIndex, int playPosition, boolean playImmediately, LoopMode loopMode, ShuffleMode shuffleMode)
    {
        return PlayerManager.getInstance().playPlaylistForZone(mID,  plist,  startIndex,  playPosition,  playImmediately, loopMode, shuffleMode);
    }


    /**
     * Play an index within the playlist associated with the Player
     *
     * @param index The index of the MediaItem to play
     * @param callback This is the callback function for playIndex.
     */
    public void playAsync(int index, IControllerCallback callback)
    {
        // Same ID-forwarding pattern as the other commands. Validating the index against the
        // playlist is left to the manager.
        PlayerManager.getInstance().playIndexForZone(mID, index, callback);
    }

    /**
     * Play an index within the playlist associated with the Player
     *
     * @param index The index of the MediaItem to play
     * @return The result of jumping to the index.
     * <p>
     * Note this method is a synchronous method and therefore blocks until the operation is complete
     * or an error occurs.
     * </p>
     */
    public Error play(int index)
    {
        return PlayerManager.getInstance().playIndexForZone(mID, index);
    }

    /**
     * Play the current index in the playlist
     * @param callback This is the callback function for play.
     */
    public void playAsync(IControllerCallback callback)
    {
        PlayerManager.getInstance().playForZone(mID, callback);
    }

    /**
     * Play the current index in the playlist.
     *
     * @return The result of starting playback.
     * <p>
     * Note this method is a synchronous method and therefore blocks until the operation is complete
     * or an error occurs.
     * </p>
     */
    public Error play()
    {
        return PlayerManager.getInstance().playForZone(mID);
    }

    /**
     * Pause the player.
     *
     * @param callback This is the callback function for pause.
     */
    public void pauseAsync(IControllerCallback callback)
    {
        PlayerManager.getInstance().pauseForZone(mID, callback);
    }

    /**
     * Pause the player.
     * @return The result of pausing.
     * <p>
     * Note this method is a synchronous method and therefore blocks until the operation is complete
     * or an error occurs.
     * </p>
     */
    public Error pause()
    {
        return PlayerManager.getInstance().pauseForZone(mID);
    }

    /**
     * Skip to the next track.
     *
     * @param callback This is the callback function for next (track).
     */
    public void nextAsync(IControllerCallback callback)
    {
        PlayerManager.getInstance().nextForZone(mID, callback);
    }

    /**
     * Skip to the next track.
     *
     * @return The result of skipping to the next track.
     * <p>
     * Note this method is a synchronous method and therefore blocks until the operation is complete
     * or an error occurs.
     * </p>
     */
    public Error next()
    {
        return PlayerManager.getInstance().nextForZone(mID);
    }

    /**
     * Return to the previous track.
     *
     * @param callback This is the callback function for previous.
     */
    public void previousAsync(IControllerCallback callback)
    {
        PlayerManager.getInstance().previousForZone(mID, callback);
    }

    /**
     * Return to the previous track.
     *
     * @return The result of returning to the previous track.
     * <p>
     * Note this method is a synchronous method and therefore blocks until the operation is complete
     * or an error occurs.
     * </p>
     */
    public Error previous()
    {
        return PlayerManager.getInstance().previousForZone(mID);
    }
    /**
     * Stop the player.
     *
     * @param callback This is the callback function for stop.
     */
    public void stopAsync(IControllerCallback callback)
    {
        PlayerManager.getInstance().stopForZone(mID, callback);
    }

    /**
     * Stop the player.
     *
     * @return The result of stopping playback.
     * <p>
     * Note this method is a synchronous method and therefore blocks until the operation is complete
     * or an error occurs.
     * </p>
     */
    public Error stop() {
        return PlayerManager.getInstance().stopForZone(mID);
    }

    /**
     * Clear the Playlist on the Player
     *
     * @param callback This is the callback function for clearPlaylist.
     *
     */
    public void clearPlaylistAsync(IControllerCallback callback)
    {
        PlayerManager.getInstance().clearPlaylistForZone(mID, callback);
    }

    /**
     * Remove all items from the player playlist.
     *
     * @return The result of clearing the playlist.
     * <p>
     * Note this method is a synchronous method and therefore blocks until the operation is complete
     * or an error occurs.
     * </p>
     */
    public Error clearPlaylist()
    {
        return PlayerManager.getInstance().clearPlaylistForZone(mID);
    }

    /**
     * Get the ID of the zone
     *
     * @return The zone ID
     */
    public String getID()
    {
        return mID;
    }

    /**
     * Get the players in this zone.
     *
     * @return The list of players in this zone.
     */
    public List<Player> getPlayers()
    {
        // Returns a raw List straight from the manager for this ID. The Player element type comes
        // from the manager, not from this signature.
        return PlayerManager.getInstance().getPlayersForZone(mID);
    }

    /**
     * Get the player in this zone that all slaves are synced to.
     *
     * @return The lead player.
     */
    public Player getLeadPlayer()
    {
        // The lead player is resolved per call, so it can differ between calls if the zone is
        // regrouped.
        return PlayerManager.getInstance().getLeadPlayerForZone(mID);
    }

    /**
     * Get the players in this zone other than the lead player.
     *
     * @return The list of slave players.
     */
    public List getSlavePlayers() {
        // This list and getLeadPlayer come from separate manager calls, so they are not read as
        // one snapshot.
        return PlayerManager.getInstance().getSlavePlayersForZone(mID);
    }
}

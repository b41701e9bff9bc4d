package com.qualcomm.qce.allplay.controllersdk;

/**
 * This class represents an instance of Player running on a named fixed network endpoint that
 * receives media from one of many possible audio sources and renders it.
 * This class holds all data and methods needed to communicate with the player.
 */
public class Player implements IPlayer, Comparable {
    
    //////////////////////////////////////////////////////////
    //     IMPLEMENTATION OF 'COMPARABLE' INTERFACE         //
	//////////////////////////////////////////////////////////
    
    @Override
    public int compareTo(Object another) {
        // A non-Player argument throws ClassCastException. Null passes on to the typed overload,
        // which orders it before any named player.
        return compareTo((Player)another);
    }
    
    //////////////////////////////////////////////////////////
    //                    MEMBER VARIABLES                  //
	//////////////////////////////////////////////////////////
    
    /** The unique ID of this player */
    private String mID = null;
    
    //////////////////////////////////////////////////////////
    //                      METHODS                         //
	//////////////////////////////////////////////////////////
    
    /** Internal constructor only.  Instances are created during discovery by PlayerManager */
    Player( String friendlyName ) {
        // The argument becomes the ID, not the display name. A Player holds only this ID, and
        // every getter and setter looks the player up in PlayerManager by it, so two Player
        // objects with the same ID always report the same data.
        this.mID = friendlyName;
    }
    
    @Override
	public boolean equals( Object d2 ) {
        // Null, or any object that is not a Player, is never equal.
        if( ( null == d2 ) || !( d2 instanceof Player ) ) {
            return false;
        }
        // IDs match ignoring case, so "Kitchen" equals "kitchen". mID must be non-null here and in
        // hashCode.
        return mID.equalsIgnoreCase( ( (Player)d2 ).getID() );
    }
    
    @Override
    public int hashCode() {
        // Folds each char the way equalsIgnoreCase compares it, so equal players hash alike.
        int h = 0;
        for( int i = 0; i < mID.length(); i++ ) {
            h = 31 * h + Character.toLowerCase( Character.toUpperCase( mID.charAt( i ) ) );
        }
        return h;
    }
    
    /**
     * Comparator method used to properly order Players by their display name instead of IDs.
     * @param another   Player instance to compare this Player instance to.
     * @return          zero if they are equivalent, negative if this player sorts before
     *                  <code>another</code>, and positive otherwise
     */
    public int compareTo( Player another ) {
        // Comparator method used to sort Players by their display name
        int retVal;
        // null comparison
        if( null == another ) {
            // A null argument sorts before a named player and compares as 0 with a player whose
            // name is also null.
            retVal = getDisplayName() != null ? 1 : 0;
        }
        // Left hand 'display name' is null?
        else if( null == getDisplayName() ) {
            // Null names sort first, and two null names compare as 0.
            retVal = another.getDisplayName() != null ? -1 : 0;
        }
        // Right hand 'display name' is null?
        else if( null == another.getDisplayName() ) {
            retVal = 1;
        }
        // Neither is null, compare real values!
        else {
            // The comparison is case-sensitive, so "Zed" sorts before "apple" because uppercase
            // letters have lower code points. Players with different IDs but the same display name
            // compare as 0.
            retVal = getDisplayName().compareTo( another.getDisplayName() );
        }
        return retVal;
    }
    
    /**
     * Returns the human-readable name of a player.
     * 
     * @return Friendly name of the player.
     */
    @Override
    public String getDisplayName() {
        // Fetched from PlayerManager on every call, so the name, and with it the sort order, can
        // change between calls without this object changing.
        return PlayerManager.getInstance().getDisplayNameForPlayer( mID );
    }
    
    /**
	 * Returns player's unique identifier that are used as an unique identification key
	 * for player within the areadyn_O.
	 * 
	 * @return Player's unique identifier.
	 */
    public String getID() {
        return mID;
    }
    
    /**
	 * If supported, this returns network interface by the player.
	 * 
	 * @return Networking interface
	 */
    public NetworkInterface getNetworkInterface() {
        return PlayerManager.getInstance().getNetworkInterfaceForPlayer( mID );
    }
    
    /**
	 * If supported, this returns the IP address of the WiFi interface on the player.
	 * 
	 * @return String representing the WiFi interface IP address.
	 */
    public String getWifiIPAddress() {
        return PlayerManager.getInstance().getWifiIPAddressForPlayer( mID );
    }
    
    /**
	 * If supported, this returns the MAC address of the WiFi interface on the player.
	 * 
	 * @return String representing the WiFi interface MAC address.
	 */
    public String getWifiMacAddress() {
        return PlayerManager.getInstance().getWifiMacAddressForPlayer( mID );
    }
    
    /**
	 * If supported, this returns the IP address of the Ethernet interface on the player.
	 * 
	 * @return String representing the Ethernet interface IP address.
	 */
    public String getEthernetIPAddress() {
        return PlayerManager.getInstance().getEthernetIPAddressForPlayer( mID );
    }
    
    /**
	 * If supported, this returns the MAC address of the Ethernet interface on the player.
	 * 
	 * @return String representing the Ethernet interface MAC address.
	 */
    public String getEthernetMacAddress() {
        return PlayerManager.getInstance().getEthernetMacAddressForPlayer( mID );
    }
    
    /**
	 * If supported, this returns the player's firmware version.
	 * 
	 * @return String representing the version of the current firmware.
	 */
    public String getFirmwareVersion() {
        return PlayerManager.getInstance().getFirmwareVersionForPlayer( mID );
    }
    
    /**
	 * If supported, this returns the SSID of the connected WiFi access point.
	 * 
	 * @return String representing the SSID of the connected AP.
	 */
    public String getWifiSSID() {
        return PlayerManager.getInstance().getWifiSSIDForPlayer( mID );
    }
    
    /**
	 * If supported, this returns the WiFi signal quality level of the WiFi interface on 
	 * the player.
	 * 
	 * @return the signal quality level.
	 */
    public int getWifiQuality() {
        return PlayerManager.getInstance().getWifiQualityForPlayer( mID );
    }
    
    /**
	 * Indicates if automatic firmware update is enabled on the player.
	 * 
	 * @return <code>true</code> if enabled, <code>false</code> otherwise.
	 */
    public boolean isAutoUpdate() {
        return PlayerManager.getInstance().isAutoUpdateForPlayer( mID );
    }
    
    /** 
	 * @return <code>true</code> if new firmware is available.
	 */
    public boolean haveNewFirmware() {
        return PlayerManager.getInstance().haveNewFirmwareForPlayer( mID );
    }
    
    /**
     * If supported, this returns available firmware version.
     * 
     * @return firmware version.
     */
    public String getNewFirmwareVersion() {
        return PlayerManager.getInstance().getNewFirmwareVersionForPlayer( mID );
    }
    
    /**
     * If supported, this returns new firmware download URL. 
     * @return Firmware URL.
     */
    public String getNewFirmwareUrl() {
        return PlayerManager.getInstance().getNewFirmwareUrlForPlayer( mID );
    }
    
    /**
	 * If supported, returns the manufacturer name associated with the player.
	 * 
	 * @return Manufacturer's name.
	 */
    public String getManufacturer() {
        return PlayerManager.getInstance().getManufacturerForPlayer( mID );
    }
    
    /**
	 * If supported, returns the manufacturer's model number of the player.
	 * 
	 * @return Model number.
	 */
    public String getModelNumber() {
        return PlayerManager.getInstance().getModelNumberForPlayer( mID );
    }
    
    /** 
	 * If supported, returns <code>true</code> if this player supports audio playback and <code>false</code> otherwise.
	 * 
	 * @return Boolean value indicating if the player supports audio.
	 */
    public boolean isAudioSupported() {
        return PlayerManager.getInstance().isAudioSupportedForPlayer( mID );
    }
    
    /**
     * If supported, returns <code>true</code> if this player supports video playback and <code>false</code> otherwise.
     * 
     * @return Boolean value indicating if the player supports video.
	 */
    public boolean isVideoSupported() {
        return PlayerManager.getInstance().isVideoSupportedForPlayer( mID );
    }
    
    /**
	 * If supported, returns <code>true</code> if this player supports photo playback and <code>false</code> otherwise.
	 * 
	 * @return Boolean value indicating if the player supports photo.
	 */
    public boolean isPhotoSupported() {
        return PlayerManager.getInstance().isPhotoSupportedForPlayer( mID );
    }
    
    /**
	 * If supported, returns <code>true</code> if this player supports party mode and <code>false</code> otherwise.
	 * 
	 * @return Boolean value indicating if the player supports party mode.
	 */
    public boolean isPartyModeSupported() {
        return PlayerManager.getInstance().isPartyModeSupportedForPlayer( mID );
    }
    
    /** 
	 * @return <code>int</code> that describes the players volume.
	 */
    public int getVolume() {
        return PlayerManager.getInstance().getVolumeForPlayer( mID );
    }
    
    /**
     * @return <code>int</code> value that describes the players maximum volume.
     */
    public int getMaxVolume() {
        return PlayerManager.getInstance().getMaxVolumeForPlayer( mID );
    }
    
	/**
	 * Sets volume for the player.
	 * 
	 * @param volume Player's volume.
	 * @param callback Callback that will be notified about the result of the operation.
	 */
    public void setVolumeAsync( int volume, IControllerCallback callback ) {
        // Async variants pass the callback to PlayerManager and report through it; the plain
        // variants return the Error directly.
        PlayerManager.getInstance().setVolumeForPlayer( mID, volume, callback );
    }
    
	/**
	 * Sets a volume for the player.
	 * @param volume Value of a volume to set.
	 * @return <code>Error</code> object describing the result of the operation.
	 */
    public Error setVolume( int volume ) {
        // The volume is forwarded as given; this class does not clamp it to getMaxVolume.
        return PlayerManager.getInstance().setVolumeForPlayer( mID, volume );
    }
    
    /**
     * Sets player's display name.
     * 
     * @param displayName The display name to set on a player.
     * @param callback Callback that will be notified about result of the operation.
     */
    public void setDisplayNameAsync( String displayName, IControllerCallback callback ) {
        PlayerManager.getInstance().setDisplayNameForPlayer( mID, displayName, callback );
    }
    
    /**
     * Sets player's display name.
     * 
     * @param displayName The display name to set on a player.
     * @return <code>Error</code> object describing the result of the operation.
     * @see Error
     */
    public Error setDisplayName( String displayName ) {
        return PlayerManager.getInstance().setDisplayNameForPlayer( mID, displayName );
    }
    
    /** Request the player to reboot. */
    public void rebootAsync( IControllerCallback callback ) {
        PlayerManager.getInstance().rebootForPlayer( mID, callback );
    }
    
    /** Synchronous version of the rebootAsync method. */
    public Error reboot() {
        return PlayerManager.getInstance().rebootForPlayer( mID );
    }

	/**
	 * Refreshes player's device information.
	 * 
     * @return <code>Error</code> object describing the result of the operation.
	 */
    public Error updateDeviceInfo() {
        return PlayerManager.getInstance().updateDeviceInfoForPlayer( mID );
    }
    
    /**
	 * Refreshes player's device information.
	 */
    public void updateDeviceInfoAsync( IControllerCallback callback ) {
        PlayerManager.getInstance().updateDeviceInfoForPlayer( mID, callback );
    }
    
    /** Request the player to check for new firmware. */
    public Error checkForNewFirmware() {
        return PlayerManager.getInstance().checkForNewFirmwareForPlayer( mID );
    }
    
    /** Request the player to check for new firmware. */
    public void checkForNewFirmwareAsync( IControllerCallback callback ) {
        PlayerManager.getInstance().checkForNewFirmwareForPlayer( mID, callback );
    }
    
    /** Request the player to perform a firmware upgrade. */
    public Error updateFirmware() {
        return PlayerManager.getInstance().updateFirmwareForPlayer( mID );
    }
    
    /** Asynchronous version of the updateFirmware method. */
    public void updateFirmwareAsync( IControllerCallback callback ) {
        PlayerManager.getInstance().updateFirmwareForPlayer( mID, callback );
    }
    
    /** Request the player to perform a firmware upgrade from the given URL. */
    public Error updateFirmwareFromUrl( String url ) {
        // The URL is forwarded as given; this class does no checking of it.
        return PlayerManager.getInstance().updateFirmwareFromUrlForPlayer( mID, url );
    }
    
    /** Asynchronous version of the updateFirmwareFromUrl method. */
    public void updateFirmwareFromUrlAsync( String url, IControllerCallback callback ) {
        PlayerManager.getInstance().updateFirmwareFromUrlForPlayer( mID, url, callback );
    }
    
    /**
     * Enables or disables automatic firmware update on the player.
     */
    public Error setAutoUpdate( boolean bAutoUpdate ) {
        return PlayerManager.getInstance().setAutoUpdateForPlayer( mID, bAutoUpdate );
    }

    /**
     * Despite lacking the Async suffix, this overload takes a callback and forwards it, matching
     * the Async methods rather than the Error-returning overload above.
     */
    public void setAutoUpdate( boolean bAutoUpdate, IControllerCallback callback ) {
        PlayerManager.getInstance().setAutoUpdateForPlayer( mID, bAutoUpdate, callback );
    }
}

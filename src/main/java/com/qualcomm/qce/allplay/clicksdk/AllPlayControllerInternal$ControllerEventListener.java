/*
 * Callbacks that AllPlayControllerInternal relays to each registered listener when a zone, the
 * zone list, a player's volume or the playing item changes.
 */
package com.qualcomm.qce.allplay.clicksdk;

import com.qualcomm.qce.allplay.controllersdk.Player;
import com.qualcomm.qce.allplay.controllersdk.Zone;

import java.util.List;

interface AllPlayControllerInternal$ControllerEventListener {
    void onZoneChanged(Zone zone);

    void onZoneListChanged(List<Zone> zones);

    void onPlayerVolumeChanged(Player player);

    void onZoneCurrentlyPlayingItemChanged();
}

package com.qualcomm.qce.allplay.controllersdk;

/**
 * Something that can be picked to play on: a Zone, a Player, or the local device.
 */
public interface IPlayer {

    /**
     * @return the human-readable name to show for this player.
     */
    public String getDisplayName();
}

package com.qualcomm.qce.allplay.controllersdk;

/**
 * The network interface a player is connected through.
 */
public enum NetworkInterface {
    WIFI,
    ETHERNET
}

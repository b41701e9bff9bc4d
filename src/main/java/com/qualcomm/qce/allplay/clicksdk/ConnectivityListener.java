package com.qualcomm.qce.allplay.clicksdk;

/**
 * Told by ConnectivityMonitor when the Wi-Fi address appears or changes, and when Wi-Fi is lost.
 */
interface ConnectivityListener {

    /**
     * @param address the new Wi-Fi IPv4 address.
     */
    void wifiConnected(String address);

    void wifiLost();
}

package com.qualcomm.qce.allplay.clicksdk;

/**
 * Tells one listener about a Wi-Fi change on the monitor's pool: a null address means Wi-Fi is
 * lost.
 */
final class ConnectivityNotifier implements Runnable {
    private final ConnectivityListener mListener;
    private final String mAddress;

    ConnectivityNotifier(ConnectivityListener listener, String address) {
        mListener = listener;
        mAddress = address;
    }

    @Override
    public void run() {
        if (mAddress != null) {
            mListener.wifiConnected(mAddress);
        } else {
            mListener.wifiLost();
        }
    }
}

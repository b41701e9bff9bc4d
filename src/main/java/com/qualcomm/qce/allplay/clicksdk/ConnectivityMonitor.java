package com.qualcomm.qce.allplay.clicksdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide receiver that tracks the Wi-Fi IPv4 address and tells listeners, on a background
 * pool, when that address changes, appears or is lost. Any other active network type counts as no
 * Wi-Fi.
 */
final class ConnectivityMonitor extends BroadcastReceiver {
	///////////////////////////////////////////////////////////////////////////
	// - ConnectivityMonitor private constant declarations
	///////////////////////////////////////////////////////////////////////////
	private static final String TAG = "ConnectivityMonitor";
	/**
	 * Upper bound on how long stop() waits for queued notifications before forcing the pool down.
	 */
	private static final long TIMEOUT_MILLISECONDS = 2000;
	
	///////////////////////////////////////////////////////////////////////////
	// - ConnectivityMonitor private variables
	///////////////////////////////////////////////////////////////////////////
	
	//
	// Lock
	//
	private static final Object MUTEX = new Object();
	
	//
	// Connectivity monitor listeners
	//
	private List mListeners;
	
	//
	// Singleton ConnectivityMonitor instance.
	//
	private static ConnectivityMonitor sInstance;
	
	//
	// Flag indicating if the connectivity monitor has been initialized
	//
	private static volatile boolean sInitialized = false;
	
	//
	// Reference to android's application context
	//
	private Context mContext;
	
	//
	// Reference to the thread pool
	//
	private ExecutorService mExecutor;
    
	///////////////////////////////////////////////////////////////////////////
	// - ConnectivityMonitor private methods
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 * Creates instance of the network monitor.
	 * 
	 * @param context Application context.
	 */
	private ConnectivityMonitor(Context context) {
		if(context == null) {
			throw new IllegalArgumentException(
					"Null context submitted!");
		}
		mContext = context;
		mListeners = Collections.synchronizedList(new ArrayList());
		mExecutor = Executors.newCachedThreadPool();
		NetworkInfo info = getActiveNetworkInfo(mContext);
		// The list and pool must exist before this runs. This first pass finds no listeners, so it
		// records the state without notifying anyone.
		processNetworkInfo(info);
		// Registered last, so no broadcast can reach onReceive before the fields above are set.
		registerConnectivityMonitor();
	}
	
	/**
	 * Returns the instance of the connectivity monitor.
	 */
	public static ConnectivityMonitor getInstance(Context context) {
		// The context is used only on the first call; later calls ignore it and return the
		// existing instance.
		synchronized (MUTEX) {
			if(!sInitialized) {
				Log.d(TAG, "Creating and register connectivity monitor");
				sInstance = new ConnectivityMonitor(context);
				sInitialized = true;
			}
			return sInstance;
		}
	}
	
	/**
	 * Adds connectivity state listener.
	 * 
	 * @param listener Network connectivity listener.
	 */
	public void addConnectivityListener(ConnectivityListener listener) {
		// Null is ignored. Adding the same listener twice makes it notified twice, and one remove
		// drops one occurrence.
		if(listener != null) {
			mListeners.add(listener);
		}
	}

	/**
	 * Removes connectivity state listener.
	 * 
	 * @param listener Network connectivity listener.
	 */
	public void removeConnectivityListener(ConnectivityListener listener) {
		if(listener != null) {
			mListeners.remove(listener);
		}
	}
	
	/**
	 * Returns active network interface information.
	 * 
	 * @param context Application context.
	 */
	private NetworkInfo getActiveNetworkInfo(Context context) {
		NetworkInfo info = null;
		if(context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connectivityManager != null) {
				info = connectivityManager.getActiveNetworkInfo();
			}
		}
		return info; 
	}
	
	/**
	 * This method called whenever network connectivity is changed.
	 * 
	 * @param context Application context
	 * @param intent Network connectivity intent information
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// Holding the lock keeps a broadcast from updating state while stop() tears down or
			// isWIFIConnected reads.
			synchronized (MUTEX) {
				NetworkInfo info = getActiveNetworkInfo(context);
				processNetworkInfo(info);
			}
		}
	}
	
	/**
	 * Evaluates that active network interface (if any). In this method determination
	 * if network change is relevant to the client application or not is made. We check
	 * if Wi-Fi connection has been established since only Wi-Fi connection is considered
	 * to be relevant at this time. In case if Wi-Fi connection has been established, we
	 * check if Wi-Fi control point IP address has been changed. In case if IP address has
	 * been changed notify client about that.
	 * 
	 * @param info Active network interface information
	 */
	private void processNetworkInfo(NetworkInfo info) {
		String address;
		boolean notify = false;
		
		if(info == null) {
			Log.i(TAG, "No active network connection!");
			// Loss is reported only if an address was known, and listeners then receive null as
			// the address.
			notify = mWIFIAddress != null;
			mWIFIConnection = false;
			mWIFIAddress = null;
		} else if(info.getType() == ConnectivityManager.TYPE_WIFI &&
				info.isConnected()){
			mWIFIConnection = true;
			WifiManager manager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			if(manager != null) {
				address = getWiFiConnectionIPAddress(manager.getConnectionInfo());
				Log.d(TAG, "mWIFIAddress: " + mWIFIAddress + ", ip: " + address);
				// A changed address notifies, and so does any pass with no previous address, even
				// when the new address is also null. If the manager is missing, the flag is set
				// but nothing is sent.
				if(mWIFIAddress == null || (mWIFIAddress != null && !mWIFIAddress.equals(address))) {
					notify = true;
					mWIFIAddress = address;
				}
			}
		} else {
			Log.i(TAG, "No active WIFI connection!");
			notify = mWIFIAddress != null;
			mWIFIConnection = false;
			mWIFIAddress = null;
		}
		
		if(notify) {
			Log.i(TAG, "Notifying about change [mWIFIAddress: " + mWIFIAddress + "]");
			// Iterating a synchronized list must hold its lock, or a concurrent add or remove can
			// throw ConcurrentModificationException. Each listener runs on the pool, so a slow one
			// does not hold up the broadcast thread, and the order of delivery across listeners is
			// not fixed.
			synchronized (mListeners) {
				Iterator iterator = mListeners.iterator();
				while(iterator.hasNext()) {
					ConnectivityListener listener = (ConnectivityListener) iterator.next();
					mExecutor.execute(new ConnectivityNotifier(listener, mWIFIAddress));
					Log.i(TAG, "Executed notification for [mWIFIAddress: " + mWIFIAddress + "]");
				}
			}
		}
	}
	
	/**
	 * Indicates if Wi-Fi connection exist.
	 * 
	 * @return boolean TRUE if connected else FALSE.
	 */
	public boolean isWIFIConnected()  {
		synchronized (MUTEX) {
			return mWIFIConnection;
		}
	}
	
	/**
	 * Unregisters the monitor and shuts down the notification thread pool.
	 */
	public void stop() {
		synchronized (MUTEX) {
			Log.d(TAG, "Shutting down the connectivity monitor");
			unregisterConnectivityMonitor();
			// Clearing the singleton lets a later getInstance build a fresh monitor. This instance
			// cannot be reused, because its list and pool are set to null below.
			sInstance = null;
			mContext = null;
			sInitialized = false;
			mExecutor.shutdown();
			try {
				mExecutor.awaitTermination(TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS);
			} catch(InterruptedException e) {
				Log.w(TAG, "Interuption shutting down the executor!", e);
			} finally {
				// Interrupts any notification still running once the timeout passes or the wait is
				// interrupted.
				mExecutor.shutdownNow();
			}
			mExecutor = null;
			mListeners = null;
		}
	}
	
	/**
	 * Registers the connectivity monitor.
	 */
	private void registerConnectivityMonitor() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(this, intentFilter);
	}
	
	/**
	 * Unregisters the connectivity monitor.
	 */
	private void unregisterConnectivityMonitor() {
		try {
			// Throws if the receiver is not registered; the failure is only logged, so shutdown
			// carries on.
			mContext.unregisterReceiver(this);
		} catch(Exception ex) {
			Log.w(TAG, "ConnectivityMonitor.unregisterConnectivityMonitor - an error " +
					"occurred unregistering the connectivity monitor: " + ex.getMessage());
		}
	}
	
	private String getWiFiConnectionIPAddress(WifiInfo connectionInfo) {
		String address = null;
		if(connectionInfo != null) {
			int ip = connectionInfo.getIpAddress();
			StringBuilder sb = new StringBuilder();
			sb.append(ip & 0xFF).append('.').
	  	   	append((ip >>= 8) & 0xFF).append('.').
	  	   	append((ip >>= 8) & 0xFF).append('.').
	  	   	append((ip >>= 8) & 0xFF);
			address = sb.toString();
		}
		return address; 
	}
	
	///////////////////////////////////////////////////////////////////////////
	// - ConnectivityMonitor private state variables
	///////////////////////////////////////////////////////////////////////////
	
	//
	// Flag indicating if Wi-Fi connection exist.
	//
	private boolean mWIFIConnection;
	
	//
	// Wi-Fi control point IP address
	//
	private String mWIFIAddress;
}

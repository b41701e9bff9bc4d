/*
 * Keeps one dynamically registered receiver for storage media broadcasts and passes them on to the
 * player service. The first call to register builds the shared filter. Each call then drops any
 * earlier receiver and registers a new one on the given service. unregister undoes this once,
 * guarded by the registered flag. Mounted media starts a background scan; ejected, removed or
 * unmounted media makes the service recheck its equalizer; shared media makes it broadcast its
 * prepared state.
 */
package com.selrizo.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.selrizo.playback.PlayerService;

import unnamed.CrashReporter;
import unnamed.MountScanTask;

public class SDCardEventReciever extends BroadcastReceiver
{ 
	/**
	 * Static, so the service passed to the newest instance is what getPlayerService returns and
	 * what unregister uses.
	 */
	private static PlayerService playerService;
	public static PlayerService getPlayerService()	{ return playerService; }
	
	public SDCardEventReciever(PlayerService playerService)
	{				 
		this.playerService = playerService;	
	}				
	
	static IntentFilter mountFilter;
	private static SDCardEventReciever receiver;
	
	public static void register(PlayerService playerService)
	{
		if (mountFilter==null)
		{
			mountFilter = new IntentFilter();
			// Media broadcasts carry a file: URI as their data, so without this scheme the filter
			// would match none of them.
			mountFilter.addDataScheme("file");
			mountFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
			mountFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			mountFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			mountFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			mountFilter.addAction(Intent.ACTION_MEDIA_SHARED);
			
			mountFilter.setPriority(1000);
		}
		// A second register call replaces the current receiver rather than adding another beside
		// it.
		if (receiver!=null)
			unregister();
		
		receiver= new SDCardEventReciever(playerService);
		playerService.registerReceiver(receiver, mountFilter);
		registered = true;
		
		Log.d("SELRIZO", "register mount reciever");
	}
	
	static boolean registered = false; 
	public static void unregister()
	{
		if (registered)
		{
			// The flag is cleared before unregistering, so a failed or repeated call cannot
			// unregister twice.
			registered = false;
			if (receiver!=null)
			{
				if (playerService!=null)
					try
					{
						playerService.unregisterReceiver(receiver);
					}
					catch (IllegalArgumentException ex)
					{
						CrashReporter.report(ex, false);
					}
			}
			receiver = null;	 
		}
		Log.d("SELRIZO", "unregister mount reciever");
	}



	@Override
	public void onReceive(Context context, Intent aIntent)
	{		
		Log.d("SELRIZO", "action recieved: " + aIntent.getAction());
		
		String action = aIntent.getAction();
					
		if (Intent.ACTION_MEDIA_MOUNTED.equals(action))
		{
			scanMedia();					
		}
		
		else if
		(
			Intent.ACTION_MEDIA_EJECT.equals(action) ||
			Intent.ACTION_MEDIA_REMOVED.equals(action) ||
			Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
 	    )
		{
			onMediaUnavailable();
		}
		
		else
			if (Intent.ACTION_MEDIA_SHARED.equals(action))
				onMediaShared();
	}

	// scans the newly mounted media on a background thread
	private void scanMedia()
	{		
		new Thread(new MountScanTask(this)).start();			
	}
	
	private void onMediaUnavailable()
	{
		playerService.checkEqualizerAfterSwitch();
	}
		
	private void onMediaShared()
	{
		playerService.broadcastPrepared();
	}
}

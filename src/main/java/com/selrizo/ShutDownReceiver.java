package com.selrizo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selrizo.hotkeys.shake.BroadShakeCommander;

import unnamed.SettingsFile;
import unnamed.SettingsStore;

/**
 * Recebe um broadcast quando o SelriZo é encerrado.
 * Algumas atividades de limpeza são feitas.
 */
public class ShutDownReceiver extends BroadcastReceiver {

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("SELRIZO", "ShutDownReceiver received broadcast");
		
		// para o broadshaker...
		context.sendBroadcast(
				new Intent("ShakeManager.ACTION")
				.putExtra("COMMAND", 
						BroadShakeCommander.STOP_COMMAND));

		// Lets other components know the player has stopped before the process exits.
		context.sendBroadcast(new Intent("astro.stopped"));

		// The status is stored as the string "false", not a boolean. It is committed before
		// System.exit, which ends the process at once.
		SettingsStore pcm = new SettingsStore(context, SettingsFile.PROGRAM_STATUS);
		pcm.putString("astro.status", "false");
		pcm.commit();
		
		// encerra a aplicação...
		System.exit(0);
	}

}

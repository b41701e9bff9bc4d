/*
 * Shows a loading toast with vibration on each broadcast and aborts it so lower-priority receivers
 * do not get it.
 */
package com.selrizo.hotkeys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrizo.Strings;

import unnamed.Dialogs;

public class KeysIntentReceiver
  extends BroadcastReceiver
{
  public void onReceive(Context context, Intent intent)
  {
    Dialogs.showToastAndVibrate(Strings.LOADING, context);
    
    abortBroadcast();
  }
}

/*
 * Resumes playback when a headset is plugged in, if the option is enabled and the player is not
 * already playing. It pauses playback with a toast when audio becomes noisy. Both cases are
 * skipped when PlaybackGuard says to ignore the broadcast.
 */
package com.selrizo.hotkeys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.playback.PlayerService;

import unnamed.PlaybackGuard;

public class HeadsetPlugReceiver
  extends BroadcastReceiver
{
  public static final int STATE_PLUGGED = 1;
  private int headsetState;
  
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // The state is -1 when the extra is missing, which fails the plugged check below.
    this.headsetState = intent.getIntExtra("state", -1);
    if (PlaybackGuard.shouldIgnore(context)) {
      return;
    }
    if ((action.equals("android.intent.action.HEADSET_PLUG")) && 
      (this.headsetState >= 1) && (Options.headsetPlugResume))
    {
      if (!PlayerService.getInstance().isPlaying())
      {
        // Toast length 1 is LENGTH_LONG.
        Toast.makeText(context, Strings.HEADSET_PLUGGED_IN, 1).show();
        PlayerService.getInstance().play();
      }
    }
    else if ("android.media.AUDIO_BECOMING_NOISY".equals(action))
    {
      // A pending stop request is cleared before any pause, so it does not carry over past the
      // unplug.
      if (PlayerService.getInstance().isStopRequestedFlag()) {
    	  PlayerService.getInstance().setStopRequestedFlag(false);
      }
      if (PlayerService.getInstance().isPlaying())
      {
        Toast.makeText(context, Strings.HEADSET_UNPLUGGED, 1).show();
        PlayerService.getInstance().pauseInternal();
      }
    }
  }
  
  public int getHeadsetState()
  {
    return this.headsetState;
  }
}

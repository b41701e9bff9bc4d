/*
 * Receives media-button broadcasts and turns headset and media key presses into single, double and
 * triple clicks, posted as delayed or immediate messages to a ClickHandler. handleIntent first
 * checks that a main activity or player service exists or that headset start is on, may start the
 * player, then passes the KeyEvent to handleKeyEvent. Click state lives in static fields because
 * Android may create a new receiver object for each broadcast; public static accessors expose it.
 * mapKeyToAction turns a key code into a HotkeyType for ActionProcessor and resets the click
 * timer.
 */
package com.selrizo.hotkeys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.components.options.Options;
import com.selrizo.playback.PlayerService;

import unnamed.CrashReporter;
import unnamed.AppInit;
import unnamed.HotkeyType;
import unnamed.ClickHandler;
import unnamed.StartPlayerThread;
import unnamed.LongPressThread;
import unnamed.PlaybackGuard;
import unnamed.ContactRingtoneTools;

public class HeadsetIntentReceiver
  extends BroadcastReceiver
{
  /**
   * Message what-codes; buildMessage puts the key code in arg1 and the app context in obj.
   */
  private static final int MSG_SINGLE_CLICK = 1;
  private static final int MSG_DOUBLE_CLICK = 2;
  private static final int MSG_TRIPLE_CLICK = 3;
  
  /**
   * Set when a second press is counted and cleared on release, so that release does not also queue
   * a single click.
   */
  private static boolean pendingDoubleClick = false;
  
  /**
   * Cleared on ACTION_UP; while set, repeated ACTION_DOWN events of a held key skip the beep and
   * click counting.
   */
  private static boolean keyHeld = false;
  private static boolean suppressed = false;
  public static Context appContext = null;
  /**
   * Started on a DOWN when none is running and dropped on UP, so one runs per hold.
   */
  private static LongPressThread clickThread = null;
  
  /**
   * Time of the first press in a sequence; 0 means none, and mapKeyToAction resets it to 0.
   */
  private static long lastEventTime = 0L;
  private static int pressCount = 0;

  /**
   * Starts at -2, which no real key code equals, so the first press never matches it.
   */
  private static int lastKeyCode = -2;

  /**
   * Delayed messages fire doubleClickDelay+10 ms later unless a later press removes them.
   */
  private static Handler handler = new ClickHandler();
  private static final Object lock = new Object();
  
  public static int setLastKeyCode(int paramInt)
  {
    lastKeyCode = paramInt;
    return paramInt;
  }
  
  public static void dispatchKey(int keyCode, String event)
  {
    mapKeyToAction(keyCode, event);
  }
  
  public static boolean isSuppressed()
  {
    return suppressed;
  }
  
  public static boolean setSuppressed(boolean flag)
  {
    suppressed = flag;
    return flag;
  }
  
  public static int setPressCount(int value)
  {
    pressCount = value;
    return value;
  }
  
  public static boolean isPendingDoubleClick()
  {
    return pendingDoubleClick;
  }
  
  public static boolean setPendingDoubleClick(boolean value)
  {
    pendingDoubleClick = value;
    return value;
  }
  
  public static boolean isKeyHeld() {
    return keyHeld;
  }

  public static int getLastKeyCode()
  {
    return lastKeyCode;
  }

  private static void mapKeyToAction(int keyCode, String event)
  {
    // A key code of -1 or a null event string dispatches nothing, and lastEventTime is then left
    // unchanged.
    if ((keyCode == -1) || (event == null)) {
      return;
    }
    // Fast-forward and rewind share the next and previous hotkeys; play, pause and play-pause
    // share one; other codes dispatch nothing.
    switch (keyCode)
    {
    case KeyEvent.KEYCODE_HEADSETHOOK /*79*/: 
      ActionProcessor.dispatchKeyAction(HotkeyType.keyHeadset, event);
      break;
    case KeyEvent.KEYCODE_MEDIA_NEXT /*87*/: 
    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD /*90*/: 
      ActionProcessor.dispatchKeyAction(HotkeyType.keyBluetoothNext, event);
      break;
    case KeyEvent.KEYCODE_MEDIA_PREVIOUS /*88*/: 
    case KeyEvent.KEYCODE_MEDIA_REWIND /*89*/: 
      ActionProcessor.dispatchKeyAction(HotkeyType.keyBluetoothPrevious, event);
      break;
    case KeyEvent.KEYCODE_MEDIA_STOP /*86*/: 
      ActionProcessor.dispatchKeyAction(HotkeyType.keyBluetoothStop, event);
      break;
    case KeyEvent.KEYCODE_MEDIA_PAUSE /*127*/: 
    case KeyEvent.KEYCODE_MEDIA_PLAY /*126*/: 
    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE /*85*/: 
      ActionProcessor.dispatchKeyAction(HotkeyType.keyBluetoothPlayPause, event);
    }
    // With the time reset, the next ACTION_DOWN starts a new press sequence.
    lastEventTime = 0L;
  }
  
  public void onReceive(Context context, Intent intent)
  {
        // Version info is loaded before every intent is handled.
        ContactRingtoneTools.loadVersionInfo(context);
        handleIntent(context, intent);
  }
  
  public void handleIntent(Context context, Intent intent)
  {
	AppInit.init();
  	appContext = context;
  	String action = intent.getAction();
  	// The broadcast is ignored when there is no main activity, no player service, and headset
  	// start is off.
  	if ((MainActivity.instance == null) && (!Options.isStartByHeadsetClick) && (PlayerService.getInstance() == null)) {
      return;
    }
    if (Options.isStartByHeadsetClick) {
      if (PlaybackGuard.shouldIgnore(context)) {
        return;
      }
      synchronized (lock)
      {
        if ("android.intent.action.MEDIA_BUTTON".equals(action))
        {
          
          // Looks the event up under the action name first, then falls back to the standard
          // KEY_EVENT extra.
          KeyEvent event = (KeyEvent)intent.getParcelableExtra(action);
          if (event == null)
          {
            Log.d("SELRIZO", "KEY EVENT IS NULL");
            Bundle extras = intent.getExtras();
            if (extras != null) {
              event = (KeyEvent)extras.getParcelable("android.intent.extra.KEY_EVENT");
            }
          }
          int temp = 0;
          // Only headset hook (79), play/pause (85), play (126) and pause (127) start the player.
          if ((event != null) && ((event.getKeyCode() == 79) || 
            (event.getKeyCode() == 85) || (event.getKeyCode() == 126) || 
            (event.getKeyCode() == 127))) {
            temp = 1;
          }
          if (temp != 0)
          {
        	new StartPlayerThread(this).start();
          	// abortBroadcast stops lower-priority receivers of this ordered broadcast; handling
          	// still continues below.
          	abortBroadcast();
          }
        }
      }
    }
    if (PlaybackGuard.shouldIgnore(context)) {
      return;
    }
    if (!"android.intent.action.MEDIA_BUTTON".equals(action)) {
      return;
    }
    KeyEvent event = (KeyEvent)intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
    if (event == null) {
      return;
    }
    handleKeyEvent(event);
  }
  
  private void handleKeyEvent(KeyEvent event)
  {
    int keyCode = event.getKeyCode();
    int action = event.getAction();
    long eventTime = event.getEventTime();
    long timeDelta = eventTime - lastEventTime;
    
    if (action == KeyEvent.ACTION_DOWN)
    {
    	// Counts every DOWN before the click checks, so the value tested below already includes
    	// this press.
    	pressCount += 1;
      if (handler.hasMessages(MSG_SINGLE_CLICK)) {
        handler.removeMessages(MSG_SINGLE_CLICK);
      }
      if (!keyHeld)
      {
        if (Options.isBeepSignal) {
          playBeep();
        }
        // With doubleClickDelay 400: DOWN at 1000 ms counts 1; DOWN at 1200 ms gives delta 200 <
        // 400 and count 2, so a double click is queued for +410 ms; DOWN at 1350 ms gives count 3,
        // cancels it and sends a triple click at once.
        if ((keyCode == lastKeyCode) && (timeDelta < Options.doubleClickDelay))
          if (pressCount == 2)
          {
            handler.sendMessageDelayed(
              buildMessage(MSG_DOUBLE_CLICK, lastKeyCode), 
              Options.doubleClickDelay + 10);
            pendingDoubleClick = true;
          }
          else if (pressCount == 3)
          {
            if (handler.hasMessages(MSG_DOUBLE_CLICK)) {
              handler.removeMessages(MSG_DOUBLE_CLICK);
            }
            handler.sendMessage(
              buildMessage(MSG_TRIPLE_CLICK, lastKeyCode));
           pressCount = 0;
          }
        keyHeld = lastKeyCode>=-1;
        lastKeyCode = keyCode;
      }
      if (clickThread == null)
      {
        clickThread = new LongPressThread(this, null);
        clickThread.start();
      }
      // Only the first press records its time, so timeDelta is measured from that press, not from
      // the previous one.
      if (lastEventTime == 0L) {
        lastEventTime = eventTime;
      }
    }
    else if (action == KeyEvent.ACTION_UP)
    {
      keyHeld = false;
      clickThread = null;
      // After a second press the double click is already queued, so only other releases queue a
      // single click, which the next press cancels.
      if (!pendingDoubleClick) {
        handler.sendMessageDelayed(
          buildMessage(MSG_SINGLE_CLICK, lastKeyCode), 
          Options.doubleClickDelay + 10);
      }
      pendingDoubleClick = false;
    }
    // Every handled key event is consumed so lower-priority receivers do not get it.
    abortBroadcast();
  }
  
  private Message buildMessage(int type, int keyCode)
  {
    // obtainMessage takes a pooled Message with what = type and obj = appContext.
    Message message = handler.obtainMessage(type, appContext);
    message.arg1 = keyCode;
    return message;
  }
  
  /**
   * Plays the beep sound from res/raw with a simple MediaPlayer.
   */
  private void playBeep()
  {
    try
    {
      // The player releases itself on completion; any exception is reported and logged instead of
      // thrown.
      MediaPlayer localMediaPlayer = MediaPlayer.create(appContext, R.raw.beep);
      localMediaPlayer.setLooping(false);
      localMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
      {
        public void onCompletion(MediaPlayer mp)
        {
          mp.release();
        }
      });
      localMediaPlayer.start();
    }
    catch (Exception error)
    {
      CrashReporter.report(error);
      Log.e("SELRIZO", "error: " + error.getMessage(), error);
    }
  }
}

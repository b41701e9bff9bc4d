/*
 * Keeps one process-wide controller object and forwards player selection, listener registration,
 * zone editing and icon updates to the singleton returned by
 * AllPlayControllerInternal.getInstance(). getInstance creates the controller lazily, and init
 * must be called before the application name is set. stop clears the static state and stops the
 * internal controller, so the next getInstance call builds a new controller that needs init again.
 */
package com.qualcomm.qce.allplay.clicksdk;

import android.content.Context;
import android.util.Log;

import com.qualcomm.qce.allplay.controllersdk.Zone;

import java.util.List;

public final class AllPlayController
{
  private static final String TAG = "AllPlayController";
  private static AllPlayController sInstance;
  /**
   * Becomes true only after init has stored an application name with a non-null context.
   */
  private static boolean sIsInitialized;
  /**
   * Guards creation: getInstance builds a new instance only while this is false, and stop resets
   * it.
   */
  private static boolean sIsCreated;
  
  /**
   * Returns the same instance on every call until stop runs.
   */
  public static synchronized AllPlayController getInstance()
  {
    if (!sIsCreated) {
      synchronized (AllPlayController.class)
      {
        if (!sIsCreated)
        {
          sInstance = new AllPlayController();
          sIsInitialized = false;
          sIsCreated = true;
        }
      }
    }
    return sInstance;
  }
  
  /**
   * The flags are reset before the internal controller is stopped; references callers still hold
   * keep forwarding to the internal singleton, because no method reads instance state.
   */
  public void stop()
  {
    if (sIsCreated) {
      synchronized (AllPlayController.class)
      {
        if (sIsCreated)
        {
          sIsCreated = false;
          sInstance = null;
          sIsInitialized = false;
          AllPlayControllerInternal.getInstance().stop();
        }
      }
    }
  }
  
  public void init(String applicationName, Context context)
  {
    Log.d("AllPlayController", "initAndSetAllPlayListener(\"" + applicationName + "\", final Context context, final AllPlayListener allPlayListener)");
    AllPlayControllerInternal.getInstance().init(context);
    // A first init with a null context still forwards the context but leaves the name unset, so a
    // later call with a real context sets it once.
    if ((!sIsInitialized) && (context != null))
    {
      AllPlayControllerInternal.getInstance().setApplicationName(applicationName);
      sIsInitialized = true;
    }
  }
  
  public void setAllPlayListener(AllPlayListener listener)
  {
    Log.d("AllPlayController", "setAllPlayListener(final AllPlayListener allPlayListener)");
    AllPlayControllerInternal.getInstance().setAllPlayListener(listener);
  }
  
  public boolean isAllPlayPlayerSelected()
  {
    // A player counts as selected only when both the player and its zone are non-null.
    return (AllPlayControllerInternal.getInstance().getAllPlayPlayer() != null) && (AllPlayControllerInternal.getInstance().getAllPlayPlayer().getZone() != null);
  }
  
  public AllPlayPlayer getAllPlayPlayer()
  {
    return AllPlayControllerInternal.getInstance().getAllPlayPlayer();
  }
  
  void addControllerEventListener(AllPlayControllerInternal$ControllerEventListener listener)
  {
    AllPlayControllerInternal.getInstance().addControllerEventListener(listener);
  }
  
  void removeControllerEventListener(AllPlayControllerInternal$ControllerEventListener listener)
  {
    AllPlayControllerInternal.getInstance().removeControllerEventListener(listener);
  }
  
  List getAvailableZones()
  {
    return AllPlayControllerInternal.getInstance().getAvailableZones();
  }
  
  List getPartyModeSupportedPlayers()
  {
    return AllPlayControllerInternal.getInstance().getPartyModeSupportedPlayers();
  }
  
  String getApplicationName()
  {
    return AllPlayControllerInternal.getInstance().getApplicationName();
  }
  
  void updateIcon(AllPlayButtonView view)
  {
    AllPlayControllerInternal.getInstance().updateIcon(view);
  }
  
  void setCurrentZone(Zone zone, boolean flag)
  {
    AllPlayControllerInternal.getInstance().setCurrentZone(zone, flag);
  }
  
  boolean createZone(List players)
  {
    return AllPlayControllerInternal.getInstance().createZone(players);
  }
  
  boolean editZone(Zone zone, List players)
  {
    return AllPlayControllerInternal.getInstance().editZone(zone, players);
  }
  
  void resetRestoredPlayer()
  {
    AllPlayControllerInternal.getInstance().resetRestoredPlayer();
  }
  
  /**
   * Private so that instances come only from getInstance.
   */
  private AllPlayController() {}
}

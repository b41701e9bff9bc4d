/*
 * Base list adapter for player lists: it holds a private copy of the players, counts zero rows
 * until data arrives, and swaps in new data with invalidate and change notifications. Subclasses
 * register it with the controller to receive controller events and feed the results through
 * updateDataSet.
 */
package com.qualcomm.qce.allplay.clicksdk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.qualcomm.qce.allplay.controllersdk.IPlayer;

import java.util.ArrayList;
import java.util.List;

abstract class AllPlayBaseAdapter
  extends BaseAdapter
  implements AllPlayControllerInternal$ControllerEventListener
{
  protected List<IPlayer> mPlayers;
  protected Context mContext;
  protected final LayoutInflater mInflater;
  protected AllPlayPlayer mAllPlayPlayer;
  
  AllPlayBaseAdapter(Context context)
  {
    this.mContext = context;
    this.mInflater = ((LayoutInflater)this.mContext.getSystemService("layout_inflater"));
    this.mAllPlayPlayer = AllPlayPlayer.getInstance();
  }
  
  public int getCount()
  {
    // Before the first setData the list is null, so the adapter reports an empty list instead of
    // failing.
    return this.mPlayers != null ? this.mPlayers.size() : 0;
  }
  
  public Object getItem(int position)
  {
    return this.mPlayers.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  protected void setData(List players)
  {
    // Copying keeps later changes to the caller's list out of the adapter, and a null argument
    // becomes an empty list.
    List copy = new ArrayList();
    if (players != null) {
      copy.addAll(players);
    }
    this.mPlayers = copy;
  }
  
  protected void updateDataSet(final List<IPlayer> players)
  {
    // Adapter changes have to run on the UI thread when an activity is available
    if ((this.mContext instanceof Activity))
    {
      // Invalidate, replace and notify run together in one posted task, so the UI thread never
      // sees the list changed between the two notifications.
      Runnable update = new Runnable()
      {
        public void run()
        {
          AllPlayBaseAdapter.this.notifyDataSetInvalidated();
          AllPlayBaseAdapter.this.setData(players);
          AllPlayBaseAdapter.this.notifyDataSetChanged();
        }
      };
      ((Activity)this.mContext).runOnUiThread(update);
    }
    else
    {
      // Without an Activity there is no UI thread handle, so the swap runs on the calling thread.
      notifyDataSetInvalidated();
      setData(players);
      notifyDataSetChanged();
    }
  }
  
  void addToControllerEventListener()
  {
    // Each add should be matched by removeFromControllerEventListener, or the controller keeps
    // calling this adapter.
    AllPlayController.getInstance().addControllerEventListener(this);
  }
  
  void removeFromControllerEventListener()
  {
    AllPlayController.getInstance().removeControllerEventListener(this);
  }
}

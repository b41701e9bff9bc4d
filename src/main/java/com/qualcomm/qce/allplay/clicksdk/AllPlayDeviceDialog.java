/*
 * A dialog lets the user pick an AllPlay player, create or edit a group (zone), and set master and
 * per-player volume, all inside one list that switches between four frames. The private
 * show(AllPlayFrameID) routine chooses the frame, swaps the list adapter and sets which layouts
 * are visible, running on the UI thread of the owning Activity. Controller events and seek bar
 * callbacks keep the master bar in step with the selected player's zone, while a pressed flag
 * stops remote updates from moving the bar under the user's finger. Group changes run in ZoneTask
 * behind a progress dialog, and the dialog then returns to the device list.
 */
package com.qualcomm.qce.allplay.clicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.qualcomm.qce.allplay.clicksdk.AllPlayDeviceListAdapter.OnDeviceClickedListener;
import com.qualcomm.qce.allplay.clicksdk.AllPlayDeviceListAdapter.OnEditGroupClickedListener;
import com.qualcomm.qce.allplay.clicksdk.AllPlayGroupListAdapter.OnGroupDeviceClickedListener;
import com.qualcomm.qce.allplay.clicksdk.AllPlayVolumeListAdapter.OnPlayerVolumeChangedListener;
import com.qualcomm.qce.allplay.controllersdk.Player;
import com.qualcomm.qce.allplay.controllersdk.Zone;

import java.util.List;

class AllPlayDeviceDialog extends AlertDialog implements OnClickListener,
															 OnSeekBarChangeListener,
															 AllPlayControllerInternal$ControllerEventListener,
	    													 OnDeviceClickedListener,
	    													 OnEditGroupClickedListener,
	    													 OnGroupDeviceClickedListener,
	    													 OnPlayerVolumeChangedListener {

    private static final String TAG = "AllPlayDeviceDialog";
	/**
	 * Both show(AllPlayFrameID) and updateGroupAndVolumeView need this to be an Activity;
	 * otherwise they only log an error and the frame never changes.
	 */
	Context mContext;
    LinearLayout mButtonsLayout;
    SeekBar      mVolumeBar;
    LinearLayout mVolumeLayout;
    ListView     mDeviceList;
    TextView     mTitleTextView;
    Button       mGroupButton;
    /**
     * The frame currently shown; the adapter in mDeviceList always matches it once
     * show(AllPlayFrameID) has run.
     */
    AllPlayFrameID mFrameId;
    
    /**
     * Zone being edited; show(AllPlayFrameID) clears it for every frame except AllPlayEditGroup.
     */
    Zone mEditZone = null;

    //master volume bar state
    private Boolean mMasterVolumeBarPressed = false;
    /**
     * Guards mMasterVolumeBarPressed, which the seek bar callbacks and the controller volume
     * callbacks both read or write.
     */
    private final Object mMasterVolumeBarLock = new Object();
	/**
	 * Master value last set by the user, used as the previous value when the other players'
	 * volumes are scaled in updateVolumeAdapter.
	 */
	private int mCurrentMasterVolumeValue = 0;

	public AllPlayDeviceDialog(Context context) {
		super(context);
		mContext = context;
		mActivity = null;
		if (mContext instanceof Activity) {
			mActivity = (Activity)mContext;
		}
		
		//Remove the App icon
		setIcon(null);
		
		View popupView = LayoutInflater.from(mContext).inflate(R.layout.device_list, null);
		mVolumeBar = (SeekBar) popupView.findViewById(R.id.allplay_volume_bar);
		mVolumeBar.setOnSeekBarChangeListener(this);
		
		mTitleTextView = (TextView) popupView.findViewById(R.id.allplay_dialog_title);
		
		mGroupButton = (Button) popupView.findViewById(R.id.allplay_dialog_group_button);
		mGroupButton.setOnClickListener(this);
		
		mDeviceList = (ListView) popupView.findViewById(R.id.allplay_dialog_devices_list);
		mDeviceList.setFastScrollEnabled(true);
		
		mVolumeLayout = (LinearLayout) popupView.findViewById(R.id.allplay_dialog_volume_layout);
		mButtonsLayout = (LinearLayout) popupView.findViewById(R.id.allplay_dialog_buttons_layout);
		
		mOkButton = (Button)popupView.findViewById(R.id.allplay_dialog_ok_button);
		mCancelButton =  (Button)popupView.findViewById(R.id.allplay_dialog_cancel_button);
		mOkButton.setOnClickListener(this);
		mCancelButton.setOnClickListener(this);
		
		setView(popupView);
		// The dialog now receives zone and volume events until dismiss() removes it again.
		AllPlayController.getInstance().addControllerEventListener(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//make sure the text is not cut (more than one line is shown)
		// if it is, change the text size
		mTitleTextView.getViewTreeObserver().addOnPreDrawListener(
			    new OnPreDrawListener() {
			        
					@Override
					public boolean onPreDraw() {
						// Runs once, before the first draw: a title that wraps is shrunk to 80
						// percent, for example from 20 px to 16 px, and the listener then removes
						// itself so it never shrinks twice.
						if (mTitleTextView.getLineCount()>1) {
							float size = mTitleTextView.getTextSize();
							mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(size*0.8));
				        }
						mTitleTextView.getViewTreeObserver().removeOnPreDrawListener(this);
						return true;
					}
		    }); 
	}
	
    @Override
    public void show() {
    	if (AllPlayController.getInstance().isAllPlayPlayerSelected() && 
    		AllPlayController.getInstance().getAllPlayPlayer() != null) {
    		// The bar is loaded from the selected player before the dialog appears, so it opens at
    		// the player's current level.
    		mVolumeBar.setMax(AllPlayController.getInstance().getAllPlayPlayer().getMaxVolume());
    		mVolumeBar.setProgress(AllPlayController.getInstance().getAllPlayPlayer().getVolume());
    	}
    	super.show();
    	show(AllPlayFrameID.AllPlayDevices);
    }

	/* (non-Javadoc)
	 * @see android.app.Dialog#onBackPressed()
	 */
	public void onBackPressed() {
		// Back from a group, edit or volume frame returns to the device list, and only from the
		// device list does it close the dialog.
		if (mFrameId != AllPlayFrameID.AllPlayDevices) {
			show(AllPlayFrameID.AllPlayDevices);
		} else {
			super.onBackPressed();
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar, int, boolean)
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			// Scaling needs the previous master value, so it runs before mCurrentMasterVolumeValue
			// is overwritten.
			updateVolumeAdapter(mCurrentMasterVolumeValue, progress);
			AllPlayController.getInstance().getAllPlayPlayer().setVolume(progress);
			mCurrentMasterVolumeValue = progress;
		}
	}

	/**
	 * Only in the volume frame, this moves each player's bar in proportion to the master change.
	 * When the master is lowered, each player's level is multiplied by new/old; when it is raised,
	 * each player's remaining headroom is multiplied by (1-new)/(1-old). Example with max 100,
	 * master 50 to 75: factor 0.25/0.5 = 0.5, so a player at 80 has headroom 0.2, scaled to 0.1,
	 * and lands at 90. Lowering 50 to 25 moves the same player to 40.
	 */
	private void updateVolumeAdapter(int lastVolume, int newVolume) {
		if (mFrameId == AllPlayFrameID.AllPlayVolume && 
			mDeviceList.getAdapter() instanceof AllPlayVolumeListAdapter) {
			
			AllPlayVolumeListAdapter adapter = (AllPlayVolumeListAdapter)mDeviceList.getAdapter();
			
			//map the player volume to the master volume
			int maxVolume = mVolumeBar.getMax();
			// An unchanged value or one outside 0..max leaves every player bar as it is.
			if (lastVolume == newVolume || newVolume > maxVolume || newVolume < 0) {
				return;
			}
			
			Zone zone = AllPlayController.getInstance().getAllPlayPlayer().getZone();
			if (zone == null) {
				return;
			}

			Log.d(TAG, "[updateVolumeAdapter] master volume " + newVolume);
			
			List<Player> players = zone.getPlayers();
			double oldFactor = lastVolume / (double)maxVolume; 
			double newFactor = newVolume / (double)maxVolume; 
			if(lastVolume < newVolume) {
				oldFactor=1.0-oldFactor;
				newFactor=1.0-newFactor;
			}
			// A zero old factor would divide by zero; a factor of 0 then drives every player to 0
			// when lowering and to its maximum when raising.
			double factor = (oldFactor != 0.0 ? newFactor/oldFactor : 0.0);
			for(Player player : players) {
				int playerVolume = adapter.getVolumeBarValue(player);
				// A negative value means the adapter has no bar for this player, so it is skipped.
				if (playerVolume >= 0) {
					double playerFactor = playerVolume / (double)player.getMaxVolume(); 
					if(lastVolume < newVolume) {
						if(playerFactor==1.0) {
							playerFactor=0;
						} else {
							playerFactor=1.0-playerFactor;
						}
					}
					playerFactor = playerFactor * factor;
					if(lastVolume < newVolume) {
						if(playerFactor==0.0) {
							playerFactor=1.0;
						} else {
							playerFactor=1.0-playerFactor;
						}
					}
					// Adding 0.5 before floor rounds half up, for example 0.905 * 100 gives 91.
					int newPlayerValue = (int)Math.floor(playerFactor * player.getMaxVolume() + 0.5);
					if (newPlayerValue != playerVolume) {
						Log.d(TAG, "[updateVolumeAdapter] update player " + player.getDisplayName() + 
								   " to volume " + newPlayerValue);
						adapter.updatePlayerVolumeBar(player, newPlayerValue);
					}
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android.widget.SeekBar)
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		synchronized (mMasterVolumeBarLock) {
			// While the flag is set, updateMasterVolume and onPlayerVolumeChanged leave the bar
			// alone, so remote reports don't fight the drag.
			mMasterVolumeBarPressed = true;
		}
		// Baseline for the first scaling step of this drag.
		mCurrentMasterVolumeValue = seekBar.getProgress();
		showGroupVolumeIfNeeded();
	}
	
	/**
	 * Touching the master bar or pressing a volume key in the device list opens the per-player
	 * volume frame, but only when the selected player's zone holds two or more players.
	 */
	private void showGroupVolumeIfNeeded() {
		// switch to the group volume view when the selected player's zone
		// has more than one player
		if (mFrameId == AllPlayFrameID.AllPlayDevices && 
			AllPlayController.getInstance().isAllPlayPlayerSelected() && 
			AllPlayController.getInstance().getAllPlayPlayer().getZone() != null &&
			AllPlayController.getInstance().getAllPlayPlayer().getZone().getPlayers().size()>1) {
			show(AllPlayFrameID.AllPlayVolume);
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android.widget.SeekBar)
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		synchronized (mMasterVolumeBarLock) {
			mMasterVolumeBarPressed = false;
		}
	}

	@Override
	public synchronized void onClick(View v) {
		// The group button and cancel button both clear mEditZone, so a later edit can't reuse a
		// stale zone.
		if (v.getId() == R.id.allplay_dialog_group_button) {
			
            mEditZone = null;
			//switch to group creation
			show(AllPlayFrameID.AllPlayGroup);
			
		} else if (v.getId() == R.id.allplay_dialog_cancel_button) {
			
            mEditZone = null;
			//jump back to the base list
			show(AllPlayFrameID.AllPlayDevices);
			
		} else  if (v.getId() == R.id.allplay_dialog_ok_button && 
			   	   mDeviceList.getAdapter() instanceof AllPlayGroupListAdapter) {
			//ok button pressed
			//execute the ZoneTask
			AllPlayGroupListAdapter adapter = (AllPlayGroupListAdapter)mDeviceList.getAdapter();
			// ZoneTask gets the frame so it can tell a new group from an edit of mEditZone.
			ZoneTask task = new ZoneTask(this, mActivity, adapter, mFrameId);
			task.execute();
		}
	}
	
	@Override
	public void onDeviceClicked() {
		//dismiss the dialog once a device is selected
		dismiss();
	}

	@Override
	public void OnEditGroupClicked(Zone zone) {
		mEditZone  = zone;
		// go to group editing with the zone pre checked
		show(AllPlayFrameID.AllPlayEditGroup);
	}

	/* (non-Javadoc)
	 * @see com.qualcomm.qce.allplay.clicksdk.AllPlayGroupListAdapter.OnGroupDeviceClickedListener#onGroupDeviceClicked(int)
	 */
	@Override
	public void onGroupDeviceClicked(int groupAmount) {
		
		// Editing keeps OK enabled whatever the count; creating a group needs at least one
		// selected device.
		mOkButton.setEnabled((mFrameId == AllPlayFrameID.AllPlayEditGroup) || (groupAmount > 0));
	}

    /* (non-Javadoc)
     * @see com.qualcomm.qce.allplay.clicksdk.AllPlayControllerInternal.ControllerEventListener#onZoneListChanged(java.util.List)
     */
    @Override
    public void onZoneListChanged(List<Zone> zones) {
    	// If the selected player has left its zone, the volume frame has nothing to show, so the
    	// device list is shown instead.
    	if (mFrameId == AllPlayFrameID.AllPlayVolume && 
    		AllPlayController.getInstance().getAllPlayPlayer().getZone() == null) {
    		show(AllPlayFrameID.AllPlayDevices);
    	}
    	updateGroupAndVolumeView();
    }

	/* (non-Javadoc)
	 * @see com.qualcomm.qce.allplay.clicksdk.AllPlayControllerInternal.ControllerEventListener#onZoneChanged(com.qualcomm.qce.allplay.controllersdk.Zone)
	 */
	@Override
	public void onZoneChanged(Zone zone) {
		Log.d(TAG, "onZoneChanged");
		// In the volume frame the view is rebuilt while the selected player still has a zone,
		// except when the changed zone is that same zone and now holds exactly one player; then it
		// falls back to the device list.
		if (mFrameId == AllPlayFrameID.AllPlayVolume) {
			// reshow if we still have a zone, unless it is the same zone with only one device
			if (AllPlayController.getInstance().getAllPlayPlayer().getZone() != null && 
			   (!zone.equals(AllPlayController.getInstance().getAllPlayPlayer().getZone()) || 
			    zone.getPlayers().size() != 1)) {
				show(mFrameId);
			} else {
				show(AllPlayFrameID.AllPlayDevices);
			}
		}
		if (AllPlayController.getInstance().getAllPlayPlayer() != null) {
			updateMasterVolume(AllPlayController.getInstance().getAllPlayPlayer().getZone());
		}
	}

    /* (non-Javadoc)
     * @see com.qualcomm.qce.allplay.clicksdk.AllPlayControllerInternal.ControllerEventListener#onZoneCurrentlyPlayingItemChanged()
     */
    @Override
    public void onZoneCurrentlyPlayingItemChanged() {

    }

	@Override
	public void dismiss() {
		// Both the dialog and the current adapter are unregistered, so no controller events reach
		// views that are gone.
		AllPlayController.getInstance().removeControllerEventListener(this);
		if ((mDeviceList.getAdapter() instanceof AllPlayBaseAdapter)) {
			((AllPlayBaseAdapter)mDeviceList.getAdapter()).removeFromControllerEventListener();
		}
		super.dismiss();
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// True marks the event as handled, which keeps the system from also changing the phone's
		// own volume for the keys handled here.
		boolean retVal = true;
		
		if (!AllPlayController.getInstance().isAllPlayPlayerSelected()) {
			
			retVal = super.onKeyDown(keyCode, event);
			
		} else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
			
			showGroupVolumeIfNeeded();
			
			// Volume keys move the selected player by one step, kept within 0 and the player's
			// maximum.
			int volume = AllPlayController.getInstance().getAllPlayPlayer().getVolume() - 1;
			if(volume < 0) {
				volume = 0;
			}
			AllPlayController.getInstance().getAllPlayPlayer().setVolume(volume);
			
		} else if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
			
			showGroupVolumeIfNeeded();
			
			int volume = AllPlayController.getInstance().getAllPlayPlayer().getVolume() + 1;
			if(volume > AllPlayController.getInstance().getAllPlayPlayer().getMaxVolume()) {
				volume = AllPlayController.getInstance().getAllPlayPlayer().getMaxVolume();
			}
			AllPlayController.getInstance().getAllPlayPlayer().setVolume(volume);
		
		} else {
			retVal = super.onKeyDown(keyCode, event);
		}
		
		return retVal;
	}

	@Override
	public void onPlayerVolumeChanged(Player player) {
    	// Reports are ignored while the user drags, for players outside the selected player's
    	// zone, and for a player whose bar the volume adapter says it is setting itself.
    	if (AllPlayController.getInstance().isAllPlayPlayerSelected()) {
    		synchronized (mMasterVolumeBarLock) {
    			if (mMasterVolumeBarPressed) {
    				return;
    			}
    		} 
    		if (AllPlayController.getInstance().getAllPlayPlayer().getZone() != null &&
    				AllPlayController.getInstance().getAllPlayPlayer().getZone().getPlayers().contains(player) && 
    				(!(mDeviceList.getAdapter() instanceof AllPlayVolumeListAdapter) ||
    				 !((AllPlayVolumeListAdapter)mDeviceList.getAdapter()).isPlayerSettingVolume(player))) {
    			updateMasterVolume(player, player.getVolume());
    		}
    	}
	}

	/* (non-Javadoc)
	 * @see com.qualcomm.qce.allplay.clicksdk.AllPlayVolumeListAdapter.OnPlayerVolumeChangedListener#OnPlayerVolumeChanged(com.qualcomm.qce.allplay.controllersdk.Player, int)
	 */
	@Override
	public void OnPlayerVolumeChanged(Player player, int volume) {
		if (player != null) {
			// Called by the volume list when the user moves one player's bar, so the master bar
			// follows with the new value before the player reports it.
			updateMasterVolume(player, volume);
		}
	}
	
	private Activity mActivity = null;
	private Button mOkButton;
	private Button mCancelButton;
	
	/**
	 * main method to switch to a view (player, group, groupedit, volume) 
	 * lets check if we are allowed to show the requested view and do the 
	 * final setup to show the requested dialog
	 * 
	 * @param id the frame Id to go to
	 */
	final void show(final AllPlayFrameID id) {

		// All view changes happen through runOnUiThread, because controller callbacks may arrive
		// on other threads.
		if (mActivity != null) {
			
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The old adapter stops listening before it is replaced, and the new one is
					// registered at the end, so only one adapter receives controller events at a
					// time.
					if ((mDeviceList.getAdapter() instanceof AllPlayBaseAdapter)) {
						((AllPlayBaseAdapter)mDeviceList.getAdapter()).removeFromControllerEventListener();
					}
					
					mFrameId = id;
					if (mFrameId != AllPlayFrameID.AllPlayEditGroup) {
						mEditZone  = null;
					}
					// An edit frame with no zone to edit falls back to the create-group frame.
					if (mFrameId == AllPlayFrameID.AllPlayEditGroup && mEditZone == null) {
						// error - we should edit a zone which is not there anymore
						mFrameId = AllPlayFrameID.AllPlayGroup;
					}
					
					if (mFrameId == AllPlayFrameID.AllPlayDevices) {
						//show group only if there are at least two devices in all
						int partyModes = 
								AllPlayController.getInstance().getPartyModeSupportedPlayers().size();
						mGroupButton.setVisibility((partyModes >= 2) ? View.VISIBLE : View.GONE);
					} else {
						mGroupButton.setVisibility(View.GONE);
					}
					
					mButtonsLayout.setVisibility(((mFrameId == AllPlayFrameID.AllPlayGroup) || (mFrameId == AllPlayFrameID.AllPlayEditGroup)) ? 
													View.VISIBLE : 
													View.GONE);
					// The volume row shows only when the OK/Cancel row is hidden; the device and
					// volume frames below may override this.
					mVolumeLayout.setVisibility(mButtonsLayout.isShown() ? View.GONE : View.VISIBLE);
					
					if (mFrameId == AllPlayFrameID.AllPlayDevices) {
						// In the device list the volume row depends only on whether a player is
						// selected.
						mVolumeLayout.setVisibility(AllPlayController.getInstance().isAllPlayPlayerSelected() ? View.VISIBLE : View.GONE);
						mTitleTextView.setText(Html.fromHtml(mContext.getString(R.string.allplay)));
						mDeviceList.setAdapter(new AllPlayDeviceListAdapter(mContext, AllPlayDeviceDialog.this, AllPlayDeviceDialog.this));
						updateGroupAndVolumeView();
					} else if (mFrameId == AllPlayFrameID.AllPlayGroup) {
						mTitleTextView.setText(mContext.getString(R.string.allplay_create_group));
						mDeviceList.setAdapter(new AllPlayGroupListAdapter(mContext, null, AllPlayDeviceDialog.this));
					} else if (mFrameId == AllPlayFrameID.AllPlayEditGroup) {
						mTitleTextView.setText(mContext.getString(R.string.allplay_edit_group));
						mDeviceList.setAdapter(new AllPlayGroupListAdapter(mContext, mEditZone, AllPlayDeviceDialog.this));
					} else if (mFrameId == AllPlayFrameID.AllPlayVolume) {
						mVolumeLayout.setVisibility(View.VISIBLE);
						mTitleTextView.setText(mContext.getString(R.string.allplay_volume));
						mDeviceList.setAdapter(new AllPlayVolumeListAdapter(mContext, mVolumeBar, mDeviceList, AllPlayDeviceDialog.this));
					}
					
					if ((mDeviceList.getAdapter() instanceof AllPlayBaseAdapter)) {
						((AllPlayBaseAdapter)mDeviceList.getAdapter()).addToControllerEventListener();
					}
					
				}
			});
			
		} else {
			Log.e(TAG, "show(), no activity found!");
		}
		
	}

	/**
	 * async task that creates or edits a group while a
	 * progress dialog is shown
	 */
	static class ZoneTask extends AsyncTask<Void, Void, Boolean> {
		
		/**
		 * One run of a create or edit request; the progress dialog blocks the screen while it
		 * works.
		 */
		private static final String TAG = "ZoneTask";
		
		private final AllPlayDeviceDialog mDialog;
        private Activity	 			  mActivity;
        private AllPlayGroupListAdapter	  mAdapter;
        private AllPlayFrameID 			  mId;
        
        /**
         * Set only when the progress dialog was shown, and read only in that case.
         */
        private long					  mStartTime;

        private ProgressDialog            mProgressDialog;
        

        public ZoneTask(AllPlayDeviceDialog dialog, Activity activity, AllPlayGroupListAdapter adapter, AllPlayFrameID id) {
            this.mDialog = dialog;
            this.mActivity = activity;
            this.mAdapter = adapter;
            this.mId = id;
        }

        /* (non-Javadoc)
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
        	Log.v(TAG, "onPreExecute()");
        	
            // No progress dialog is created if the Activity is missing or finishing, and
            // onPostExecute then skips the dismissal.
            if (mActivity != null && !mActivity.isFinishing()) {
                mProgressDialog = new ProgressDialog(mActivity);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setMessage(mActivity.getString(R.string.allplay_please_wait));
                mProgressDialog.show();
                
                mStartTime = System.currentTimeMillis();
            }
        }
        
        /* (non-Javadoc)
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean ret;
            
            if(mActivity != null && !mActivity.isFinishing() && mAdapter != null) {
            	
            	// The selected players come from the group adapter; mEditZone is read here on the
            	// worker thread, at the time the task runs.
            	List<Player> playerList = mAdapter.getSelectedPlayer();
            	if (mId == AllPlayFrameID.AllPlayGroup) {
           			AllPlayController.getInstance().createZone(playerList);
            	} else if (mId == AllPlayFrameID.AllPlayEditGroup) {
            		AllPlayController.getInstance().editZone(mDialog.mEditZone, playerList);
            	}
            	// True whenever the request was sent, false when the Activity or adapter was gone.
            	ret = true;
            } else {
                ret = false;
            }

            return ret;
        }

        /* (non-Javadoc)
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(Boolean result) {
        	if(mActivity != null && !mActivity.isFinishing()) {
        	
	            if (mProgressDialog != null) {
	                
	                // keep the progress dialog visible for a moment if the task finished quickly
	            	if (System.currentTimeMillis() - mStartTime < 1000) {
	            		final ProgressDialog progressDialog = mProgressDialog;
	            		new Handler().postDelayed(new Runnable() {
	            			@Override
	            			public void run() {
	            				progressDialog.dismiss();
	            			}
	            		}, 1000);
	            	} else {
	                	mProgressDialog.dismiss();
	            	}
	            }
	
	            // Whatever the outcome, the dialog goes back to the device list, which builds a
	            // new device adapter and refreshes the group and volume controls.
	            mDialog.show(AllPlayFrameID.AllPlayDevices);
        	}
        }
    }

	/**
	 * Sets the master bar from the given zone's max and volume, but only while a player is
	 * selected, its zone is not null and no drag is in progress.
	 */
	final void updateMasterVolume(Zone zone) {
		if (AllPlayController.getInstance().isAllPlayPlayerSelected() && 
				AllPlayController.getInstance().getAllPlayPlayer().getZone() != null) {
			
    		synchronized (mMasterVolumeBarLock) {
    			if (mMasterVolumeBarPressed) {
    				return;
    			}
    		} 
			mVolumeBar.setMax(zone.getMaxVolume());
			mVolumeBar.setProgress(zone.getVolume());
		}
	}

	/**
	 * The master bar shows the mean of the players' maximums and volumes in the selected player's
	 * zone, using the given volume for the given player instead of its reported one. Example: two
	 * players with max 100 at 40 and 61 give max 100 and progress 101/2 = 50 by integer division.
	 */
	private void updateMasterVolume(Player player, int volume) {
		if (AllPlayController.getInstance().isAllPlayPlayerSelected() && 
				AllPlayController.getInstance().getAllPlayPlayer().getZone() != null && player != null) {

    		synchronized (mMasterVolumeBarLock) {
    			if (mMasterVolumeBarPressed) {
    				return;
    			}
    		} 
			List<Player> players = AllPlayController.getInstance().getAllPlayPlayer().getZone().getPlayers();
			int maxVolumeSum = 0;
			int volumeSum    = 0;
			int maxVolume;
			for (Player pl : players) {
				maxVolume = pl.getMaxVolume();
				maxVolumeSum += maxVolume;
				
				volumeSum += (pl.equals(player) ? volume : pl.getVolume());
			}
			
			mVolumeBar.setMax(maxVolumeSum/players.size());
			mVolumeBar.setProgress(volumeSum/players.size());
		}
	}
	
	/** 
	 * Show Group and Volume Bar while updating the 
	 * device list if there is a main player
	 */
	final void updateGroupAndVolumeView() {

		// Refreshes the group button, the volume row and the master bar on the UI thread without
		// changing the frame or adapter.
		if (mActivity != null) {
			
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					//show group only if there are at least two devices in all
					int partyModes = 
							AllPlayController.getInstance().getPartyModeSupportedPlayers().size();
					// The group button shows only in the device list and only when at least two
					// players support party mode.
					mGroupButton.setVisibility(partyModes >= 2 ?
							(mFrameId == AllPlayFrameID.AllPlayDevices ? View.VISIBLE : View.GONE) :
							View.GONE);
					
					// The volume row shows only with a selected player, and only in the device or
					// volume frame.
					mVolumeLayout.setVisibility(AllPlayController.getInstance().isAllPlayPlayerSelected() ?
								(mFrameId == AllPlayFrameID.AllPlayDevices || mFrameId == AllPlayFrameID.AllPlayVolume ?
								 View.VISIBLE : View.GONE) : 
								 View.GONE);
					if (AllPlayController.getInstance().isAllPlayPlayerSelected()) {
						updateMasterVolume(AllPlayController.getInstance().getAllPlayPlayer().getZone());
					}
				}
			});
			
		} else {
			Log.e(TAG, "updateGroupAndVolumeView(), no activity found!");
		}
	}

}

package com.qualcomm.qce.allplay.clicksdk;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualcomm.qce.allplay.controllersdk.IControllerCallback;
import com.qualcomm.qce.allplay.controllersdk.IPlayer;
import com.qualcomm.qce.allplay.controllersdk.Player;
import com.qualcomm.qce.allplay.controllersdk.Zone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter for creating the list items that go into the ListView used for adjusting player volumes inside of
 * {@link com.qualcomm.qce.allplay.clicksdk.AllPlayDeviceDialog}
 */
class AllPlayVolumeListAdapter extends AllPlayBaseAdapter implements OnPlayerVolumeBarChangeListener {
    private final OnPlayerVolumeChangedListener mOnPlayerVolumeChangedListener;
    private ListView mListView;
	private static final String TAG = "AllPlayVolumeListAdapter";
	final Map mVolumesMap;
	private final SeekBar mMasterVolumeBar;

    /**
     * Constructor that sets the context to use for layout inflater. Also pulling the players from the zone
     * and setting them into the superclass.
     *
     * @param context the context to use for layout inflater
     * @param masterVolumeBar the master volume bar of the dialog
     * @param listView the list view holding the volume items
     * @param onPlayerVolumeChangedListener the listener notified of user volume changes
     */
    public AllPlayVolumeListAdapter(Context context, SeekBar masterVolumeBar, ListView listView, OnPlayerVolumeChangedListener onPlayerVolumeChangedListener) {
        super(context);

        mListView = listView;
        mOnPlayerVolumeChangedListener = onPlayerVolumeChangedListener;
        mMasterVolumeBar = masterVolumeBar;
        List<IPlayer> players = new ArrayList<IPlayer>();
		
		// Without a zone the list stays empty.
		if (mAllPlayPlayer.getZone() != null) {
			players.addAll(mAllPlayPlayer.getZone().getPlayers());
		}
        setData(players);
        
        mVolumesMap = new HashMap();
    }

    /**
     * getView is called from the list view when the list view is created originally as well as to reuse in the scroll
     *
     * @return the view to display
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View volumeView = convertView;
        VolumeHolder volumeHolder;

        IPlayer iPlayer = (IPlayer) mPlayers.get(position);

        // A recycled view whose tag is not a VolumeHolder cannot be reused and is inflated afresh.
        if ((convertView == null) || !(convertView.getTag() instanceof VolumeHolder)) {
            // Create volume item view
            volumeView = mInflater.inflate(R.layout.list_item_device_volume, parent, false);

            // Create volume item holder
            volumeHolder = new VolumeHolder(this, (Player) iPlayer, volumeView, this);
        }
        else {
            volumeHolder = (VolumeHolder) volumeView.getTag();
        }

        // Setup volume item view
        volumeHolder.setPlayer((Player) iPlayer);
        // A recycled row still has its widgets bound to the previous player, so initView must run
        // again after setPlayer to rebind the name, the max volume and the listener. setMax runs
        // there before setProgress below, so progress is limited by this player's maximum.
        volumeHolder.initView(volumeView);

        // Attach player holder to player view (convertView)
        volumeView.setTag(volumeHolder);

		// mVolumesMap keeps the last known volume per player ID. The player's own volume is read
		// only the first time its row is bound. Later bindings use the cached value, which user
		// drags and volume callbacks keep current.
		if (!mVolumesMap.containsKey(((Player) iPlayer).getID())) {
			mVolumesMap.put(((Player)iPlayer).getID(), ((Player)iPlayer).getVolume());
		}
		
		volumeHolder.updatePlayerVolume((Integer) mVolumesMap.get(((Player) iPlayer).getID()));
		

        return volumeView;
    }

    @Override
    public void onZoneListChanged(List zoneList) {
        // Intentionally do nothing
    }

    @Override
    public void onZoneChanged(Zone currentZone) {
        // Intentionally do nothing
    }

    @Override
    public void onPlayerVolumeChanged(Player player) {
        // While the master bar is pressed, per-player updates are dropped entirely and are not
        // even cached in mVolumesMap.
        if (!mMasterVolumeBar.isPressed()) {
            updatePlayerVolumeBar(player, player.getVolume());
        }
    }

	/**
	 * Only rows currently on screen are children of the list view, so a player scrolled out of
	 * view yields null. Rows are matched with Player.equals.
	 */
	VolumeHolder getVolumeHolder(Player player) {
		
		for (int i = 0; i < mListView.getChildCount(); i++) {
			View volumeView = mListView.getChildAt(i);
			if (volumeView != null) {
				if (volumeView.getTag() instanceof VolumeHolder) {
					VolumeHolder volumeHolder = (VolumeHolder) volumeView.getTag();
					if (volumeHolder.getPlayer().equals(player)) {
						return volumeHolder;
					}
				}
			}
		}
		
		return null;
	}

	void updatePlayerVolumeBar(Player player, int volume) {
		if (player != null) {
			// The cache is updated even when no row is visible, so the row shows this volume when
			// it scrolls back into view.
			mVolumesMap.put(player.getID(), volume);
			VolumeHolder volumeHolder = getVolumeHolder(player);
			
			if (volumeHolder != null) {
				volumeHolder.updatePlayerVolume(volume);
			}
		}
	}
	
	int getVolumeBarValue(Player player) {
		if (player != null) {
			VolumeHolder volumeHolder = getVolumeHolder(player);
			
			if (volumeHolder != null) {
				return volumeHolder.getVolumeValue();
			}
		}
		
		// -1 means a null player or no visible row for it.
		return -1;
	}

	boolean isPlayerSettingVolume(Player player) {
		if (player != null) {
			VolumeHolder volumeHolder = getVolumeHolder(player);
			
			if (volumeHolder != null) {
				return volumeHolder.isSettingVolume();
			}
		}
		
		return false;
	}
	
    @Override
    public void onZoneCurrentlyPlayingItemChanged() {
        // Intentionally do nothing
    }

    @Override
    public void onPlayerVolmeBarProgressChanged(Player player, SeekBar seekBar, int progress, boolean fromUser) {
        // Only send if the user is controlling the progress
		if (fromUser && mOnPlayerVolumeChangedListener != null) {
            mOnPlayerVolumeChangedListener.OnPlayerVolumeChanged(player, progress);
        }
    }

    /**
     * Implement this interface to get notified of player volume changes in this dialog
     */
    interface OnPlayerVolumeChangedListener {
        /**
         * This method is called when the volume changes
         *
         * @param player the player who's volume changed
         * @param value the volume level
         */
        void OnPlayerVolumeChanged(Player player, int value);
    }

	/**
	 * The holder for each view in the List view so we can keep the some what of a refrence looking up easy.
	 */
	class VolumeHolder implements SeekBar.OnSeekBarChangeListener {
        /** The player device name */
		private TextView mDeviceTextView;
        /** The seek bar that represents the volume bar */
		private SeekBar mVolumeBar;
		/** The player this view represents */
		Player mPlayer;
		Boolean mSettingVolume;
		final Object mLock = new Object();
		int mVolumeTarget;
		final AllPlayVolumeListAdapter adapter;
        private OnPlayerVolumeBarChangeListener mOnPlayerVolumeBarChangeListener;

		/**
		 * This holder class is to keep a refrence to the player we are displaying and its listener.
		 *
		 * @param player the player we are displaying
		 * @param view the view inflated
		 */
		public VolumeHolder(final AllPlayVolumeListAdapter volumeAdapter, Player player, View view, OnPlayerVolumeBarChangeListener onPlayerVolumeBarChangeListener) {
			adapter = volumeAdapter;

			mSettingVolume = false;
			mVolumeTarget = -1;
			mPlayer = player;
            mOnPlayerVolumeBarChangeListener = onPlayerVolumeBarChangeListener;
			initView(view);
		}
		
        /**
         * Set the player for this view, this method needs to be called form the Adapter whenever we recycle this view
         *
         * @param player the player for this view
         */
		public void setPlayer(Player player) {
			synchronized (mLock) {
				// A request still pending belongs to the previous player, so it no longer blocks this one.
				if (!player.equals(mPlayer)) {
					mSettingVolume = false;
				}
				mPlayer = player;
			}
		}
		
        /**
         * Get the player for this view
         *
         * @return the player for this view
         */
		public Player getPlayer() {
			return mPlayer;
		}
		
        /**
         * Initialize the view.  This method needs ot be called from the adapter whenever the view is recycled in order to
         * set the player into the views.
         *
         * @param view the view to initialize
         */
		public void initView(View view) {
			mDeviceTextView = (TextView) view.findViewById(R.id.allplay_device_name);
			mVolumeBar = (SeekBar) view.findViewById(R.id.allplay_device_volume_bar);

			mDeviceTextView.setText(mPlayer.getDisplayName());
			mVolumeBar.setMax(mPlayer.getMaxVolume());
            mVolumeBar.setOnSeekBarChangeListener(this);
            
		}

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are sent. setProgress calls from updatePlayerVolume report fromUser
            // as false, so they never echo back to the player.
            if (fromUser) {
			    setVolume(progress);

                if (mOnPlayerVolumeBarChangeListener != null) {
                    mOnPlayerVolumeBarChangeListener.onPlayerVolmeBarProgressChanged(
                            mPlayer,
                            seekBar,
                            progress,
                            fromUser);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

		void updatePlayerVolume(int volume) {
			synchronized (mLock) {
				// Only update the volume if we are not sending one
				if (mSettingVolume) {
					return;
				}
			}
			mVolumeBar.setProgress(volume);
		}
		
		int getVolumeValue() {
			return mVolumeBar.getProgress();
		}
		
		boolean isSettingVolume() {
			synchronized (mLock) {
				return mSettingVolume;
			}
		}
		
		private void setVolume(int volume) {
			synchronized (mLock) {
				
				// Update our volume setting target
				mVolumeTarget = volume;
				adapter.mVolumesMap.put(mPlayer.getID(), mVolumeTarget);
				Log.v(TAG, "setVolume(" + mPlayer.getDisplayName() + ", " + volume + ")");
				
				// If we are currently waiting on a volume response, we
				// don't need to start the operation again, because the 
				// callback will issue its next set volume request with the
				// mVolumeTarget when it receives a response.
				if (!mSettingVolume) {
					// At most one setVolumeAsync is outstanding per row. Drags made during it only
					// move mVolumeTarget.
					mSettingVolume = true;
					mPlayer.setVolumeAsync(mVolumeTarget, new SetVolumeCallback(this, mVolumeTarget));
				}
			}
		}
		
		/**
		 * The Listener the SDK will call on when it is done setting the volume
		 */
		class SetVolumeCallback implements IControllerCallback {
			final VolumeHolder holder;
			private int mTarget;
			private final Player player;
			
			public SetVolumeCallback(VolumeHolder volumeHolder, int volumeTarget) {
				holder = volumeHolder;
				mTarget = volumeTarget;
				player = volumeHolder.mPlayer;
			}
			
			@Override
			public void call(com.qualcomm.qce.allplay.controllersdk.Error error) {
				synchronized (holder.mLock) {
					// A reply for a player this row no longer shows is ignored.
					if (!holder.mSettingVolume || !holder.mPlayer.equals(player)) {
						return;
					}
					// If the user dragged further while this request was in flight, the newer
					// target is sent now and mSettingVolume stays true. The flag clears only when
					// the answered target is still the latest. For example, a request for 10 is
					// out and drags to 15 then 20 set the target to 20. This callback sees 20 !=
					// 10 and sends 20, and the callback for 20 clears the flag, so 15 is never
					// sent. The error argument is not checked, so a failed request is handled like
					// a successful one.
					if (mTarget == holder.mVolumeTarget) {
						holder.mSettingVolume = false;
					} else {
						holder.mPlayer.setVolumeAsync(holder.mVolumeTarget, new SetVolumeCallback(holder, holder.mVolumeTarget));
					}
				}
			}
		}
	}
}

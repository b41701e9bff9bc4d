/*
 * Backs a list of party-mode capable players, one checkbox per row, used to pick members when
 * creating or editing a group. The data list always begins with a null entry, which is drawn as an
 * instruction row, followed by the players fetched from the AllPlayController singleton. Checked
 * state lives in mSelectedMap, keyed by player ID rather than held in the row views, so recycled
 * rows and list refreshes keep each choice. The map is seeded once in the constructor, updated by
 * row clicks, and reconciled with the new player list on each refresh. Every change to the
 * selection reports the number of checked players to the optional listener.
 */
package com.qualcomm.qce.allplay.clicksdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qualcomm.qce.allplay.controllersdk.IPlayer;
import com.qualcomm.qce.allplay.controllersdk.Player;
import com.qualcomm.qce.allplay.controllersdk.Zone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Adapter that lists party mode capable players for creating or editing a group.
 * Players of the edited zone start out checked.
 */
class AllPlayGroupListAdapter extends AllPlayBaseAdapter {

    /**
     * Log tag taken from the class's simple name.
     */
    private static final String TAG = AllPlayGroupListAdapter.class.getSimpleName();

    /**
     * May be null; every call site checks, so selection changes are then only stored in
     * mSelectedMap.
     */
    final OnGroupDeviceClickedListener mGroupDeviceClickedListener;

    // Maps player IDs to their checked state (checked/unchecked).
    // The map is kept across list updates so checked players stay checked.
    Map<String, Boolean> mSelectedMap;

    /**
     * Zone being edited, or null when creating a new group; it decides which players start checked
     * and which instruction text the first row shows.
     */
    private Zone mEditZone;

    /**
     *
     * @param context
     *            a Context instance
     */
    public AllPlayGroupListAdapter(Context context, Zone editedZone,
                                   OnGroupDeviceClickedListener groupDeviceClickedListener) {
        super(context);
        mGroupDeviceClickedListener = groupDeviceClickedListener;

        mEditZone = editedZone;

        // matching party mode supported players are shown to create or edit group
        List<IPlayer> players = new ArrayList<IPlayer>();
        players.addAll(AllPlayController.getInstance().getPartyModeSupportedPlayers());
        // setData must run before initSelectedMap, because the map is built by walking mPlayers;
        // initSelectedMap may also call the listener while the constructor is still running.
        setData(players);
        initSelectedMap();
    }

    private void initSelectedMap() {

        // In edit mode each member of mEditZone starts checked; in create mode, if a player is
        // selected and its zone holds exactly one player, that player starts checked. Example:
        // editing a zone of A and B with party players A, B and C gives {A=true, B=false→true,
        // C=false}, that is {A=true, B=true, C=false}, and the listener is told 2.
        mSelectedMap = new HashMap<String, Boolean>();
        List<String> playerIds = new ArrayList<String>();
        List<String> selectedPlayers = new ArrayList<String>();
        if (mEditZone != null) {
            List<Player> players = mEditZone.getPlayers();
            for (Player player : players) {
                playerIds.add(player.getID());
            }
        } else if (AllPlayController.getInstance().isAllPlayPlayerSelected()) {
            // This will be a path when Create group is executed. If there is a Current Zone which has one player
            // then that player should be selected by default. For other cases nothing should be populated here.
            Zone currentZone = mAllPlayPlayer.getZone();
            if (currentZone != null) {
                if (currentZone.getPlayers().size() == 1) {
                    selectedPlayers.add(currentZone.getPlayers().get(0).getID());
                }
            }
        }

        // Only Player instances get entries; the leading null and any other IPlayer kind are
        // skipped, so they never count toward the selection.
        for (IPlayer p : mPlayers) {
            if (p instanceof Player) {
                if ((playerIds.size() > 0 && playerIds.contains(((Player) p).getID())) || (selectedPlayers.size() > 0 && selectedPlayers.contains(((Player) p).getID()))) {
                    mSelectedMap.put(((Player) p).getID(), true);
                } else {
                    mSelectedMap.put(((Player) p).getID(), false);
                }
            }
        }
        if (mGroupDeviceClickedListener != null) {
            mGroupDeviceClickedListener.onGroupDeviceClicked(getSelectedCount());
        }
    }


    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Position 0 holds null and is rendered as the instruction row; every other position is a
        // player.
        final IPlayer player = mPlayers.get(position);
        View view = convertView;
        Object holder;

        if (player != null) {
            // A recycled view is reused only if it was built for this very player (compared with
            // equals); otherwise a fresh row is inflated and the new holder sets itself as the
            // view's tag.
            if(view != null && view.getTag() instanceof PlayerHolder && ((PlayerHolder) view.getTag()).getPlayer().equals(player)) {
                holder = view.getTag();
            } else {
                view = mInflater.inflate(R.layout.list_item_device_in_group, null, false);
                holder = new PlayerHolder(player, view);
            }
        } else if (player == null && (view == null || !(view.getTag() instanceof InstructionHolder))) {
                view = mInflater.inflate(R.layout.list_item_group_instruction, null, false);
                holder = new InstructionHolder(view);
        } else {
            holder = view.getTag();
        }

        if(holder instanceof PlayerHolder) {
            final PlayerHolder playerHolder = (PlayerHolder) holder;
            playerHolder.getTextView().setText(player.getDisplayName());

            // Listeners are set again on every bind so they act on this holder; clicking the name
            // flips the checkbox by hand, then records the new state and reports the count.
            playerHolder.getTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View v) {
                    playerHolder.getCheckBox().setChecked(!playerHolder.getCheckBox().isChecked());
                    if(playerHolder.getPlayer() != null && playerHolder.getPlayer() instanceof Player) {
                        boolean selected = playerHolder.getCheckBox().isChecked();
                        mSelectedMap.put(((Player) playerHolder.getPlayer()).getID(), Boolean.valueOf(selected));
                        if(mGroupDeviceClickedListener != null) {
                            mGroupDeviceClickedListener.onGroupDeviceClicked(getSelectedCount());
                        }
                    }
                }
            });

            // By the time a CheckBox click listener runs, the box has already toggled itself, so
            // isChecked() is the new state.
            playerHolder.getCheckBox().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(playerHolder.getPlayer() != null && playerHolder.getPlayer() instanceof Player) {
                        boolean selected = playerHolder.getCheckBox().isChecked();
                        mSelectedMap.put(((Player) playerHolder.getPlayer()).getID(), Boolean.valueOf(selected));
                        if(mGroupDeviceClickedListener != null) {
                            mGroupDeviceClickedListener.onGroupDeviceClicked(getSelectedCount());
                        }
                    }
                }
            });

            // Restores the stored state for this ID; if the ID has no entry the checkbox is left
            // as it was.
            if(player instanceof Player && mSelectedMap.containsKey(((Player) player).getID())) {
                Boolean selected = mSelectedMap.get(((Player) player).getID());
                playerHolder.getCheckBox().setChecked(selected);
            }
        } else if (holder instanceof InstructionHolder){

            // Edit mode with a current item shows a message naming its title, with a null title
            // turned into an empty string; edit mode without an item and create mode each get
            // their own fixed instruction.
            if (mEditZone != null) {
                if (mAllPlayPlayer.getCurrentItem() != null) {
                    String name = mAllPlayPlayer.getCurrentItem().getTitle();
                    if (name == null) {
                        name = "";
                    }
                    ((InstructionHolder) holder).getTextView().setText(mContext.getString(R.string.allplay_please_select_from_allplay, name));
                } else {
                    ((InstructionHolder) holder).getTextView().setText(mContext.getString(R.string.allplay_edit_group_instructions));
                }
            } else {
                ((InstructionHolder) holder).getTextView().setText(mContext.getString(R.string.allplay_create_group_instructions));
            }
        }
        return view;
    }

    /**
     * Any zone list or single zone change refetches the party-mode player list and refreshes
     * through updateDataSet, which also reconciles the selection.
     */
    @Override
    public void onZoneListChanged(List<Zone> zones) {
        List<IPlayer> list = new ArrayList<IPlayer>();
        list.addAll(AllPlayController.getInstance().getPartyModeSupportedPlayers());
        updateDataSet(list);
    }

    @Override
    public void onZoneChanged(Zone zone) {
        List<IPlayer> list = new ArrayList<IPlayer>();
        list.addAll(AllPlayController.getInstance().getPartyModeSupportedPlayers());
        updateDataSet(list);
    }

    /**
     * Volume and now-playing changes don't affect the shown players or their checked state, so
     * nothing is done.
     */
    @Override
    public void onPlayerVolumeChanged(Player player) {
    }

    @Override
    public void onZoneCurrentlyPlayingItemChanged() {
    }

    /**
     * Replaces mPlayers with a new list whose first entry is null; for example, three players give
     * a list of four, with the instruction at position 0 and the players at 1 to 3.
     */
    @Override
    protected void setData(List zones) {
        List<IPlayer> list = new ArrayList<IPlayer>();
        list.add(null); // this space is reserved for instruction
        list.addAll(zones);
        mPlayers = list;
    }

    @Override
    protected void updateDataSet(final List<IPlayer> list) {

        // With an Activity context the refresh is posted to its UI thread, where adapter data and
        // notifications belong; any other context runs the same steps on the calling thread.
        if (mContext instanceof Activity) {
            final Activity activity = (Activity) mContext;
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // updateSelectedMap comes after setData so it reconciles against the new list.
                    notifyDataSetInvalidated();
                    setData(list);
                    notifyDataSetChanged();
                    updateSelectedMap();
                }
            });
        } else {
            notifyDataSetInvalidated();
            setData(list);
            notifyDataSetChanged();
            updateSelectedMap();
        }
    }

    /**
     * Update currently shown list
     */
    void update() {
        // Refresh hook with the same effect as the zone callbacks.
        List<IPlayer> list = new ArrayList<IPlayer>();
        list.addAll(AllPlayController.getInstance().getPartyModeSupportedPlayers());
        updateDataSet(list);
    }

    /**
     *
     * @return a list of selected players in the group view
     */
    synchronized List<Player> getSelectedPlayer() {
        // Walks mPlayers rather than the map, so the result follows list order and holds only
        // players still shown; an ID absent from the map counts as unchecked.
        List<Player> players = new ArrayList<Player>();
        for (IPlayer p : mPlayers) {
            if(p instanceof Player && mSelectedMap.containsKey(((Player) p).getID()) && mSelectedMap.get(((Player) p).getID()).booleanValue()) {
                Log.e(TAG, "player selected = " + ((Player) p).getDisplayName());
                players.add((Player) p);
            }
        }
        return players;
    }

    /**
     * This method will synchronize selected players map with players list. If players
     * list reflex that some of it's players went offline the same player will be removed
     * from selected this map
     */
    final void updateSelectedMap() {
        // Adds newly listed players as unchecked, keeps the state of players still present, and
        // drops IDs no longer listed. Example: {A=true, B=false} with a new list of A and C
        // becomes {A=true, C=false}.
        List<String> playerIds = new ArrayList<String>();
        for (IPlayer p : mPlayers) {
            if (p instanceof Player) {
                if (!mSelectedMap.containsKey(((Player) p).getID())) {
                    mSelectedMap.put(((Player) p).getID(), false);
                }
                playerIds .add(((Player) p).getID());
            }
        }
        // remove no more available players
        Iterator<Map.Entry<String, Boolean>> iter = mSelectedMap.entrySet().iterator();
        // Removing through the iterator lets entries be dropped while the entry set is being
        // walked without a ConcurrentModificationException.
        while (iter.hasNext()) {
            Map.Entry<String, Boolean> entry = iter.next();
            if(!playerIds.contains(entry.getKey())) {
                iter.remove();
            }
        }
    }


    /**
     * Counts true values in the map, not in the list; after updateSelectedMap both hold the same
     * IDs. Values are unboxed, and every put in this class stores a non-null Boolean.
     */
    final int getSelectedCount() {
        Iterator<Map.Entry<String, Boolean>> iter = mSelectedMap.entrySet().iterator();

        int count = 0;
        while (iter.hasNext()) {
            if(iter.next().getValue()) {
                ++count;
            }
        }
        return count;
    }


    /**
     * Told with the number of checked players whenever a player is checked or unchecked.
     */
    interface OnGroupDeviceClickedListener {
        /**
         * groupAmount is the number of map entries set to true at the moment of the call.
         */
        void onGroupDeviceClicked(int groupAmount);
    }

    /**
     * Ties a row view to the player it was built for; getView compares that player to decide
     * whether a recycled view can be reused.
     */
    class PlayerHolder {

        private CheckBox mCheckBox;
        private TextView mTextView;
        private IPlayer mPlayer;

        public PlayerHolder(IPlayer mPlayer, View view) {
            this.mPlayer = mPlayer;
            this.mTextView = (TextView) view
                    .findViewById(R.id.allplay_device_name);
            this.mCheckBox = (CheckBox) view
                    .findViewById(R.id.allplay_device_checkbox);
            // Set as the view's tag so a recycled view can be matched back to its holder and
            // player.
            view.setTag(this);
        }

        public IPlayer getPlayer() {
            return this.mPlayer;
        }

        public CheckBox getCheckBox() {
            return mCheckBox;
        }

        public TextView getTextView() {
            return mTextView;
        }
    }

}

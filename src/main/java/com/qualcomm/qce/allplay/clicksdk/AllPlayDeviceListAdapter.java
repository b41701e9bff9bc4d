/*
 * Builds the rows of a device picker: row 0 is an instruction line, row 1 is this phone or tablet,
 * and the remaining rows are the zones reported by AllPlayController. getView picks one of three
 * layouts for each row. It reuses a recycled view only when the view's tag holds the matching
 * holder type, then highlights the row that matches the current zone. Clicking a row makes its
 * zone current through the controller and then tells the device-click listener, while a group
 * row's edit button tells the edit-group listener instead. The zone callbacks rebuild the whole
 * list from the controller's available zones.
 */
package com.qualcomm.qce.allplay.clicksdk;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualcomm.qce.allplay.controllersdk.IPlayer;
import com.qualcomm.qce.allplay.controllersdk.Player;
import com.qualcomm.qce.allplay.controllersdk.Zone;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that displays available zones. Zones that group more than one player
 * show an Edit Group button.
 */
class AllPlayDeviceListAdapter extends AllPlayBaseAdapter {

    private static final String TAG = AllPlayDeviceListAdapter.class.getSimpleName();

    /**
     * Either listener may be null; each callback checks for null before calling it.
     */
    final OnEditGroupClickedListener mEditGroupClickedListener;
    final OnDeviceClickedListener mDeviceClickedListener;

    /**
     * One instance is created here and put back at row 1 on every rebuild, so that row keeps the
     * same object across updates.
     */
    private final AllPlayLocalPlayer mLocalPlayer;

    /**
     * @param context
     *            a Context instance
     * @param editGroupClickedListener
     *            a listener which will be notify when Edit Group button clicked
     * @param deviceClickedListener
     *            a listener which will be notify when device list item clicked
     */
    public AllPlayDeviceListAdapter(Context context,
                                    OnEditGroupClickedListener editGroupClickedListener,
                                    OnDeviceClickedListener deviceClickedListener) {
        super(context);

        // This must run before setData below, because the overridden setData inserts mLocalPlayer
        // into the list; if it ran later, row 1 would be a second null and would render as another
        // instruction row.
        mLocalPlayer = new AllPlayLocalPlayer(getDeviceType());

        final List<Zone> zones = new ArrayList<Zone>();
        zones.addAll(AllPlayController.getInstance().getAvailableZones());
        setData(zones);

        mEditGroupClickedListener = editGroupClickedListener;
        mDeviceClickedListener = deviceClickedListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Position 0 holds null, so a null entry marks the instruction row.
        final IPlayer player = mPlayers.get(position);
        final boolean isInstruction = player == null;

        final List<Player> zonePlayers;
        final Zone zone;
        if (player instanceof Zone) {
            zone = (Zone) player;
            zonePlayers = zone.getPlayers();
        } else {
            zonePlayers = null;
            zone = null;
        }

        View view = null;
        final Holder holder;

       // Only zones with two or more players get the group layout with its edit button;
       // single-player zones and the local player fall through to the plain device row.
       if (zonePlayers != null && zonePlayers.size() > 1) {

           // A recycled view is reused only when its tag is a GroupHolder, because each layout has
           // different child views; otherwise a fresh group row is inflated and its new holder
           // tags it.
           if (convertView != null && convertView.getTag() instanceof GroupHolder) {
               view = convertView;
               holder = (GroupHolder) convertView.getTag();

           } else {
               view = mInflater.inflate(R.layout.list_item_group, null, false);
               holder = new GroupHolder(view);
           }

           // Make sure we force re-layout
           view.measure(view.getWidth(), view.getHeight());

           // Display Group name
           final String zoneName = player.getDisplayName();

           holder.getDeviceTextView().setText(zoneName);

           // Edit Group button has it's own OnClickListener handler
           ((GroupHolder) holder).getEditImageButton().setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                   if (mEditGroupClickedListener != null) {
                       // Passes the zone captured for this row, not whichever zone is current when
                       // the button is clicked.
                       mEditGroupClickedListener.OnEditGroupClicked(zone);
                   }
               }
           });

       }
        else if (isInstruction) {
            final InstructionHolder instructionHolder;

            if (convertView != null
                    && convertView.getTag() instanceof InstructionHolder) {
                view = convertView;
                instructionHolder = (InstructionHolder) convertView.getTag();

            } else {
                view = mInflater.inflate(R.layout.list_item_select_instruction, null, false);
                instructionHolder = new InstructionHolder(view);
            }

            final String mediaItemTitle;
            boolean usedefault = true;

            // The title of the current item is shown only when an AllPlay player is selected and
            // has a current item; in every other case the default prompt is used.
            if (AllPlayController.getInstance().isAllPlayPlayerSelected()) {
                final AllPlayPlayer allPlayPlayer = AllPlayController.getInstance().getAllPlayPlayer();
                if (null != allPlayPlayer.getCurrentItem()) {
                    mediaItemTitle = allPlayPlayer.getCurrentItem().getTitle();
                    usedefault = false;
                } else {
                    mediaItemTitle = null;
                }
            } else {
                mediaItemTitle = null;
            }

            if (usedefault) {
                instructionHolder.getTextView().setText(mContext.getString(R.string.allplay_please_select_default));
            } else {
                instructionHolder.getTextView().setText(mContext.getString(R.string.allplay_please_select_from_allplay, mediaItemTitle));
            }
            // Returns early, so the instruction row gets no checked state and no click handler.
            return view;
        }
        else {
            if (convertView != null
                    && convertView.getTag() instanceof PlayerHolder) {
                view = convertView;
                holder = (PlayerHolder) convertView.getTag();

            } else {
                view = mInflater.inflate(R.layout.list_item_device, null, false);
                holder = new PlayerHolder(view);
            }

            holder.getDeviceTextView().setText(player.getDisplayName());
            // Only plain device rows get an icon; GroupHolder never sets mDeviceIcon.
            setPlayerIcon(player, holder.getImage());
        }

        //
        // Here we handle checked state only for non instruction views
        //
        if (mAllPlayPlayer.getZone() == null
                && player instanceof AllPlayLocalPlayer) {
            // With no current zone, the local device row is the one shown as selected.
            holder.setChecked(true);
        } else {
            // A local player reaches this branch only when a zone is current; since
            // AllPlayLocalPlayer keeps Object equality, it compares unequal and stays unchecked.
            boolean checked = player.equals(mAllPlayPlayer.getZone());
            holder.setChecked(checked);
        }

        //
        // Clicking the list item makes its zone current; the local player
        // has no zone, so it selects the local device.
        //
        view.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
               AllPlayController.getInstance().setCurrentZone(zone, true);
               if(mDeviceClickedListener != null) {
                   mDeviceClickedListener.onDeviceClicked();
               }
           }

        });

        return view;
    }

    @Override
    public void onZoneListChanged(List<Zone> zones) {
        final List<IPlayer> list = new ArrayList<IPlayer>();
        list.addAll(zones);
        updateDataSet(list);
    }

    @Override
    public void onZoneChanged(Zone zone) {
        // The changed zone itself is not used; the whole list is re-read from the controller so
        // that names and checked state refresh.
        final List<IPlayer> list = new ArrayList<IPlayer>();
        list.addAll( AllPlayController.getInstance().getAvailableZones() );
        updateDataSet(list);
    }

    @Override
    public void onPlayerVolumeChanged(Player player) {
    }

    @Override
    public void onZoneCurrentlyPlayingItemChanged() {
        final List<IPlayer> list = new ArrayList<IPlayer>();
        list.addAll( AllPlayController.getInstance().getAvailableZones() );
        updateDataSet(list);
    }

    /**
     * Callers pass either a Zone or the local player; any other IPlayer fails the cast below.
     * Zones that support video get the TV icon and the rest get the speaker icon.
     */
    void setPlayerIcon(final IPlayer player, ImageView view) {
        if (player instanceof Zone) {
            final Zone zone = (Zone) player;

            if (zone.isVideoSupported()) {
                view.setImageResource(R.drawable.icon_tv);
            } else {
                view.setImageResource(R.drawable.icon_speaker);
            }

        } else {
            final AllPlayLocalPlayer localPlayer = (AllPlayLocalPlayer) player;

            if (localPlayer.getType() == AllPlayLocalPlayer.TYPE_TABLET) {
                view.setImageResource(R.drawable.icon_android_tablet);
            } else {
                view.setImageResource(R.drawable.icon_android_phone);
            }
        }
    }

    private int getDeviceType() {
        // screenLayout is masked down to its size bits. For example, an xlarge screen matches the
        // second test and yields TYPE_TABLET, while a normal or small screen yields TYPE_PHONE.
        final boolean isLargeDisplay =
                (mContext.getResources().getConfiguration().screenLayout &
                        Configuration.SCREENLAYOUT_SIZE_MASK) ==
                        Configuration.SCREENLAYOUT_SIZE_LARGE;
        final boolean isXlargeDisplay =
                (mContext.getResources().getConfiguration().screenLayout &
                        Configuration.SCREENLAYOUT_SIZE_MASK) ==
                        Configuration.SCREENLAYOUT_SIZE_XLARGE;

        return (isXlargeDisplay || isLargeDisplay) ? AllPlayLocalPlayer.TYPE_TABLET :
                AllPlayLocalPlayer.TYPE_PHONE;
    }

    @Override
    protected void setData(List zones) {
        // Every call, including the constructor's, puts the reserved null and the local player
        // ahead of the given zones, so positions 0 and 1 never move.
        List<IPlayer> list = new ArrayList<IPlayer>();
        list.add(null);         // this space is reserved for instruction
        list.add(mLocalPlayer); // this is local player.
        list.addAll(zones);     // followed by zones.
        mPlayers = list;
    }

    class Holder {
        protected ImageView mDeviceIcon;
        protected CheckedTextView mDeviceCheckTextView;
        protected LinearLayout mDeviceLayout;

        Holder() {
        }

        public ImageView getImage() {
            return mDeviceIcon;
        }
        public CheckedTextView getDeviceTextView() {
            return mDeviceCheckTextView;
        }

        /**
         * getView calls this for every non-instruction row, which also resets the background
         * colour left on a recycled view.
         */
        public void setChecked(boolean check) {
            mDeviceCheckTextView.setChecked(check);
            if(check) {
                mDeviceLayout.setBackgroundColor(mDeviceCheckTextView.getResources().getColor(R.color.allplay_blue));
            } else {
                mDeviceLayout.setBackgroundColor(mDeviceCheckTextView.getResources().getColor(R.color.allplay_white));
            }
        }
    }

    /**
     * Told when a row is clicked and its device has become the current one.
     */
    interface OnDeviceClickedListener {
        void onDeviceClicked();
    }

    /**
     * Told when the Edit Group button of a group row is clicked.
     */
    interface OnEditGroupClickedListener {
        void OnEditGroupClicked(Zone zone);
    }

    class GroupHolder extends Holder {
        private ImageButton mEditImageButton;

        /**
         * Tags the view with this holder so that a later getView can recognise the view and reuse
         * it.
         */
        public GroupHolder(View view) {
            super();
            mDeviceCheckTextView = (CheckedTextView) view
                    .findViewById(R.id.allplay_device_name);
            mDeviceLayout = (LinearLayout) view.findViewById(R.id.allplay_device_layout);
            mEditImageButton = (ImageButton) view.findViewById(R.id.allplay_group_edit_button);
            view.setTag(this);
        }

        public ImageButton getEditImageButton() {
            return mEditImageButton;
        }
    }

    class PlayerHolder extends Holder {

        public PlayerHolder(View view) {
            super();
            mDeviceCheckTextView = (CheckedTextView) view
                    .findViewById(R.id.allplay_device_name);
            mDeviceIcon = (ImageView) view.findViewById(R.id.allplay_device_icon);
            mDeviceLayout = (LinearLayout) view.findViewById(R.id.allplay_device_layout);
            // Make sure we save tag for the next calls to getView
            view.setTag(this);
        }
    }
}

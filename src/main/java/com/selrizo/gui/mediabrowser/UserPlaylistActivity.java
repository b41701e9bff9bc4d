/*
 * Hosts one playlist fragment that is chosen by the intent's action: the plain playlist list, a
 * picker fed a query and a path column, or a picker fed selected ids. A new fragment is built only
 * when content_frame has none. On every onCreate, including after a recreation, the picker
 * arguments are copied again from the intent. setContentVisibility lets outside code show or hide
 * one view of the layout.
 */
package com.selrizo.gui.mediabrowser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.selrizo.SelriZoActionBarActivity;
import com.selrizo.R;

import unnamed.PickPlaylistByIdFragment;
import unnamed.PickPlaylistByPathFragment;
import unnamed.UserPlaylistFragment;

public class UserPlaylistActivity extends SelriZoActionBarActivity {

    /**
     * Each action string is prefixed with the class name and must match exactly for createFragment
     * to recognise it.
     */
    public static final String SHOW_PLAYLISTS_ACTION = UserPlaylistActivity.class.getName() + ".SHOW_PLAYLISTS";
    public static final String PICK_PLAYLIST_BY_PATH_ACTION = UserPlaylistActivity.class.getName() + ".PICK_PLAYLIST_BY_PATH";
    public static final String PICK_PLAYLIST_BY_ID_ACTION = UserPlaylistActivity.class.getName() + ".PICK_PLAYLIST_BY_ID";
    public static final String QUERY_FOR_ADDING_TO_PLAYLIST_EXTRA = "QUERY_FOR_ADDING_TO_PLAYLIST";
    public static final String PATH_COLUMN_EXTRA = "PATH_COLUMN";
    public static final String SELECTED_POSITIONS_EXTRA = "SELECTED_POSITIONS";
    public static final String SELECTED_IDS_EXTRA = "SELECTED_IDS";
    private View contentView;
    private UserPlaylistFragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_playlist);

        contentView = findViewById(2131362045);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.content_frame);

        String action = getIntent().getAction();
        // An existing fragment is reused as it is, so after a recreation its type still follows
        // the action it was first created for.
        if (fragment == null) {
            currentFragment = createFragment(action);
            fragmentManager.beginTransaction().add(R.id.content_frame, currentFragment).commit();
        } else {
            currentFragment = (UserPlaylistFragment) fragment;
        }

        // The cast assumes the fragment's type matches the action, which holds whenever the
        // fragment was created by createFragment from the same action.
        if (PICK_PLAYLIST_BY_PATH_ACTION.equals(action)) {
            PickPlaylistByPathFragment pickByPath = (PickPlaylistByPathFragment) currentFragment;
            pickByPath.setSearchArgs(getIntent().getStringExtra(QUERY_FOR_ADDING_TO_PLAYLIST_EXTRA), getIntent().getStringExtra(PATH_COLUMN_EXTRA));
            pickByPath.setSelectedPositions(getIntent().getIntArrayExtra(SELECTED_POSITIONS_EXTRA));

        } else if (PICK_PLAYLIST_BY_ID_ACTION.equals(action)) {

            PickPlaylistByIdFragment pickById = (PickPlaylistByIdFragment) currentFragment;
            pickById.setSelectedIds(getIntent().getLongArrayExtra(SELECTED_IDS_EXTRA));
        }
    }

    /**
     * Any other action, including null, throws, for example "null is wrong action!". This can only
     * happen when no fragment exists yet.
     */
    private UserPlaylistFragment createFragment(String action) {
        if (SHOW_PLAYLISTS_ACTION.equals(action)) {
            return new UserPlaylistFragment();
        } else if (PICK_PLAYLIST_BY_PATH_ACTION.equals(action)) {
            return new PickPlaylistByPathFragment();
        } else if (PICK_PLAYLIST_BY_ID_ACTION.equals(action)) {
            return new PickPlaylistByIdFragment();
        } else {
            throw new IllegalArgumentException(action + " is wrong action!");
        }
    }

    /**
     * visibility takes a View constant such as View.VISIBLE or View.GONE.
     */
    public void setContentVisibility(int visibility) {
        contentView.setVisibility(visibility);
    }
}

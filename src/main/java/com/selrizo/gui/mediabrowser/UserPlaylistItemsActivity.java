/*
 * Shows the entries of one user playlist in the track-list fragment. It passes in the playlist
 * from the intent and switches the fragment into add-items mode when the saved state or the intent
 * asks for it. onNewIntent replaces the stored intent, so the later checks in onResume read the
 * newest intent.
 */
package com.selrizo.gui.mediabrowser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selrizo.playlists.entries.UserPlaylist;

import unnamed.UserPlaylistItemsFragment;

public class UserPlaylistItemsActivity extends TrackListActivity {

	public static final String PLAYLIST_EXTRA = "PLAYLIST";
	public static final String ACTION_ADD_ITEMS_EXTRA = "ACTION_ADD_ITEMS";

	private boolean addItemsMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// contentFragment is assigned inside super.onCreate, so the cast must come after that
		// call.
		UserPlaylistItemsFragment fragment = (UserPlaylistItemsFragment) contentFragment;

		UserPlaylist playlist = getIntent().getParcelableExtra(PLAYLIST_EXTRA);
		fragment.setPlaylist(playlist);

		// A restored bundle takes precedence over the intent; the intent's flag is read only on a
		// fresh start.
		if (null != savedInstanceState) {
			addItemsMode = savedInstanceState.getBoolean(ACTION_ADD_ITEMS_EXTRA, false);
		} else {
			addItemsMode = getIntent().getBooleanExtra(ACTION_ADD_ITEMS_EXTRA, false);
		}

		if (addItemsMode) {
			fragment.enableAddItemsMode();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean(ACTION_ADD_ITEMS_EXTRA, false);
	}

	@Override
	public void onResume() {
		UserPlaylistItemsFragment fragment = (UserPlaylistItemsFragment) contentFragment;

		// Only the presence of the extra is checked, not its value.
		if (getIntent().hasExtra("selectCurrentPosition")) {
			fragment.setSelectCurrentPosition(true);
		}

		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Without this, getIntent() would keep returning the intent the activity was first started
		// with.
		setIntent(intent);
	}

	@Override
	protected Fragment createContentFragment() {
		return new UserPlaylistItemsFragment();
	}

}

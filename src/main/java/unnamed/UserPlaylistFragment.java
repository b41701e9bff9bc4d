/*
 * Lists by name the playlists that PlaylistManager reports without a folder, and opens a tapped
 * one in UserPlaylistItemsActivity. The playlists are copied when the activity is created, and the
 * names adapter is built from that copy in the same order. This way a tapped row's position
 * indexes the same playlist.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selrizo.gui.mediabrowser.UserPlaylistItemsActivity;
import com.selrizo.playlists.entries.UserPlaylist;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's playlists (those without a folder); a tap opens the playlist's tracks.
 */
public class UserPlaylistFragment extends ListFragment {

	protected List playlists = new ArrayList();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The new list holds the playlists as they are now, so the positions stay fixed while the
		// names are shown.
		playlists = new ArrayList(PlaylistManager.getInstance().getRootlessPlaylists());
		List names = new ArrayList();
		for (Object playlist : playlists) {
			names.add(((PlaylistInfo) playlist).name);
		}
		setListAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		onPlaylistPicked((PlaylistInfo) playlists.get(position));
	}

	protected void onPlaylistPicked(PlaylistInfo playlist) {
		// UserPlaylist is built from a cursor row, so one row is made from the playlist's fields:
		// its last-modified time fills both date columns, and both filters are empty.
		MatrixCursor row = new MatrixCursor(new String[] { "ID", "NAME", "CREATEDDATE", "MODIFIEDDATE", "TYPE_FILTER", "USER_FILTER" });
		row.addRow(new Object[] { Long.valueOf(playlist.id), playlist.name, Long.valueOf(playlist.lastModified),
				Long.valueOf(playlist.lastModified), "", "" });
		// A new cursor sits before its first row, so this puts it on the only row before
		// UserPlaylist reads it.
		row.moveToFirst();
		Intent intent = new Intent(getActivity(), UserPlaylistItemsActivity.class);
		intent.putExtra(UserPlaylistItemsActivity.PLAYLIST_EXTRA, new UserPlaylist(row));
		intent.putExtra(UserPlaylistItemsActivity.TITLE_EXTRA, playlist.name);
		startActivity(intent);
	}

	/**
	 * Appends the tracks (T_MEDIA ids) to the playlist and ends the screen with RESULT_OK.
	 */
	protected void addAndFinish(PlaylistInfo playlist, List mediaIds) {
		PlaylistManager.getInstance().replaceTracks(PlaylistManager.getInstance().getPlaylist(playlist.id), mediaIds);
		// The result is set before finish so that the calling screen receives RESULT_OK.
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}
}

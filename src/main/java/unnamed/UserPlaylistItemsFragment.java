/*
 * Shows one saved playlist's tracks and plays from the tapped one. setPlaylist must be called
 * before onResume, and enableAddItemsMode before onActivityCreated, or they have no effect. Each
 * resume reloads the playlist from PlaylistManager and rebuilds the list, filling in missing
 * display names from TrackRepository. In add-items mode the media picker opens once. The paths it
 * returns become T_MEDIA ids that go to replaceTracks, and then the list is rebuilt.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selrizo.gui.mediabrowser.filebrowser.FileListActivity;
import com.selrizo.playback.idl.PlaylistItem;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.playlists.entries.UserPlaylist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tracks of one user playlist; a tap plays the playlist from that track. In add-items mode the
 * media picker opens first and the files picked join the playlist.
 */
public class UserPlaylistItemsFragment extends ListFragment {

	private static final int REQUEST_ADD_ITEMS = 1;

	private UserPlaylist playlist;
	/**
	 * This is the playlist as last loaded; a tap hands this same object to the player, so its
	 * indices match the shown rows.
	 */
	private PlaylistModel model;
	private boolean addItemsMode;
	private boolean selectCurrentPosition;

	public void setPlaylist(UserPlaylist playlist) {
		this.playlist = playlist;
	}

	public void enableAddItemsMode() {
		addItemsMode = true;
	}

	public void setSelectCurrentPosition(boolean selectCurrentPosition) {
		this.selectCurrentPosition = selectCurrentPosition;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (addItemsMode) {
			// The flag is cleared before the picker starts, so this instance opens the picker only
			// once.
			addItemsMode = false;
			Intent intent = new Intent(getActivity(), FileListActivity.class);
			intent.setAction(FileListActivity.PICK_MEDIA_ACTION);
			intent.putExtra(FileListActivity.ONLY_MEDIA_EXTRA, true);
			startActivityForResult(intent, REQUEST_ADD_ITEMS);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		showTracks();
	}

	private void showTracks() {
		model = playlist == null ? null : PlaylistManager.getInstance().getPlaylist(playlist.getId());
		List names = new ArrayList();
		if (model != null) {
			for (PlaylistItem item : model.getTracks()) {
				// Only items without a display name are looked up, and a null track leaves the
				// item as it is.
				Track track = item.getVisualName() == null ? TrackRepository.getInstance().getTrack(item.trackId) : null;
				if (track != null) {
					item.updateFrom(track);
				}
				names.add(item.getVisualName());
			}
		}
		setListAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, names));
		// The list scrolls to the player's position only when the player holds this same playlist.
		if (selectCurrentPosition && model != null && PlayerServiceClient.getPlaylistId() == model.getId()) {
			getListView().setSelection(PlayerServiceClient.getPlaylistPosition());
		}
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		PlayerServiceClient.setPlaylistModel(model);
		PlayerServiceClient.setTrackByPosition(position);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_ADD_ITEMS && resultCode == Activity.RESULT_OK && playlist != null) {
			String[] paths = data.getStringArrayExtra(FileListActivity.RESULT_FILE_PATH_ARRAY_EXTRA);
			PlaylistModel current = PlaylistManager.getInstance().getPlaylist(playlist.getId());
			if (paths != null && current != null) {
				// This runs only when the picker returned paths and the playlist still exists; the
				// list is rebuilt either way.
				PlaylistManager.getInstance().replaceTracks(current, TrackRepository.getInstance().getIdsByPath(Arrays.asList(paths)));
			}
			showTracks();
		}
	}
}

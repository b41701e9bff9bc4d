package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selrizo.playback.idl.PlaylistItem;
import com.selrizo.playback.idl.PlaylistModel;

/**
 * The main screen's track list: one PlaylistItemView per item of the shown playlist model, the
 * playing item highlighted. Search keeps the rows whose shown name matches (rows not yet loaded
 * have no name); getItemIndex maps a row back to its model index.
 */
public class PlaylistAdapter extends FilterableListAdapter {

	private PlaylistModel model;
	private int playingPosition = -1;

	public PlaylistAdapter(PlaylistModel model, Context context, PlaylistListView listView) {
		super(context, listView);
		updateModel(model, context);
	}

	@Override
	public void populateItems() {
		items.clear();
		allItems.clear();
		if (model != null) {
			for (PlaylistItem item : model.getTracks()) {
				items.add(item);
				allItems.add(item.visualName);
			}
		}
	}

	public PlaylistModel getModel() {
		return model;
	}

	public void updateModel(PlaylistModel model, Context context) {
		this.model = model;
		this.context = context;
		populateItems();
	}

	/**
	 * Returns the model index given, for the caller to play it.
	 */
	public int setPlayingPosition(int position) {
		playingPosition = position;
		return position;
	}

	public int getItemIndex(int row) {
		return row < items.size() ? ((PlaylistItem) items.get(row)).position : row;
	}

	/**
	 * The first item of the track, or an item with track id -1 when the list does not hold it.
	 */
	public Object getItemAt(long trackId) {
		return model != null ? model.getTrackById(trackId) : null;
	}

	/**
	 * Rows show the queue slots of their items, so they are drawn again.
	 */
	public void updatePlaylistQueueIndexes() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		PlaylistItem item = (PlaylistItem) items.get(row);
		PlaylistItemView view;
		if (convertView instanceof PlaylistItemView) {
			view = (PlaylistItemView) convertView;
			view.bindItem(item, item.position);
		} else {
			view = new PlaylistItemView(context, item, item.position);
		}
		view.setHighlighted(item.position == playingPosition);
		return view;
	}
}

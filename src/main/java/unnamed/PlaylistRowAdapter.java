/*
 * Supplies the playlists screen's row views, keeping the screen's controller and building each row
 * from one playlist entry.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.selrizo.gui.playlists.PlaylistsManagerController;

import java.util.List;

/**
 * The playlists screen's rows: one PlaylistRowView per PlaylistInfo.
 */
public class PlaylistRowAdapter extends ListBaseAdapter {

	final PlaylistsManagerController controller;

	public PlaylistRowAdapter(PlaylistsManagerController controller, Context context, List items, Class itemClass) {
		super(context, items, itemClass);
		this.controller = controller;
	}

	@Override
	public View newItemView(Object model) {
		// The cast expects every item to be a PlaylistInfo; any other object throws
		// ClassCastException.
		return new PlaylistRowView(getContext(), (PlaylistInfo) model);
	}
}

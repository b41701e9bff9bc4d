package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the given tracks (T_MEDIA ids) to the playlist tapped.
 */
public class PickPlaylistByIdFragment extends UserPlaylistFragment {

	private long[] selectedIds = new long[0];

	public void setSelectedIds(long[] ids) {
		selectedIds = ids == null ? new long[0] : ids;
	}

	@Override
	protected void onPlaylistPicked(PlaylistInfo playlist) {
		List ids = new ArrayList();
		for (long id : selectedIds) {
			ids.add(Long.valueOf(id));
		}
		addAndFinish(playlist, ids);
	}
}

package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds tracks chosen from a list to the playlist tapped: the list is the rows of the query (on the
 * program's database), the files are its path column at the selected positions, or all rows when
 * none is selected.
 */
public class PickPlaylistByPathFragment extends UserPlaylistFragment {

	private String query;
	private String pathColumn;
	private int[] selectedPositions;

	public void setSearchArgs(String query, String pathColumn) {
		this.query = query;
		this.pathColumn = pathColumn;
	}

	public void setSelectedPositions(int[] positions) {
		selectedPositions = positions;
	}

	@Override
	protected void onPlaylistPicked(PlaylistInfo playlist) {
		List paths = (List) DatabaseExecutor.execute(new DatabaseAction() {
			@Override
			public Object execute(SQLiteDatabase database) {
				List found = new ArrayList();
				Cursor cursor = database.rawQuery(query, null);
				int column = cursor.getColumnIndexOrThrow(pathColumn);
				if (selectedPositions == null) {
					while (cursor.moveToNext()) {
						found.add(cursor.getString(column));
					}
				} else {
					for (int position : selectedPositions) {
						if (cursor.moveToPosition(position)) {
							found.add(cursor.getString(column));
						}
					}
				}
				cursor.close();
				return found;
			}
		});
		addAndFinish(playlist, TrackRepository.getInstance().getIdsByPath(paths == null ? new ArrayList() : paths));
	}
}

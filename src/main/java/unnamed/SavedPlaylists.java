package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * What the bookmarks table keeps of playlists and positions: each automatic bookmark holds its
 * playlist's root folder, and each bookmark and history row the file it stands in. When the audio
 * folder moves, these paths follow it.
 */
public class SavedPlaylists {

	public static void replaceRootPathInPlaylists(String oldFolderPath, String newFolderPath) {
		replacePrefix("ROOT", oldFolderPath, newFolderPath);
	}

	public static void replaceRootPathInPositions(String oldFolderPath, String newFolderPath) {
		replacePrefix("FILENAME", oldFolderPath, newFolderPath);
	}

	/**
	 * Rewrites the column's values that start with the old prefix to start with the new one.
	 */
	private static void replacePrefix(final String column, final String oldPrefix, final String newPrefix) {
		DatabaseExecutor.execute(new DatabaseAction() {
			@Override
			public Object execute(SQLiteDatabase database) {
				database.execSQL("UPDATE T_BOOKMARK SET " + column + " = ? || substr(" + column + ", ?) WHERE substr("
						+ column + ", 1, ?) = ? AND (substr(?, -1) = '/' OR substr(" + column + ", ?, 1) IN ('', '/'))",
						new Object[] { newPrefix, oldPrefix.length() + 1, oldPrefix.length(), oldPrefix, oldPrefix, oldPrefix.length() + 1 });
				return null;
			}
		});
	}
}

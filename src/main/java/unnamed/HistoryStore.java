package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.selrizo.bookmark.SavedBookmark;

/**
 * The tracks played, newest first, with the position reached in each: the history rows of
 * T_BOOKMARK that BookmarkStore writes.
 */
public final class HistoryStore {
	private HistoryStore() {
	}

	public static SavedBookmark[] loadHistory() {
		return BookmarkStore.load("HISTORY = 1", null, "MODIFIEDDATE DESC", null);
	}

	public static void clearHistory() {
		DatabaseExecutor.execute(new DatabaseAction() {
			@Override
			public Object execute(SQLiteDatabase database) {
				return Integer.valueOf(database.delete("T_BOOKMARK", "HISTORY = 1", null));
			}
		});
	}
}

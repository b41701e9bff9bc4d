package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selrizo.bookmark.SavedBookmark;
import com.selrizo.playback.PlayerService;
import com.selrizo.playback.idl.Bookmark;
import com.selrizo.playback.idl.PlaylistModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookmarks in T_BOOKMARK. The user's own (AUTO 0) carry a note; the player keeps one automatic
 * bookmark per playlist (AUTO 1) with the track and position last played in it, and one history
 * row per track (HISTORY 1) with the position reached in that track.
 */
public final class BookmarkStore {
	private static final String[] COLUMNS = { "PLAYLIST", "FILENAME", "POSITION", "ROOT", "AUTO", "TITLE", "DATE",
			"LENGTH", "NOTE" };

	public static long lastPlayedIndex = -1;
	public static int lastPlayedPosition;
	private static boolean positionsLoaded;

	private BookmarkStore() {
	}

	public static void addBookmark(final SavedBookmark bookmark) {
		DatabaseExecutor.execute(new DatabaseAction() {
			@Override
			public Object execute(SQLiteDatabase database) {
				return Long.valueOf(database.insert("T_BOOKMARK", null, toValues(bookmark, false)));
			}
		});
	}

	/**
	 * The user's and the automatic bookmarks, stale ones marked, in the order they were saved.
	 */
	public static SavedBookmark[] getBookmarks() {
		return load("HISTORY = 0", null, "ID", null);
	}

	/**
	 * Replaces the stored bookmarks (not the history) with the given ones.
	 */
	public static void saveBookmarks(final SavedBookmark[] bookmarks, boolean replace) {
		DatabaseExecutor.execute(new DatabaseAction() {
			@Override
			public Object execute(SQLiteDatabase database) {
				database.beginTransaction();
				try {
					database.delete("T_BOOKMARK", "HISTORY = 0", null);
					for (SavedBookmark bookmark : bookmarks) {
						database.insert("T_BOOKMARK", null, toValues(bookmark, false));
					}
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				return null;
			}
		});
	}

	/**
	 * With last, the automatic bookmark saved most recently; else the automatic bookmark of the
	 * named playlist. Null when there is none.
	 */
	public static Bookmark getBookmark(String playlistName, boolean last) {
		SavedBookmark[] found = last ? load("AUTO = 1 AND HISTORY = 0", null, "MODIFIEDDATE DESC", "1")
				: load("AUTO = 1 AND HISTORY = 0 AND PLAYLIST = ?", new String[] { String.valueOf(playlistName) }, null, null);
		return found.length == 0 ? null : found[0].bookmark;
	}

	/**
	 * The position reached in the file. It applies as an automatic bookmark, unless playback was
	 * suspended (a call), when it always applies.
	 */
	public static Bookmark findBookmark(String path, String playlistName, boolean suspended) {
		SavedBookmark[] found = load("HISTORY = 1 AND FILENAME = ?", new String[] { String.valueOf(path) }, null, null);
		if (found.length == 0) {
			return null;
		}
		Bookmark bookmark = found[0].bookmark;
		return new Bookmark(playlistName, bookmark.curItem, bookmark.position, bookmark.rootFolder, !suspended,
				bookmark.date);
	}

	/**
	 * The automatic save: the position in the track is written to the current playlist's automatic
	 * bookmark and to the track's history row; a track played to its end is saved at 0, so that it
	 * plays from the start next time. Returns false when nothing was written.
	 */
	public static boolean savePosition(int position, long trackId, boolean paused) {
		PlayerService service = PlayerService.getInstance();
		if (service != null && service.getDuration() > 0 && position >= service.getDuration()) {
			position = 0;
		}
		lastPlayedIndex = trackId;
		lastPlayedPosition = position;
		final PlaylistModel playlist = service == null ? null : service.getCurrentPlaylist();
		final Track track = TrackRepository.getInstance().getTrack(trackId);
		if (playlist == null || track == null) {
			return false;
		}
		final String date = StringUtils.formatDate(System.currentTimeMillis());
		final SavedBookmark auto = new SavedBookmark(new Bookmark(playlist.getName(), track.getPath(), position,
				playlist.getRoot(), true, ""), track.getName(), date, track.getLength(), true, "");
		Object saved = DatabaseExecutor.execute(new DatabaseAction() {
			@Override
			public Object execute(SQLiteDatabase database) {
				database.beginTransaction();
				try {
					replace(database, auto, false, "AUTO = 1 AND HISTORY = 0 AND PLAYLIST = ?", playlist.getName());
					replace(database, auto, true, "HISTORY = 1 AND FILENAME = ?", track.getPath());
					database.setTransactionSuccessful();
					return Boolean.TRUE;
				} finally {
					database.endTransaction();
				}
			}
		});
		PlaylistItemCache.queue(track.getPath(), position);
		PlaylistItemCache.flushPending();
		return saved != null;
	}

	/**
	 * The number at the start of the text, or 0.
	 */
	public static int parseNumber(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * Queues the history's positions, once, for the playlist rows.
	 */
	static synchronized void loadPositions() {
		if (positionsLoaded) {
			return;
		}
		positionsLoaded = true;
		for (SavedBookmark bookmark : HistoryStore.loadHistory()) {
			PlaylistItemCache.queue(bookmark.bookmark.curItem, bookmark.bookmark.position);
		}
	}

	private static void replace(SQLiteDatabase database, SavedBookmark bookmark, boolean history, String where, String arg) {
		ContentValues values = toValues(bookmark, history);
		if (database.update("T_BOOKMARK", values, where, new String[] { arg }) == 0) {
			database.insert("T_BOOKMARK", null, values);
		}
	}

	private static ContentValues toValues(SavedBookmark saved, boolean history) {
		Bookmark bookmark = saved.bookmark;
		ContentValues values = new ContentValues(11);
		values.put("PLAYLIST", bookmark.curPlaylistName);
		values.put("FILENAME", bookmark.curItem);
		values.put("POSITION", Integer.valueOf(bookmark.position));
		values.put("ROOT", bookmark.rootFolder);
		values.put("AUTO", Integer.valueOf(saved.auto ? 1 : 0));
		values.put("HISTORY", Integer.valueOf(history ? 1 : 0));
		values.put("TITLE", saved.title);
		values.put("DATE", saved.summary);
		values.put("LENGTH", Long.valueOf(saved.length));
		values.put("NOTE", saved.note);
		values.put("MODIFIEDDATE", Long.valueOf(System.currentTimeMillis()));
		return values;
	}

	/**
	 * The rows matching the clause, in the given order.
	 */
	static SavedBookmark[] load(final String where, final String[] args, final String order, final String limit) {
		SavedBookmark[] result = (SavedBookmark[]) DatabaseExecutor.execute(new DatabaseAction() {
			@Override
			public Object execute(SQLiteDatabase database) {
				List list = new ArrayList();
				Cursor cursor = database.query("T_BOOKMARK", COLUMNS, where, args, null, null, order, limit);
				while (cursor.moveToNext()) {
					Bookmark bookmark = new Bookmark(cursor.getString(0), cursor.getString(1), cursor.getInt(2),
							cursor.getString(3), cursor.getInt(4) != 0, "");
					list.add(new SavedBookmark(bookmark, cursor.getString(5), cursor.getString(6), cursor.getLong(7),
							bookmark.isAutomatic, cursor.getString(8)));
				}
				cursor.close();
				return list.toArray(new SavedBookmark[list.size()]);
			}
		});
		return result == null ? new SavedBookmark[0] : result;
	}
}

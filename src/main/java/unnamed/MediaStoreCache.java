package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.selrizo.playback.idl.PlaylistModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Android (MediaStore) playlists, by id, read once and kept until the cache is cleared. Each
 * shows in the playlist lists as an auto playlist.
 */
public class MediaStoreCache {
	private static MediaStoreCache instance;

	private Map entries;

	public static synchronized MediaStoreCache getInstance() {
		if (instance == null) {
			instance = new MediaStoreCache();
		}
		return instance;
	}

	private static ContentResolver resolver() {
		return AppConstants.getAnyContext().getContentResolver();
	}

	/**
	 * A copy of the entries, id to PlaylistInfo, that the caller may change.
	 */
	public synchronized Map getAllEntries() {
		if (entries == null) {
			entries = new HashMap();
			Cursor cursor = resolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME }, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					entries.put(Long.valueOf(cursor.getLong(0)), new PlaylistInfo(cursor.getLong(0), cursor.getString(1)));
				}
				cursor.close();
			}
		}
		return new HashMap(entries);
	}

	/**
	 * The playlist's name, or null when MediaStore has no playlist with this id.
	 */
	public String getNameById(long id) {
		PlaylistInfo info = (PlaylistInfo) getAllEntries().get(Long.valueOf(id));
		return info == null ? null : info.creator;
	}

	/**
	 * Deletes the Android playlist.
	 */
	public synchronized void removeEntry(long id) {
		resolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, MediaStore.Audio.Playlists._ID + " = ?",
				new String[] { String.valueOf(id) });
		clearCache();
	}

	public synchronized void clearCache() {
		entries = null;
	}

	/**
	 * The id of the Android playlist read from this file (an .m3u), or -1.
	 */
	public long getFileId(String path) {
		Cursor cursor = resolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Playlists._ID }, MediaStore.Audio.Playlists.DATA + " = ?", new String[] { path },
				null);
		long id = -1;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				id = cursor.getLong(0);
			}
			cursor.close();
		}
		return id;
	}

	/**
	 * Stores the Android playlist's files, in play order, as the playlist of this name.
	 */
	public PlaylistModel loadPlaylist(String name, long id) {
		Cursor cursor = resolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", id),
				new String[] { MediaStore.Audio.Playlists.Members.DATA }, null, null,
				MediaStore.Audio.Playlists.Members.PLAY_ORDER);
		if (cursor == null) {
			return null;
		}
		List paths = new ArrayList();
		while (cursor.moveToNext()) {
			paths.add(cursor.getString(0));
		}
		cursor.close();
		return PlaylistManager.getInstance().createPlaylistAt(name, paths, id);
	}
}

package com.selrizo.stubs;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.FileUtils;

/**
 * Stand-in for the device's media scanner, as a Robolectric shadow of
 * MediaScannerConnection.scanFile: on its own thread, as the scanner does, each path given becomes a
 * row of the device's media provider (FakeProviders): an audio file not there yet a song under its
 * canonical path with its tags (read as ShadowTagScannerService reads them), an .m3u file a
 * playlist named after the file with a member for each file it lists (a relative path taken from
 * the .m3u's folder). Then the listener gets the row's content URI, or null for a file that is
 * neither.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerConnection {

	@Implementation
	protected static void scanFile(Context context, final String[] paths, String[] mimeTypes,
			final MediaScannerConnection.OnScanCompletedListener callback) {
		final SQLiteDatabase provider = FakeProviders.db;
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (String path : paths) {
					Uri uri;
					synchronized (FakeProviders.class) {
						if (provider == null || FakeProviders.db != provider) {
							return; // no device booted, or booted again since: the scan went with it
						}
						uri = scan(path);
					}
					if (callback != null) {
						callback.onScanCompleted(path, uri);
					}
				}
			}
		}).start();
	}

	private static Uri scan(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		if (path.toLowerCase().endsWith(".m3u")) {
			return ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, scanPlaylist(file));
		}
		long song = scanSong(file);
		return song < 0 ? null : ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
	}

	/** The song's row, made from its tags when it has none yet; -1 for a file that is no audio. */
	static long scanSong(File file) {
		if (!FileUtils.isScannable(file.getName())) {
			return -1;
		}
		try {
			file = file.getCanonicalFile();
		} catch (IOException e) {
			return -1;
		}
		Cursor known = FakeProviders.db.rawQuery("SELECT _id FROM audio WHERE _data = ?", new String[] { file.getPath() });
		long id = known.moveToFirst() ? known.getLong(0) : -1;
		known.close();
		if (id >= 0) {
			return id;
		}
		String[] tags = ShadowTagScannerService.readTags(file.getPath());
		String title = tags[0].isEmpty() ? FileUtils.getBaseName(file.getName()) : tags[0];
		String album = tags[1].isEmpty() ? MediaStore.UNKNOWN_STRING : tags[1];
		String artist = tags[2].isEmpty() ? MediaStore.UNKNOWN_STRING : tags[2];
		int track = Integer.parseInt("0" + tags[3].replaceAll("/.*|\\D", ""));
		return FakeProviders.song(file.getPath(), title, artist, album, track, tags[6].isEmpty() ? null : tags[6]);
	}

	/** The playlist's row, its members in the order the file lists them. */
	private static long scanPlaylist(File file) {
		FakeProviders.db.execSQL("DELETE FROM playlist_members WHERE playlist_id IN (SELECT _id FROM playlists WHERE _data = ?)",
				new Object[] { file.getPath() });
		FakeProviders.db.delete("playlists", "_data = ?", new String[] { file.getPath() });
		long playlist = FakeProviders.row("playlists", "name", FileUtils.getBaseName(file.getName()), "_data", file.getPath());
		int order = 0;
		try {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				File member = new File(line);
				if (!member.isAbsolute()) {
					member = new File(file.getParentFile(), line);
				}
				long song = member.isFile() ? scanSong(member) : -1;
				if (song >= 0) {
					FakeProviders.row("playlist_members", "playlist_id", playlist, "audio_id", song, "play_order", ++order);
				}
			}
		} catch (Exception e) {
			// an unreadable list keeps the members read so far
		}
		return playlist;
	}
}

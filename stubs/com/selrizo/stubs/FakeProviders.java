package com.selrizo.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Stand-in for the device's media and contacts providers, installed by Device at boot, on an
 * in-memory database: songs (with their artist, album and genre), the albums, artists and genres
 * MediaStore derives from them, Android playlists, contacts, groups and group memberships. As a
 * device's media library, before it answers it takes in the audio files on the mounted external
 * storage that it doesn't hold yet (folders with a .nomedia file left out), made into songs by the
 * media scanner's stand-in (ShadowMediaScannerConnection), which also scans what the app asks it
 * to; tests may set rows directly.
 */
public class FakeProviders extends ContentProvider {
	static SQLiteDatabase db;

	/** Registers both providers on empty tables. */
	public static synchronized void install() {
		if (db != null) {
			db.close();
		}
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT, title_key TEXT,"
				+ " artist TEXT, artist_id INTEGER, artist_key TEXT, album TEXT, album_id INTEGER, album_key TEXT, album_art TEXT,"
				+ " track INTEGER, genre_id INTEGER, is_music INTEGER DEFAULT 1, is_ringtone INTEGER, is_alarm INTEGER,"
				+ " is_notification INTEGER)");
		db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key,"
				+ " COUNT(DISTINCT album_id) AS number_of_albums FROM audio GROUP BY artist_id");
		db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, album_key, artist, artist_id, album_art,"
				+ " COUNT(*) AS numsongs FROM audio GROUP BY album_id");
		db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)");
		db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, _data TEXT)");
		db.execSQL("CREATE TABLE playlist_members (playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, custom_ringtone TEXT)");
		db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY, title TEXT)");
		db.execSQL("CREATE TABLE data (contact_id INTEGER, display_name TEXT, data1 TEXT, mimetype TEXT)");
		Robolectric.setupContentProvider(FakeProviders.class, "media");
		Robolectric.setupContentProvider(FakeProviders.class, "com.android.contacts");
	}

	/** A song; artists, albums and genres get their ids from their names' positions. */
	public static long song(String path, String title, String artist, String album, int track, String genre) {
		ContentValues values = new ContentValues();
		values.put("_data", path);
		values.put("title", title);
		values.put("title_key", title.toLowerCase());
		values.put("artist", artist);
		values.put("artist_id", Math.abs(artist.hashCode() % 1000));
		values.put("artist_key", artist.toLowerCase());
		values.put("album", album);
		values.put("album_id", Math.abs(album.hashCode() % 1000));
		values.put("album_key", album.toLowerCase());
		values.put("track", track);
		if (genre != null) {
			long genreId = Math.abs(genre.hashCode() % 1000);
			db.execSQL("INSERT OR IGNORE INTO genres (_id, name) VALUES (?, ?)", new Object[] { genreId, genre });
			values.put("genre_id", genreId);
		}
		return db.insert("audio", null, values);
	}

	public static long row(String table, Object... columnsAndValues) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
		}
		return db.insert(table, null, values);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/** The table (or subquery) and the condition the URI stands for. */
	private static String[] source(Uri uri) {
		List<String> path = uri.getPathSegments();
		String last = path.get(path.size() - 1);
		if (last.matches("\\d+")) {
			return new String[] { source(Uri.parse(uri.toString().substring(0, uri.toString().lastIndexOf('/'))))[0], "_id = " + last };
		}
		if ("com.android.contacts".equals(uri.getAuthority())) {
			return new String[] { path.get(0), null };
		}
		if (last.equals("members") && path.contains("genres")) {
			return new String[] { "audio", "genre_id = " + Long.parseLong(path.get(path.size() - 2)) };
		}
		if (last.equals("members")) {
			return new String[] { "(SELECT audio.*, play_order FROM audio JOIN playlist_members ON audio._id = audio_id WHERE playlist_id = "
					+ Long.parseLong(path.get(path.size() - 2)) + ")", null };
		}
		if (last.equals("albums") && path.contains("artists")) {
			return new String[] { "albums", "artist_id = " + Long.parseLong(path.get(path.size() - 2)) };
		}
		return new String[] { last.equals("media") ? "audio" : last, null };
	}

	private static String where(String condition, String selection) {
		if (condition == null) {
			return selection;
		}
		return selection == null ? condition : "(" + condition + ") AND (" + selection + ")";
	}

	private static void takeIn(File folder) {
		File[] files = folder.listFiles();
		if (files == null || new File(folder, ".nomedia").exists()) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				takeIn(file);
			} else {
				ShadowMediaScannerConnection.scanSong(file);
			}
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		String[] source = source(uri);
		StringBuilder sql = new StringBuilder("SELECT ");
		sql.append(projection == null ? "*" : String.join(", ", projection)).append(" FROM ").append(source[0]);
		String where = where(source[1], selection);
		if (where != null) {
			sql.append(" WHERE ").append(where);
		}
		if (sortOrder != null) {
			sql.append(" ORDER BY ").append(sortOrder);
		}
		// the rows are read before a new boot may close the database
		synchronized (FakeProviders.class) {
			if ("media".equals(uri.getAuthority()) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				takeIn(Environment.getExternalStorageDirectory());
			}
			Cursor cursor = db.rawQuery(sql.toString(), args);
			cursor.getCount();
			return cursor;
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		String[] source = source(uri);
		return db.update(source[0], values, where(source[1], selection), args);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		String[] source = source(uri);
		return db.delete(source[0], where(source[1], selection), args);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, String.valueOf(db.insert(source(uri)[0], null, values)));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}

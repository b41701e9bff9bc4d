package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.selrizo.components.options.Options;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The device's music library as the music browser reads it: artists, albums, genres and songs from
 * MediaStore, and the rated tracks of T_MEDIA.
 */
public final class MediaLibrary {
	private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

	private MediaLibrary() {
	}

	/**
	 * Track lookups go to the repository.
	 */
	public static TrackRepository getInstance() {
		return TrackRepository.getInstance();
	}

	/**
	 * Columns: id, artist, number of albums. An empty filter lists all artists.
	 */
	public static Cursor queryArtists(String filter, Context context) {
		boolean all = StringUtils.isEmpty(filter);
		return context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST,
						MediaStore.Audio.Artists.NUMBER_OF_ALBUMS },
				all ? null : MediaStore.Audio.Artists.ARTIST + " LIKE ?", all ? null : new String[] { "%" + filter + "%" },
				MediaStore.Audio.Artists.ARTIST_KEY);
	}

	/**
	 * Columns: album id, album key, album, cover art path, number of songs.
	 */
	public static Cursor queryAlbumsByArtist(long artistId, Context context) {
		return context.getContentResolver().query(MediaStore.Audio.Artists.Albums.getContentUri("external", artistId),
				new String[] { MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_KEY, MediaStore.Audio.Albums.ALBUM,
						MediaStore.Audio.Albums.ALBUM_ART, MediaStore.Audio.Albums.NUMBER_OF_SONGS },
				null, null, MediaStore.Audio.Albums.ALBUM_KEY);
	}

	/**
	 * Columns: album id, album, cover art path, number of songs.
	 */
	public static Cursor queryAlbums(Context context) {
		return context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ALBUM_ART,
						MediaStore.Audio.Albums.NUMBER_OF_SONGS },
				null, null, MediaStore.Audio.Albums.ALBUM_KEY);
	}

	/**
	 * Columns: id, name.
	 */
	public static Cursor queryGenres(String filter, Context context) {
		boolean all = StringUtils.isEmpty(filter);
		return context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME },
				all ? null : MediaStore.Audio.Genres.NAME + " LIKE ?", all ? null : new String[] { "%" + filter + "%" },
				MediaStore.Audio.Genres.NAME);
	}

	/**
	 * Columns: artist id, artist; each artist of the genre once.
	 */
	public static Cursor queryArtistsByGenre(long genreId, Context context) {
		Cursor members = context.getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
				new String[] { MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ARTIST }, null, null,
				MediaStore.Audio.Media.ARTIST_KEY);
		if (members == null) {
			return null;
		}
		MatrixCursor artists = new MatrixCursor(new String[] { "_id", "artist" });
		Set seen = new HashSet();
		try {
			while (members.moveToNext()) {
				if (seen.add(Long.valueOf(members.getLong(0)))) {
					artists.addRow(new Object[] { Long.valueOf(members.getLong(0)), members.getString(1) });
				}
			}
		} finally {
			members.close();
		}
		return artists;
	}

	/**
	 * Columns: path, title, id of every music file.
	 */
	public static Cursor queryTracks(String filter, Context context) {
		boolean all = StringUtils.isEmpty(filter);
		return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media._ID },
				MediaStore.Audio.Media.IS_MUSIC + " != 0" + (all ? "" : " AND " + MediaStore.Audio.Media.TITLE + " LIKE ?"),
				all ? null : new String[] { "%" + filter + "%" }, MediaStore.Audio.Media.TITLE_KEY);
	}

	/**
	 * The paths of the album's songs in track order; with an artist, only that artist's songs.
	 */
	public static List getSongsByFilter(AlbumGroup artist, AlbumItem album, Context context) {
		return artist == null ? querySongPaths(MediaStore.Audio.Media.ALBUM_ID + " = ?", new String[] { String.valueOf(album.getId()) }, context)
				: querySongPaths(MediaStore.Audio.Media.ALBUM_ID + " = ? AND " + MediaStore.Audio.Media.ARTIST_ID + " = ?",
						new String[] { String.valueOf(album.getId()), String.valueOf(artist.id) }, context);
	}

	/**
	 * The paths of the artist's songs, by album and track.
	 */
	public static List getSongsByArtists(AlbumGroup artist, Context context) {
		return querySongPaths(MediaStore.Audio.Media.ARTIST_ID + " = ?", new String[] { String.valueOf(artist.id) }, context);
	}

	private static List querySongPaths(String selection, String[] args, Context context) {
		List paths = new ArrayList();
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.DATA }, MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " + selection, args,
				MediaStore.Audio.Media.ALBUM_KEY + ", " + MediaStore.Audio.Media.TRACK);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		return paths;
	}

	/**
	 * The paths of the given items: paths stay as they are, tracks give theirs.
	 */
	public static List getPaths(List items) {
		List paths = new ArrayList(items.size());
		for (Object item : items) {
			paths.add(item instanceof Track ? ((Track) item).getPath() : String.valueOf(item));
		}
		return paths;
	}

	/**
	 * The paths of the tracks with a rating, best first.
	 */
	public static List getRatedTracks() {
		List paths = (List) DatabaseExecutor.execute(new DatabaseAction() {
			@Override
			public Object execute(SQLiteDatabase database) {
				List result = new ArrayList();
				Cursor cursor = database.query("T_MEDIA", new String[] { "FILENAME" }, "RATING > 0", null, null, null,
						"RATING DESC");
				while (cursor.moveToNext()) {
					result.add(cursor.getString(0));
				}
				cursor.close();
				return result;
			}
		});
		return paths == null ? new ArrayList() : paths;
	}

	/**
	 * The album's cover from MediaStore, or the placeholder.
	 */
	public static Drawable getAlbumArt(Context context, long albumId, BitmapDrawable placeholder) {
		try {
			InputStream in = context.getContentResolver().openInputStream(ContentUris.withAppendedId(ALBUM_ART, albumId));
			if (in != null) {
				try {
					Drawable drawable = Drawable.createFromStream(in, null);
					if (drawable != null) {
						return drawable;
					}
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			// no cover for this album
		}
		return placeholder;
	}

	/**
	 * With the fix-encoding option, tag text read as Latin-1 is decoded again in the user's charset.
	 */
	public static String fixEncoding(String text) {
		if (text == null || !Options.fixEncoding || StringUtils.isEmpty(Options.userCharsetEncoding)) {
			return text;
		}
		try {
			return new String(text.getBytes("ISO-8859-1"), Options.userCharsetEncoding);
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * True for a missing tag: empty or MediaStore's "<unknown>".
	 */
	public static boolean isUnknown(String text) {
		return StringUtils.isEmpty(text) || MediaStore.UNKNOWN_STRING.equals(text);
	}

	/**
	 * Hands the file to the media scanner; with wait, returns once it is scanned (10 s at most).
	 */
	public static void scanFile(String path, boolean wait, Context context) {
		final CountDownLatch done = new CountDownLatch(1);
		MediaScannerConnection.scanFile(context, new String[] { path }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String scannedPath, Uri uri) {
						done.countDown();
					}
				});
		if (wait) {
			try {
				done.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}

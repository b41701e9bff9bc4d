package unnamed;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.selrizo.R;

/**
 * Where the mini player finds an album's cover: MediaStore's album art of the album whose artist
 * and name make the album key.
 */
public final class CoverArtUrls {

	private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

	private CoverArtUrls() {
	}

	/**
	 * The image shown while a cover loads, or when there is none.
	 */
	public static int getCoverSize() {
		return R.drawable.album_no_cover;
	}

	/**
	 * The album art URI for the album key (Track.getAlbumKey), or "" when MediaStore has no such
	 * album.
	 */
	public static String buildUrl(String albumKey) {
		Cursor cursor = AppConstants.getAnyContext().getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.ALBUM },
				null, null, null);
		String url = "";
		if (cursor != null) {
			while (url.length() == 0 && cursor.moveToNext()) {
				if (albumKey.equals(cursor.getString(1) + " " + cursor.getString(2))) {
					url = ContentUris.withAppendedId(ALBUM_ART, cursor.getLong(0)).toString();
				}
			}
			cursor.close();
		}
		return url;
	}
}

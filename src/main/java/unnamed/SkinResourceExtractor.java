/*
 * Copies bundled raw resources into files in a directory chosen by the caller. extractSkinFiles
 * writes the skin images, and extractDescriptionFiles writes a description file and a preview
 * image. Each method walks a pair of parallel arrays in which index i links a raw resource id to
 * the file name it is written under. The two arrays of a pair must therefore keep the same length
 * and order. Any exception stops that copy loop, is passed to CrashReporter, and leaves the files
 * already written in place.
 */
package unnamed;

import android.content.Context;

import com.selrizo.R;

import java.io.FileOutputStream;
import java.io.InputStream;

public class SkinResourceExtractor {

	/**
	 * Matched by index to skinResourceIds, so a name added here needs its resource at the same
	 * position there, or files get the wrong content.
	 */
	private static String skinFileNames[] = new String[] { "midori_btn_next_press.png", "midori_btn_next.png",
			"midori_btn_pause_press.png", "midori_btn_pause.png", "midori_btn_play_press.png",
			"midori_btn_play.png", "midori_btn_prev_press.png", "midori_btn_prev.png", "midori_btn_repeat_on_1.png",
			"midori_btn_repeat_on.png", "midori_btn_repeat.png", "midori_btn_shuffle_on.png",
			"midori_btn_shuffle.png", "midori_btn_top_eq_press.png", "midori_btn_top_eq.png",
			"midori_progress_center1.png", "midori_progress_left1.png", "midori_progress_right1.png",
			"midori_select_song.png", "midori_skin_bottom1.png", "midori_skin_shadow_low_2.png",
			"midori_small_pb_bg.png", "midori_small_pb_fg.png", "midori_transparent.png",
			"midori_btn_edit_playlist.png", "midori_btn_edit_playlist_press.png", "midori_btn_lyrics.png",
			"midori_btn_add.png", "midori_btn_bookmark.png", "midori_btn_playlists.png",
			"midori_btn_lyrics_press.png", "midori_btn_add_press.png", "midori_btn_bookmark_press.png",
			"midori_btn_playlists_press.png", "midori_btn_custom.png", "midori_btn_custom_press.png" };

	private static int skinResourceIds[] = new int[] { R.raw.midori_btn_next_press, R.raw.midori_btn_next,
			R.raw.midori_btn_pause_press, R.raw.midori_btn_pause, R.raw.midori_btn_play_press, R.raw.midori_btn_play,
			R.raw.midori_btn_prev_press, R.raw.midori_btn_prev, R.raw.midori_btn_repeat_on_1,
			R.raw.midori_btn_repeat_on, R.raw.midori_btn_repeat, R.raw.midori_btn_shuffle_on, R.raw.midori_btn_shuffle,
			R.raw.midori_btn_top_eq_press, R.raw.midori_btn_top_eq, R.raw.midori_progress_center1,
			R.raw.midori_progress_left1, R.raw.midori_progress_right1, R.raw.midori_select_song,
			R.raw.midori_skin_bottom1, R.raw.midori_skin_shadow_low_2, R.raw.midori_small_pb_bg,
			R.raw.midori_small_pb_fg, R.raw.midori_transparent, R.raw.midori_btn_edit_playlist,
			R.raw.midori_btn_edit_playlist_press, R.raw.midori_btn_lyrics, R.raw.midori_btn_add,
			R.raw.midori_btn_bookmark, R.raw.midori_btn_playlists, R.raw.midori_btn_lyrics_press,
			R.raw.midori_btn_add_press, R.raw.midori_btn_bookmark_press, R.raw.midori_btn_playlists_press,
			R.raw.midori_btn_custom, R.raw.midori_btn_custom_press };

	/**
	 * Paired by index with descriptionResourceIds: the first id is written as description.xml, the
	 * second as preview.png.
	 */
	private static String descriptionFileNames[] = new String[] { "description.xml", "preview.png" };

	private static int descriptionResourceIds[] = new int[] { R.raw.description, R.raw.midori_preview };

	/**
	 * The destination is joined to each name with no separator added, so it must end with one;
	 * "/sdcard/skin/" plus "midori_btn_next.png" gives the full path.
	 */
	public static void extractSkinFiles(Context context, String destination) {
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			for (int i = 0; i < skinResourceIds.length; i++) {
				inputStream = context.getResources().openRawResource(skinResourceIds[i]);
				// The buffer is sized from available() and filled by one read call, and the whole
				// buffer is then written in a single write.
				byte[] buffer = new byte[inputStream.available()];
				inputStream.read(buffer);
				inputStream.close();
				// FileOutputStream replaces any existing file of the same name, so running
				// extraction again overwrites earlier copies.
				fileOutputStream = new FileOutputStream(destination + skinFileNames[i]);
				fileOutputStream.write(buffer);
				// Closing both streams inside the loop lets each iteration open fresh ones; the
				// finally block closes whichever stream was still open when an exception struck.
				fileOutputStream.close();
			}
		} catch (Exception e) {
			CrashReporter.report(e);
		} finally {
			IoUtils.closeQuietly(inputStream);
			IoUtils.closeQuietly(fileOutputStream);
		}
	}

	/**
	 * Same copy procedure as extractSkinFiles, applied to the description pair of arrays.
	 */
	public static void extractDescriptionFiles(Context context, String destination) {
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			for (int i = 0; i < descriptionResourceIds.length; i++) {
				inputStream = context.getResources().openRawResource(descriptionResourceIds[i]);
				byte[] buffer = new byte[inputStream.available()];
				inputStream.read(buffer);
				inputStream.close();
				fileOutputStream = new FileOutputStream(destination + descriptionFileNames[i]);
				fileOutputStream.write(buffer);
				fileOutputStream.close();
			}
		} catch (Exception e) {
			CrashReporter.report(e);
		} finally {
			IoUtils.closeQuietly(inputStream);
			IoUtils.closeQuietly(fileOutputStream);
		}
	}
}

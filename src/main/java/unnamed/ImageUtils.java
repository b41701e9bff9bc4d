package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Cover image helpers: scaling, the images of a folder, embedded art and downloads.
 */
public class ImageUtils {

	/**
	 * Scales down to fit maxWidth x maxHeight, keeping the aspect ratio; a bitmap that fits is
	 * returned as it is.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
		if (bitmap == null || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
			return bitmap;
		}
		float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/**
	 * The image files (AppConstants.IMAGE_EXTENSIONS) in a folder, with its subfolders when
	 * recursive; never null.
	 */
	public static File[] listImages(File dir, boolean recursive) {
		ArrayList<File> images = new ArrayList<File>();
		collectImages(dir, recursive, images);
		return images.toArray(new File[images.size()]);
	}

	private static void collectImages(File dir, boolean recursive, List<File> images) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				if (recursive) {
					collectImages(file, true, images);
				}
			} else {
				for (String ext : AppConstants.IMAGE_EXTENSIONS) {
					if (file.getName().toLowerCase().endsWith(ext)) {
						images.add(file);
						break;
					}
				}
			}
		}
	}

	/**
	 * The picture stored in the audio file's tags, scaled to reqWidth; null when there is none.
	 */
	public static Bitmap loadEmbeddedCover(File songFile, int reqWidth) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(songFile.getPath());
			byte[] data = retriever.getEmbeddedPicture();
			return data == null ? null : scaleBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), reqWidth, Integer.MAX_VALUE);
		} catch (RuntimeException e) {
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				// already released
			}
		}
	}

	/**
	 * Deletes the downloaded covers in COVER_ART_DIR; true when none is left.
	 */
	public static boolean removeCoverArt() {
		boolean removed = true;
		for (File file : listImages(new File(AppConstants.COVER_ART_DIR), false)) {
			removed &= file.delete();
		}
		return removed;
	}

	/**
	 * The body of a GET, or null on failure or when the task is cancelled (task may be null).
	 */
	public static byte[] downloadBytes(String url, OneShotTask task) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setRequestProperty("User-Agent", IoUtils.buildUserAgent());
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					if (task != null && task.isCancelled()) {
						return null;
					}
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Saves a download; false when nothing was saved.
	 */
	public static boolean downloadToFile(String url, File file, OneShotTask task) {
		byte[] data = downloadBytes(url, task);
		if (data == null || data.length == 0) {
			return false;
		}
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			CrashReporter.report(e);
			return false;
		}
	}
}

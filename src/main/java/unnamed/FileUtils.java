package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;

import com.selrizo.components.options.Options;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.Comparator;
import java.util.Properties;

/**
 * File helpers: storage state, properties files, copying and deleting, and the paths of the
 * per-skin button action files under SETTINGS_DIR.
 */
public class FileUtils {

	/**
	 * Returned by deleteFile when the file is still there afterwards.
	 */
	public static final String NOT_REMOVED = "not removed";

	/**
	 * Orders files by name, ignoring case.
	 */
	public static final Comparator<File> FILE_COMPARATOR = new Comparator<File>() {
		@Override
		public int compare(File a, File b) {
			return a.getName().compareToIgnoreCase(b.getName());
		}
	};

	public static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean fileExists(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean isDirectory(File file) {
		return file != null && file.isDirectory();
	}

	/**
	 * True for the root of the file system, whose path already ends with the separator.
	 */
	public static boolean isFileRoot(File dir) {
		return dir.getParentFile() == null;
	}

	/**
	 * Folders, so that the user can walk to a playlist, and .m3u files.
	 */
	public static boolean isPlaylistFile(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(AppConstants.M3U_EXT);
	}

	/**
	 * Audio files whose tags the scanner reads.
	 */
	public static boolean isScannable(String fileName) {
		return fileName != null && MediaFileFilter.isAudioFile(fileName);
	}

	/**
	 * "/sdcard/music/a.mp3" gives "a.mp3".
	 */
	public static String getFileName(String path) {
		return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * "/sdcard/music/a.mp3" gives "a".
	 */
	public static String getBaseName(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * Deletes a file or a folder with its contents. Returns NOT_REMOVED when it is still there,
	 * else null.
	 */
	public static String deleteFile(File file) {
		if (file.isDirectory()) {
			deleteDirectory(file);
		}
		return file.delete() || !file.exists() ? null : NOT_REMOVED;
	}

	public static String deleteFile(String path) {
		return deleteFile(new File(path));
	}

	public static void deleteDirectory(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteFile(file);
			}
		}
		dir.delete();
	}

	/**
	 * Returns null when the file can't be read.
	 */
	public static byte[] readBytes(String path) {
		File file = new File(path);
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				byte[] data = new byte[(int) file.length()];
				int read = 0;
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0) {
						break;
					}
					read += n;
				}
				return data;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public static void copyChannel(ReadableByteChannel src, WritableByteChannel dest) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocateDirect(16 * 1024);
		while (src.read(buffer) != -1) {
			buffer.flip();
			dest.write(buffer);
			buffer.compact();
		}
		buffer.flip();
		while (buffer.hasRemaining()) {
			dest.write(buffer);
		}
	}

	/**
	 * Backup entries are relative to the app folder, and its database is named after that folder:
	 * with folders "old" and "new", "/old.db" gives "/new.db"; other names stay.
	 */
	public static String mapEntryPath(String entryName, String oldFolder, String newFolder) {
		if (entryName.startsWith("/" + oldFolder + ".")) {
			return "/" + newFolder + entryName.substring(oldFolder.length() + 1);
		}
		return entryName;
	}

	/**
	 * Copies a properties file line by line, with paths under the old app folder moved to the new
	 * one.
	 */
	public static void copyProperties(InputStream in, OutputStream out, String oldFolder, String newFolder) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
		Writer writer = new OutputStreamWriter(out, "ISO-8859-1");
		String line;
		while ((line = reader.readLine()) != null) {
			if (oldFolder != null && newFolder != null) {
				line = line.replace("/" + oldFolder + "/", "/" + newFolder + "/");
			}
			writer.write(line);
			writer.write('\n');
		}
		writer.flush();
	}

	/**
	 * An empty set when the file is missing or unreadable.
	 */
	public static Properties loadProperties(String path) {
		Properties properties = new Properties();
		try {
			FileInputStream in = new FileInputStream(path);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// missing file: no entries
		}
		return properties;
	}

	/**
	 * Creates the parent folders; failures are reported.
	 */
	public static void saveProperties(String path, Properties properties) {
		try {
			new File(path).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(path);
			try {
				properties.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			CrashReporter.report(e);
		}
	}

	/**
	 * The skin file shown in the current orientation, or "Music" for the built-in music view.
	 */
	public static String getCurrentSkinPath() {
		if (Options.showMusicView) {
			return AppConstants.MUSIC_SKIN;
		}
		boolean landscape = Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		return landscape ? Options.customViewFileNameLandscape : Options.customViewFileNamePortrait;
	}

	/**
	 * The button action file of a skin: SETTINGS_DIR/skin/actionbuttons.properties.
	 */
	public static String getContextFilePath(String skin) {
		return AppConstants.SETTINGS_DIR + "/" + skin + AppConstants.ACTION_BUTTONS_FILE;
	}

	/**
	 * The button image file of a skin: SETTINGS_DIR/skin/imagesbuttons.properties.
	 */
	public static String getContextBackupPath(String skin) {
		return AppConstants.SETTINGS_DIR + "/" + skin + AppConstants.IMAGE_BUTTONS_FILE;
	}

	public static String getConfigPath() {
		return getContextFilePath(getBaseName(getCurrentSkinPath()));
	}

	public static String getBackupPath() {
		return getContextBackupPath(getBaseName(getCurrentSkinPath()));
	}

	public static Properties loadThemeProperties(String skin) {
		return loadProperties(getContextFilePath(skin));
	}

	/**
	 * Creates an empty button action file for the current skin.
	 */
	public static void createConfig() {
		saveProperties(getConfigPath(), new Properties());
	}
}

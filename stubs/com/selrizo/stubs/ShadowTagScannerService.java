package com.selrizo.stubs;

import android.os.Environment;

import com.selrizo.tagger.TagScannerService;

import java.io.File;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stand-in for the native tag reader of the library "loader" behind TagScannerService, as a
 * Robolectric shadow: getTags reads the file with jaudiotagger and gives title, album, artist,
 * track number, lyrics and duration (ms) as character rows, as the native reader does. The device's
 * storage roots (/mnt, /storage) are this machine's emulated external storage.
 */
@Implements(TagScannerService.class)
public class ShadowTagScannerService extends ShadowService {
	private static final FieldKey[] FIELDS = { FieldKey.TITLE, FieldKey.ALBUM, FieldKey.ARTIST, FieldKey.TRACK,
			FieldKey.LYRICS };

	static {
		Logger.getLogger("org.jaudiotagger").setLevel(Level.OFF);
	}

	@RealObject
	private TagScannerService service;

	@Implementation
	protected void startScan(boolean scanModifiedFilesOnly) {
		Arrays.fill(TagScannerService.STORAGE_ROOTS, Environment.getExternalStorageDirectory().getAbsolutePath());
		reflector(ScannerReflector.class, service).startScan(scanModifiedFilesOnly);
	}

	@Implementation
	protected static int[][] getTags(String path) {
		String[] values = readTags(path);
		int[][] rows = new int[FIELDS.length + 1][];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new int[values[i].length()];
			for (int j = 0; j < rows[i].length; j++) {
				rows[i][j] = values[i].charAt(j);
			}
		}
		return rows;
	}

	/**
	 * Title, album, artist, track number, lyrics, duration (ms) and genre of the file, each empty
	 * where it has none; the native reader gives all but the genre.
	 */
	static String[] readTags(String path) {
		String[] values = new String[FIELDS.length + 2];
		Arrays.fill(values, "");
		try {
			AudioFile file = AudioFileIO.read(new File(path));
			Tag tag = file.getTag();
			for (int i = 0; tag != null && i < FIELDS.length; i++) {
				values[i] = tag.getFirst(FIELDS[i]);
			}
			values[FIELDS.length] = String.valueOf(Math.round(file.getAudioHeader().getPreciseTrackLength() * 1000));
			values[FIELDS.length + 1] = tag == null ? "" : tag.getFirst(FieldKey.GENRE);
		} catch (Exception e) {
			// an unreadable file has empty tags
		}
		return values;
	}

	@ForType(TagScannerService.class)
	interface ScannerReflector {
		@Direct
		void startScan(boolean scanModifiedFilesOnly);
	}
}

package unnamed;

import com.selrizo.tagger.TagScannerService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Walks a storage root for media files. Hidden folders, folders holding a .nomedia file and the
 * system paths of TagScannerService.EXCLUDED_PATHS are skipped; each folder is entered once, so
 * links can't loop.
 */
public class FolderScanner {
	private static final List EXCLUDED = Arrays.asList(TagScannerService.EXCLUDED_PATHS);

	private final String root;
	private final ArrayList scannedIds = new ArrayList();
	private final HashSet scannedFolders = new HashSet();
	private final HashSet visited = new HashSet();

	public FolderScanner(String root) {
		this.root = root;
	}

	public void scan() {
		scanFolder(new File(root));
	}

	/**
	 * The paths of the media files found.
	 */
	public ArrayList getScannedIds() {
		return scannedIds;
	}

	/**
	 * The folders that hold media files.
	 */
	public HashSet getScannedFolders() {
		return scannedFolders;
	}

	private void scanFolder(File folder) {
		String path = folder.getAbsolutePath();
		if (EXCLUDED.contains(path) || folder.getName().startsWith(".") || new File(folder, ".nomedia").exists()) {
			return;
		}
		try {
			if (!visited.add(folder.getCanonicalPath())) {
				return;
			}
		} catch (IOException e) {
			return;
		}
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				scanFolder(file);
			} else if (MediaFileFilter.isMediaFile(file.getName())) {
				scannedIds.add(file.getAbsolutePath());
				scannedFolders.add(path);
			}
		}
	}
}

package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The file system observer's walk: FolderScanner over each of the scanner's roots, collecting the
 * media files and the folders that hold them.
 */
public abstract class FileScanner {
	private final String[] roots;
	private final ArrayList folders = new ArrayList();
	private final LinkedHashSet files = new LinkedHashSet();

	protected FileScanner(String[] roots) {
		this.roots = roots;
	}

	public void scan() {
		for (String root : roots) {
			FolderScanner scanner = new FolderScanner(root);
			scanner.scan();
			files.addAll(scanner.getScannedIds());
			for (Object folder : scanner.getScannedFolders()) {
				if (!folders.contains(folder)) {
					folders.add(folder);
				}
			}
		}
	}

	/**
	 * The folders that hold media files.
	 */
	public ArrayList getFolders() {
		return folders;
	}

	/**
	 * The paths of the media files, in the order found.
	 */
	public LinkedHashSet getFiles() {
		return files;
	}

	public List getScanRoots() {
		return Arrays.asList(roots);
	}
}

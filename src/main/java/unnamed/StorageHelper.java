package unnamed;

import com.selrizo.components.options.Options;

/**
 * Makes the download folder of the current mode (DAR.fm recordings or podcasts) before it is
 * written to or scanned.
 */
public class StorageHelper {

	public static void prepare() {
		IoUtils.createDirectoryPath(Options.darFmMode ? Options.DARFMDownloadFolder : Options.podcastDownloadFolder);
	}
}

package unnamed;

import android.content.Context;

import com.selrizo.components.options.Options;

/**
 * The DAR.fm mode's scan: only the recordings' download folder, or the given root.
 */
public class DarFmFileScanner extends FileScanner {

	public DarFmFileScanner(Context context, String root) {
		super(new String[] { root != null ? root : Options.DARFMDownloadFolder });
	}
}

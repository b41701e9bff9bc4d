package unnamed;

import android.content.Context;
import android.os.Environment;

import com.selrizo.tagger.TagScannerService;

/**
 * The music player's scan: the device's storage roots (the external storage on Android 2.2 and
 * older), as the tag scanner walks them, or the given root.
 */
public class DefaultFileScanner extends FileScanner {

	public DefaultFileScanner(Context context, String root) {
		super(root != null ? new String[] { root } : TagScannerService.isLegacySdk()
				? new String[] { Environment.getExternalStorageDirectory().getAbsolutePath() }
				: TagScannerService.STORAGE_ROOTS.clone());
	}
}

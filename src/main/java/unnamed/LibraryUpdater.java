package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selrizo.tagger.TagScannerService;

/**
 * Brings the library in step after the file system observer synced T_MEDIA and T_FILEBROWSER.
 */
public final class LibraryUpdater {
	private static int progress;

	private LibraryUpdater() {
	}

	/**
	 * Drops the cached tracks, so that the library reads the synced rows.
	 */
	public static void refresh(Context context) {
		TrackRepository.getInstance().clearCache();
	}

	/**
	 * The library update's progress in percent; 0 when none runs.
	 */
	public static void setProgress(Context context, int percent) {
		progress = percent;
	}

	/**
	 * The files changed: the folder views reload. The tag scan scheduled for the changes
	 * announces its end itself, so announceFinished asks nothing more here.
	 */
	public static void onFilesChanged(Context context, boolean announceFinished) {
		context.sendBroadcast(new Intent(TagScannerService.SCAN_FOLDERS_COMPLETED_ACTION));
	}
}

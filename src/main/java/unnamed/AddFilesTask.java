/*
 * Gathers a list of path strings and turns it into a playlist's track list, then asks the
 * controller to redraw. A folder in the list is replaced by the media paths that
 * PlaylistManager.listMediaPaths finds under it, with true passed as its second argument, and any
 * other entry is kept as given. The collected paths become track ids through TrackRepository and
 * go to replaceTracks for the playlist found by id.
 */
package unnamed;

import com.selrizo.gui.playlists.PlaylistsManagerController;
import com.selrizo.playback.idl.PlaylistModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Worker: appends the picked files, and the media files below picked folders, to the playlist.
 */
public class AddFilesTask implements Runnable {

	final PlaylistsManagerController controller;
	final List files;
	final long playlistId;

	public AddFilesTask(PlaylistsManagerController controller, List files, long playlistId) {
		this.controller = controller;
		this.files = files;
		this.playlistId = playlistId;
	}

	@Override
	public void run() {
		PlaylistManager manager = PlaylistManager.getInstance();
		List paths = new ArrayList();
		if (files != null) {
			for (Object file : files) {
				// Each entry is cast to String, so a list holding any other type throws
				// ClassCastException here.
				if (new File((String) file).isDirectory()) {
					paths.addAll(manager.listMediaPaths((String) file, true));
				} else {
					paths.add(file);
				}
			}
		}
		PlaylistModel model = manager.getPlaylist(playlistId);
		// A missing playlist or an empty path list skips the update, but the refresh below is
		// still posted.
		if (model != null && !paths.isEmpty()) {
			manager.replaceTracks(model, TrackRepository.getInstance().getIdsByPath(paths));
		}
		controller.runOnUiThread(new RefreshAfterDeleteTask(controller, playlistId));
	}
}

package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.video.VideoActivity;

/**
 * The video screen's history menu: undo and redo a seek, open the bookmarks or the history.
 */
public class MenuClickListener implements DialogInterface.OnClickListener {

	final VideoActivity activity;

	public MenuClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			VideoActivity.seekPreviousBookmark(activity);
			break;
		case 1:
			VideoActivity.seekNextBookmark(activity);
			break;
		case 2:
			VideoActivity.openBookmarks(activity);
			break;
		case 3:
			VideoActivity.openHistory(activity);
			break;
		default:
			break;
		}
	}
}

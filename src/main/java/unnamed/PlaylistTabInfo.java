package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * One tab of the playlists screen: the kinds of playlist it shows (a visibility mask), the activity
 * that shows them, its tag and label.
 */
public class PlaylistTabInfo {

	public final int type;
	public final Class activityClass;
	public final String tag;
	public final String label;

	public PlaylistTabInfo(int type, Class activityClass, String tag, String label, Drawable icon, Context context,
			Bundle extras) {
		this.type = type;
		this.activityClass = activityClass;
		this.tag = tag;
		this.label = label;
	}
}

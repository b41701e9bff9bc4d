package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.selrizo.Strings;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.playlists.playback.PlaylistQueue;

import java.util.TreeSet;

/**
 * The Vega screen's panel listing the tracks queued to play next, in playlist order.
 */
public class QueueView extends TextView {
	final VegaController controls;

	public QueueView(Context context, VegaController controls) {
		super(context);
		this.controls = controls;
		setTextColor(Color.WHITE);
		setBackgroundColor(0xC0000000);
		setVisibility(GONE);
	}

	/**
	 * Lists the queue as it is now and shows the panel.
	 */
	public void show() {
		StringBuilder text = new StringBuilder();
		PlaylistQueue queue = PlayerServiceClient.getPlaylistQueue();
		PlaylistModel playlist = PlayerServiceClient.getPlaylist();
		if (queue != null && playlist != null) {
			for (Object position : new TreeSet(queue.getPositions())) {
				text.append(playlist.getTrack(((Integer) position).intValue()).visualName).append('\n');
			}
		}
		setText(text.length() > 0 ? text.toString().trim() : Strings.NO_ITEMS);
		setVisibility(VISIBLE);
	}

	/**
	 * Hides the panel; 1 when the user closed it, 0 when the screen reset it.
	 */
	public void hide(int cause) {
		setVisibility(GONE);
	}
}

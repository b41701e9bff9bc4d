package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;

/**
 * The video screen's player view: the platform's video view, which tells its overlay of taps.
 */
public class VideoView extends android.widget.VideoView {

	private VideoOverlay overlay;

	public VideoView(Context context) {
		super(context);
	}

	public void setOverlay(VideoOverlay overlay) {
		this.overlay = overlay;
	}

	public void setVideoUri(Uri uri) {
		setVideoURI(uri);
	}

	public void stop() {
		stopPlayback();
	}

	/**
	 * The position, in milliseconds, kept for the video's next opening.
	 */
	public int getPlaybackPosition() {
		return getCurrentPosition();
	}

	public void resetPosition(int position) {
		seekTo(position);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && overlay != null) {
			overlay.onTap();
		}
		return true;
	}
}

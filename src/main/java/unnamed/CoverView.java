package unnamed;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * The player screen a MainController drives: cover, title, play state and the playlist under it.
 * PlayerLayout (Vega) and MusicViewController implement it.
 */
public interface CoverView {
	void setBitmap(Bitmap bitmap);

	/**
	 * Puts a cover into one slot of the screen (0 previous, 1 current, 2 next).
	 */
	void setBitmapAt(Bitmap bitmap, int position);

	/** Redraws the shuffle state. */
	void refresh();

	/** Redraws the equalizer state. */
	void hide();

	/** Redraws the repeat state. */
	void show();

	ImageView getImageView();

	PlaylistListView getArtwork();

	void stopAnimations();

	int getViewState();

	void setStatusText(String text);

	void resetImage();

	void animateSwap(Animation fadeIn, Animation fadeOut);

	void setAnimations(Animation swipeIn, Animation swipeOut);

	/**
	 * Shows the play state: true while playing (the button offers pause).
	 */
	void setLoading(boolean loading);

	int getIndex();

	void setTitle(String title);

	void clearAnimation();
}

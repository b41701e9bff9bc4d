/*
 * Contract for a view that shows artwork bitmaps, with a title, loading state, visibility, a
 * position index and swaps done with a pair of in and out animations.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.widget.ImageView;

public interface ViewRefresher {
	public ImageView getImageView();
	public PlaylistListView getArtwork();
	public void setAnimations(Animation inAnim, Animation outAnim);
	public void setLoading(boolean isLoading);
	public void clearAnimation();
	public void resetImage();
	public void setBitmap(Bitmap b);
	public void animateSwap(Animation inAnim, Animation outAnim);
	public int getIndex();
	public void refresh();
	public void setTitle(String text);
	public void hide();
	public void show();
	/**
	 * Unlike setBitmap, this takes a position i for the bitmap.
	 */
	public void setBitmapAt(Bitmap b, final int i);
}

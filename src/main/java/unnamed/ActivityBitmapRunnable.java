package unnamed;

import android.graphics.Bitmap;

import com.selrizo.MediaControlActivity;

/**
 * Runnable that sets the cover image of the media control view.
 */
public class ActivityBitmapRunnable implements Runnable
{
  final MediaControlActivity activity;
  final Bitmap bitmap;

  public ActivityBitmapRunnable(MediaControlActivity activity, Bitmap bitmap)
  {
    this.activity = activity;
    this.bitmap = bitmap;
  }

  @Override
  public void run()
  {
    // The view is looked up through the static accessor when run; the stored activity is not used.
    MediaControlActivity.getVisualizerView().setCover(bitmap);
  }
}

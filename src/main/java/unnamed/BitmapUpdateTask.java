/*
 * One-shot task that passes a single Bitmap argument, together with the stored activity, to
 * MediaControlActivity.updateArt.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selrizo.MediaControlActivity;

public class BitmapUpdateTask extends OneShotTask
{
  final MediaControlActivity activity;

  public BitmapUpdateTask(MediaControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void execute(Object... params)
  {
    // Null, empty, multiple or non-Bitmap arguments are ignored and nothing is updated.
    if(params != null && params.length == 1 && params[0] instanceof Bitmap)
    {
      MediaControlActivity.updateArt(activity, (Bitmap)params[0]);
    }
  }
}

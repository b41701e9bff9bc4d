package unnamed;

import com.selrizo.MediaControlActivity;

/**
 * Runnable that sets the title text of the media control view.
 */
public class ActivityStringRunnable implements Runnable
{
  /**
   * The stored activity is never read here; run() reaches the view through the static
   * getVisualizerView(), evaluated only when run.
   */
  final MediaControlActivity activity;
  final String text;

  /**
   * Constructs a new runnable that will show the given text as the title of the media control view.
   * @param text Text to display
   */
  public ActivityStringRunnable(MediaControlActivity activity, String text)
  {
    this.activity = activity;
    this.text = text;
  }


  @Override
  public void run()
  {
    MediaControlActivity.getVisualizerView().setTitle(text);
  }
}

package unnamed;

import com.selrizo.MediaControlActivity;

/**
 * Runnable that sets the title text of the media control view.
 */
public class ActivityStringRunnableCopy implements Runnable
{
  /**
   * Behaves like ActivityStringRunnable: the title goes to whatever view the static
   * getVisualizerView() returns at run time, not through activity.
   */
  final MediaControlActivity activity;
  final String text;

  /**
   * Constructs a new runnable that will show the given text as the title of the media control view.
   * @param text Text to display
   */
  public ActivityStringRunnableCopy(MediaControlActivity activity, String text)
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

/*
 * Passes every click on the view it is attached to straight to the about activity's initialize
 * method.
 */
package unnamed;

import android.view.View;

import com.selrizo.gui.about.AboutActivity;

public class AboutClickListener implements View.OnClickListener
{
  final AboutActivity activity;
  public AboutClickListener(AboutActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void onClick(View v)
  {
    activity.initialize();
  }
}

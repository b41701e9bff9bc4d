/*
 * Shows the lite version dialog on the given activity through showDialogSafely whenever it is run.
 */
package unnamed;

import android.app.Activity;

public final class DialogRunner implements Runnable
{
  final Activity activity;
  
  public DialogRunner(Activity activity) {
	this.activity = activity;
}

@Override
	public void run()
	{
		ContactRingtoneTools.showDialogSafely(Dialogs.liteVersionDialog(activity));
	}
}

/*
 * Dialog callback that resets the controller's failed articles and then finishes the controller.
 * It does the same whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.rss.updateoptions.UpdateOptionsController;

public class UpdateOptionsClickListener implements DialogInterface.OnClickListener
{
	public UpdateOptionsClickListener(UpdateOptionsController updateOptionsController)
	{
		this.controller = updateOptionsController;
	}

	final UpdateOptionsController controller;

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		// The button index is not read.
		UpdateOptionsController.resetFailedArticles(controller);
		controller.finish();
	}
}

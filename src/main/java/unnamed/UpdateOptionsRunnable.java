/*
 * Runnable that saves the application options through AppInit.saveOptions each time it runs.
 */
package unnamed;

import com.selrizo.gui.rss.updateoptions.UpdateOptionsController;

public class UpdateOptionsRunnable implements Runnable
{
	public UpdateOptionsRunnable(UpdateOptionsController updateOptionsController)
	{
		this.controller = updateOptionsController;
	}

	final UpdateOptionsController controller;

	@Override
	public void run()
	{
		AppInit.saveOptions();
	}
}

/*
 * Menu action that marks an item and moves on to deleting it: it turns off the pending refresh,
 * moves an item in state 0 to state 1, clears the pending item, repaints the list on the UI
 * thread, and then either goes straight to the bookmark step or shows dialog 2.
 */
package unnamed;

import com.selrizo.components.options.Options;
import com.selrizo.gui.openfile.OpenFileController;

public class FolderDeleteTask extends NamedTask
{
  final OpenFileController controller;
  final FileItem item;

  public FolderDeleteTask(OpenFileController controller, String title, FileItem item)
  {
    super(title);
    this.controller = controller;
    this.item = item;
  }

  @Override
  public void execute()
  {
	  OpenFileController.setRefreshPending(controller, false);
    // Only state 0 changes; an item already in another state keeps that state.
    if(item.getState() == 0)
      item.setState(1);
    OpenFileController.getBrowseState(controller).pendingItem = null;
    controller.runOnUiThread(new InvalidateViewsRunnable(this));
    if(Options.skipDeleteFromSdCardConfirmation) {
	    controller.setupFirstRunEncoding();
	    OpenFileController.confirmDeleteBookmarks(controller);
    } else {
	    // removeDialog discards the managed dialog, so showDialog builds it afresh instead of
	    // reusing the old one.
	    controller.removeDialog(2);
	    controller.showDialog(2);
      }
  }
}

/*
 * Menu action that opens the ringtone dialog for the item the browser has focused; it builds the
 * dialog from the layout view's context and that item's path and shows it through
 * showDialogSafely.
 */
package unnamed;

import com.selrizo.gui.openfile.OpenFileController;

public class FileActionTask extends NamedTask {
	final OpenFileController controller;
  public FileActionTask(OpenFileController controller, String title)
  {
    super(title);
    this.controller = controller;
  }
  @Override
  public void execute() {
	  ContactRingtoneTools.showDialogSafely(Dialogs.ringtoneDialog(
        OpenFileController.getLayoutView(controller).getContext(), 
				OpenFileController.getItemPath(controller, OpenFileController.getBrowseState(controller).getFocusedItem())));
  }
}

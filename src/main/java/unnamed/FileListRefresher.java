/*
 * Refills the file list from the browse state's children, shows the current path and clears the
 * current item; after a return from a subfolder it also scrolls the list to that folder.
 */
package unnamed;

import com.selrizo.Strings;
import com.selrizo.gui.openfile.OpenFileController;

import java.util.ArrayList;
import java.util.Iterator;

public class FileListRefresher
  implements Runnable
{
  final OpenFileController controller;

  public FileListRefresher(OpenFileController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    controller.migrateOptions();

    // The list gets a copy of the children, so later changes to the browse state's list do not
    // change what it shows.
    OpenFileController.getLayoutView(controller).setItems(new ArrayList(OpenFileController.getBrowseState(controller).getChildren()));
    OpenFileController.getLayoutView(controller).getPathView().setText(Strings.OPEN_FILE_CURRENT_FOLDER + OpenFileController.getBrowseState(controller).getPath());
    OpenFileController.setCurrentItem(controller, -1);

    // Finds the child named lastFolderName and selects the row above it: a match at index 5
    // selects 4, and a match at 0 selects 0. The name is cleared only on a match, so a folder that
    // is not found stays set for the next refresh.
    if (OpenFileController.getLastFolderName(controller) != null) {
      int i = 0;
      Iterator iterator = OpenFileController.getBrowseState(controller).getChildren().iterator();
      while (iterator.hasNext()) {
        FileItem item = (FileItem)iterator.next();
        if (OpenFileController.getLastFolderName(controller).equals(item.getName())) {
          OpenFileController.getLayoutView(controller).getListView().setSelection(i > 0 ? i - 1 : i);

          OpenFileController.setLastFolderName(controller, null);

          return;
        }
        ++i;
      }
    }
  }
}

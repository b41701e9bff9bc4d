/*
 * Handles the button that deletes old bookmarks: it always calls sendTrace on the controller, and
 * when confirmation is to be skipped it saves deleting old bookmarks from files as the stored
 * choice.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.components.options.Options;
import com.selrizo.gui.openfile.OpenFileController;

public class BookmarkDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final OpenFileController controller;

  public BookmarkDeleteConfirmListener(OpenFileController controller)
  {
    this.controller = controller;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    controller.sendTrace();
    if(Options.skipDeleteOldBookmarksConfirmation){
        Options.deleteOldBookMarksFromFiles = true;    
        AppInit.saveOptions();
    }
  }
}

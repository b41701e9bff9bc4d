/*
 * When the dialog is cancelled, drops the browse state's pending item and refreshes the select
 * button so it shows that nothing is pending.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.openfile.OpenFileController;

public class DialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final OpenFileController controller;

  public DialogCancelListener(OpenFileController controller) {
    this.controller = controller;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    OpenFileController.getBrowseState(this.controller).pendingItem = null;
    OpenFileController.updateSelectButton(this.controller);
  }
}

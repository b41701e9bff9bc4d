/*
 * Runs the NamedTask at the tapped position in a dialog's item list; which is used as the index,
 * so the actions list must line up with the dialog items.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.openfile.OpenFileController;

import java.util.ArrayList;

public class ActionDialogClickListener
  implements DialogInterface.OnClickListener
{
  final OpenFileController controller;
  final ArrayList actions;

  public ActionDialogClickListener(OpenFileController controller, ArrayList actions)
  {
    this.controller = controller;
    this.actions = actions;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    ((NamedTask) actions.get(which)).execute();
  }
}

/*
 * Repaints every visible row of the controller's list view, reaching the controller through the
 * owning FolderDeleteTask.
 */
package unnamed;

import com.selrizo.gui.openfile.OpenFileController;

class InvalidateViewsRunnable
  implements Runnable
{
  final FolderDeleteTask owner;

  InvalidateViewsRunnable(FolderDeleteTask owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    OpenFileController.getLayoutView(this.owner.controller).getListView().invalidateViews();
  }
}

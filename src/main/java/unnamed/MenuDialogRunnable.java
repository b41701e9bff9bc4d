/*
 * Shows the list's long-press menu, a dialog with the single entry Strings.SEARCH whose taps go to
 * a SearchMenuClickListener built on this runnable.
 */
package unnamed;

import com.selrizo.Strings;

class MenuDialogRunnable
  implements Runnable
{
  final SelectableListView owner;

  MenuDialogRunnable(SelectableListView owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
	  String items[] = new String[1];
	    items[0] = Strings.SEARCH;
	  ContactRingtoneTools.showDialogSafely(Dialogs.listDialog(this.owner.activity, "菜单", items, new SearchMenuClickListener(this)));
  }
}

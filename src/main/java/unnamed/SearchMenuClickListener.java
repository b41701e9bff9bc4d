/*
 * Handles the search menu dialog; the first entry opens the search field.
 */
package unnamed;

import android.content.DialogInterface;

class SearchMenuClickListener
  implements DialogInterface.OnClickListener
{
  final MenuDialogRunnable owner;

  SearchMenuClickListener(MenuDialogRunnable owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    default:
      break;
    case 0:
    	// The field is shown only when none exists yet, so repeated taps do not add another.
    	if (owner.owner.searchField == null)
            owner.owner.showSearch();
    }
  }
}

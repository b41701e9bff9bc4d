/*
 * Text field that replaces its standard context menu with a list dialog. It copies the menu's item
 * ids and titles, empties the menu, shows the titles, and runs the chosen id as a text action.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.EditText;

public class ContextMenuEditText extends EditText implements DialogInterface.OnClickListener {
    int[] menuItemIds;

    public ContextMenuEditText(Context context) {
        super(context);
    }

    @Override
    public void createContextMenu(ContextMenu menu) {
        super.createContextMenu(menu);
        String[] items = new String[menu.size()];
        // Ids and titles share indexes, so a list position maps back to its action.
        menuItemIds = new int[menu.size()];
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            menuItemIds[i] = item.getItemId();
            items[i] = item.getTitle().toString();
        }
        menu.clear();
        Dialogs.listDialog(getContext(), null, items, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This only works after createContextMenu has filled menuItemIds.
        super.onTextContextMenuItem(menuItemIds[which]);
    }
}

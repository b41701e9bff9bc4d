/*
 * Builds a context menu with one item that either adds the current Wi-Fi SSID to the whiteWifiPref
 * field text or removes it from that text. ToggleFirstFieldMenuItemListener handles the click.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.selrizo.Strings;
import com.selrizo.rss.options.DARfmOptionsController;

public class FirstFieldContextMenuListener implements View.OnCreateContextMenuListener
    {

   final DARfmOptionsController controller;

   public FirstFieldContextMenuListener(DARfmOptionsController controller)
         {
      super();
      this.controller = controller;
      }//End of Method


   @Override
   public void onCreateContextMenu(ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo)
         {
      final String ssid = IoUtils.getWifiSsid(this.controller);
      // When getWifiSsid returns null, the menu gets no item.
      if (ssid == null)
            {
            {
            return;
            }//End of Block
            }//End of If
      final String text = this.controller.preferences.whiteWifiPref.getEditText().getText().toString();
      // The item removes only when the field is non-empty and already holds the SSID as an entry.
      // Otherwise it offers to add it.
      final boolean remove = !StringUtils.isEmpty((CharSequence)text) && (StringUtils.indexOfEntry(text, ssid) != -1);
      menu.add(0, 0, 0, (remove ? Strings.REMOVE_CURRENT : Strings.ADD_CURRENT) + " :" + ssid);
      final MenuItem item = menu.getItem(menu.size() - 1);

      // The field text is captured now, so the click later edits this snapshot rather than
      // rereading the field.
      final MenuItem.OnMenuItemClickListener itemListener = new ToggleFirstFieldMenuItemListener(this, remove, text, ssid);
      item.setOnMenuItemClickListener(itemListener);
      }//End of Method

   }//End of Class

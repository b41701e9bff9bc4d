/*
 * Applies the add-or-remove choice fixed when the menu was built, rewriting blackWifiPref from the
 * captured text and SSID.
 */
package unnamed;

import android.view.MenuItem;

class ToggleSecondFieldMenuItemListener implements MenuItem.OnMenuItemClickListener
    {

   final SecondFieldContextMenuListener owner;

   final boolean remove;

   final String text;

   final String ssid;

   ToggleSecondFieldMenuItemListener(SecondFieldContextMenuListener owner, boolean remove, String text, String ssid)
         {
      super();
      this.owner = owner;
      this.remove = remove;
      this.text = text;
      this.ssid = ssid;
      }//End of Method


   @Override
   public boolean onMenuItemClick(MenuItem item)
         {
      if (this.remove)
            {
            {
            final int start = StringUtils.indexOfEntry(this.text, this.ssid);
            // If the SSID is no longer found, nothing changes, and returning true still marks the
            // click as handled.
            if (start < 0)
                  {
                  return true;
                  }//End of If
            int end = this.ssid.length() + start;
            // Stepping back one character also drops the separator before the entry. With text
            // "home work" and start 5, end is 9, mid is 4, and the result is "home". At start 0,
            // mid stays 0 and the character after the SSID is kept.
            final int mid = (start > 0) ? start - 1 : start;
            final String newString = this.text.substring(0, mid) + this.text.substring(end, this.text.length());
            this.owner.controller.preferences.blackWifiPref.getEditText().setText(newString);
            }//End of Block
            }//End of If
         else
            {
            this.owner.controller.preferences.blackWifiPref.getEditText().setText(this.text + " " + this.ssid);
            }//End of If/Else
      return true;
      }//End of Method

   }//End of Class

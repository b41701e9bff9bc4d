/*
 * Applies the add or remove chosen by BlackWifiContextMenuListener to the blackWifiPref text
 * field, working from the list text captured when the menu was built rather than the field's
 * current text.
 */
package unnamed;

import android.view.MenuItem;

class BlackWifiMenuItemListener implements MenuItem.OnMenuItemClickListener {

	final boolean remove;
	final String list;
	final String currentWifi;
	final BlackWifiContextMenuListener owner;

	BlackWifiMenuItemListener(BlackWifiContextMenuListener owner,
			boolean remove, String list, String currentWifi) {
		this.owner = owner;
		this.remove = remove;
		this.list = list;
		this.currentWifi = currentWifi;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {

		String list2;
		if (remove) {
			// cut the entry out together with the separator before it
			int i = StringUtils.indexOfEntry(list, currentWifi);
			// If the entry is not found, the field is left as it is.
			if (i < 0)
				return true;
			int length = currentWifi.length();
			// Example: list "home work", SSID "work": i is 5, cut is 4, result "home". At i 0 no
			// separator comes before the entry, so removing "home" leaves " work".
			int cut = i;
			if (cut > 0)
				cut--;

			list2 = list.substring(0, cut)
					+ list.substring(i + length, list.length());
			owner.controller.podcastScreen.blackWifiPref.getEditText().setText(
					list2);
		} else {
			// An empty list yields a leading space, such as " cafe".
			list2 = list + " " + currentWifi;
			owner.controller.podcastScreen.blackWifiPref.getEditText().setText(
					list2);
		}
		return true;
	}
}

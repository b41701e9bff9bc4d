/*
 * Builds a one-item context menu that adds the current Wi-Fi SSID to, or removes it from, the
 * space-separated list in the podcast screen's blackWifiPref text field. The add-or-remove choice
 * and the list text are fixed when the menu is built and handed to BlackWifiMenuItemListener,
 * which rewrites the field when the item is clicked.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

import com.selrizo.Strings;
import com.selrizo.rss.options.PodcastOptionsController;

public class BlackWifiContextMenuListener implements
		View.OnCreateContextMenuListener {

	final PodcastOptionsController controller;

	public BlackWifiContextMenuListener(PodcastOptionsController controller) {
		this.controller = controller;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		// No menu item is added when the SSID lookup returns null.
		String currentWifi = IoUtils.getWifiSsid(controller);
		if (currentWifi != null) {
			String list = controller.podcastScreen.blackWifiPref.getEditText()
					.getText().toString();

			// Remove is chosen when the name is a whole entry of the space-separated list.
			boolean remove = !StringUtils.isEmpty((CharSequence) list)
					&& (StringUtils.indexOfEntry(list, currentWifi) != -1);

			menu.add(0, 0, 0, (remove ? Strings.REMOVE_CURRENT
					: Strings.ADD_CURRENT)
					+ " :" + currentWifi);

			// The item just added is the last one, so the click handler goes to getItem(size - 1).
			menu.getItem(menu.size() - 1).setOnMenuItemClickListener(
					new BlackWifiMenuItemListener(this, remove, list,
							currentWifi));
		}

	}

}

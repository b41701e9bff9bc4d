package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;

import java.util.LinkedList;

/**
 * The main, playlist and playback speed menus as ordered lists of CheckableItem. MainActivity
 * builds the default lists; the order and the shown items the user chose are kept in
 * Options.menuOrder, menuPlaylistOrder and menuPlaybackSpeedOrder as "MENU_KEY:1,MENU_KEY:0,...".
 */
public class MenuOrderManager {
	public static final LinkedList menuItems = new LinkedList();
	public static final LinkedList playlistMenuItems = new LinkedList();
	public static final LinkedList playbackSpeedMenuItems = new LinkedList();

	/**
	 * Builds the three default lists, then applies the saved orders.
	 */
	public static void loadMenuOrder() {
		MainActivity.buildMainMenu();
		MainActivity.buildSelectionMenu();
		MainActivity.buildSpeedMenu();
		applyOrder(menuItems, Options.menuOrder);
		applyOrder(playlistMenuItems, Options.menuPlaylistOrder);
		applyOrder(playbackSpeedMenuItems, Options.menuPlaybackSpeedOrder);
	}

	/**
	 * Each item as its key and a checked flag, in list order.
	 */
	public static String serializeOrder(LinkedList items) {
		StringBuilder order = new StringBuilder();
		for (Object o : items) {
			if (o instanceof CheckableItem) {
				CheckableItem item = (CheckableItem) o;
				if (order.length() > 0) {
					order.append(',');
				}
				order.append(item.description).append(':').append(item.checked ? '1' : '0');
			}
		}
		return order.toString();
	}

	/**
	 * Saved keys come first in their saved order; items the saved order does not name (added
	 * since) follow in their default order. Unknown keys are skipped.
	 */
	static void applyOrder(LinkedList items, String order) {
		if (StringUtils.isEmpty(order)) {
			return;
		}
		LinkedList sorted = new LinkedList();
		for (String entry : order.split(",")) {
			int colon = entry.lastIndexOf(':');
			String key = colon < 0 ? entry : entry.substring(0, colon);
			for (Object o : items) {
				CheckableItem item = (CheckableItem) o;
				if (item.description.equals(key) && !sorted.contains(item)) {
					item.checked = colon < 0 || entry.substring(colon + 1).equals("1");
					sorted.add(item);
					break;
				}
			}
		}
		for (Object o : items) {
			if (!sorted.contains(o)) {
				sorted.add(o);
			}
		}
		items.clear();
		items.addAll(sorted);
		int count = 0;
		for (Object o : items) {
			((CheckableItem) o).count = count++;
		}
	}

	/**
	 * Fills the options menu with the checked main menu items in list order. The item's order
	 * field holds its icon (-1 for none).
	 */
	public static void populateMenu(Menu menu) {
		menu.clear();
		int position = 0;
		for (Object o : menuItems) {
			CheckableItem item = (CheckableItem) o;
			if (item.checked) {
				MenuItem menuItem = menu.add(Menu.NONE, item.itemId, position++, item.name);
				if (item.order > 0) {
					menuItem.setIcon(item.order);
				}
			}
		}
	}
}

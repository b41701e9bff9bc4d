package unnamed;

import android.content.Context;

import com.selrizo.components.options.Options;

import java.util.List;

/**
 * Which main menu items show: the checked flags of MenuOrderManager.menuItems, stored with their
 * order in Options.menuOrder.
 */
public class DisplayInMenuSettings {
	public final List items = MenuOrderManager.menuItems;

	public static void save(Context context) {
		Options.menuOrder = MenuOrderManager.serializeOrder(MenuOrderManager.menuItems);
		AppInit.saveOptions();
	}
}

package com.selrizo.gui.options.menuconfiguration;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.selrizo.MainActivity;
import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;

import unnamed.AppInit;
import unnamed.MenuOrderManager;
import unnamed.ReorderableList;

/**
 * Reorder screen for the main menu items, and the base of the other menu order screens. Rows are
 * dragged to a new place and their checkbox shows or hides the item; the order is stored when the
 * screen pauses, and "Reset" brings back the default order.
 */
public class MenuConfigurationController extends SelriZoActivity {

	private static final int MENU_RESET = 0;

	protected ReorderableList menuList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize();
		setContentView(menuList);
	}

	/**
	 * Sets the title and builds menuList over the items of this screen's menu.
	 */
	protected void initialize() {
		setTitle(Strings.MAIN_MENU_CONFIGURATION_DESCRIPTION);
		menuList = new ReorderableList(this, MenuOrderManager.menuItems);
	}

	/**
	 * Puts the items back in their default order and visibility.
	 */
	protected void migrateOptions() {
		MainActivity.buildMainMenu();
		menuList.invalidateViews();
	}

	/**
	 * Stores the current order in Options.
	 */
	public void setupFirstRunEncoding() {
		Options.menuOrder = MenuOrderManager.serializeOrder(MenuOrderManager.menuItems);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_RESET, 0, Strings.RESET).setIcon(android.R.drawable.ic_menu_revert);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_RESET) {
			migrateOptions();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		setupFirstRunEncoding();
		AppInit.saveOptions();
	}
}

/*
 * Configures the order of the playback speed menu. It supplies the item list, rebuilds the speed
 * menu after a change, and stores the serialized order in Options.
 */
package com.selrizo.gui.options.menuplaybackspeedconfiguration;

import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.options.menuconfiguration.MenuConfigurationController;

import unnamed.MenuOrderManager;
import unnamed.ReorderableList;

public class MenuPlaybackSpeedConfigurationController extends MenuConfigurationController {

    @Override
    protected void initialize() {
        setTitle(Strings.PLAYBACK_SPEED_MENU_CONFIGURATION_DESCRIPTION);
        // The reorderable list edits MenuOrderManager.playbackSpeedMenuItems directly.
        menuList = new ReorderableList(this, MenuOrderManager.playbackSpeedMenuItems);
    }

    @Override
    protected void migrateOptions() {
        // Rebuilds the main screen's speed menu from the new order, then redraws the list.
        MainActivity.buildSpeedMenu();
        menuList.invalidateViews();
    }

    @Override
    public void setupFirstRunEncoding() {
        Options.menuPlaybackSpeedOrder = MenuOrderManager.serializeOrder(MenuOrderManager.playbackSpeedMenuItems);
        if (MainActivity.instance != null) {
        	// removeDialog drops managed dialog 6 of the main activity, so the next showDialog
        	// builds it again; it is skipped when no main activity exists.
        	MainActivity.instance.removeDialog(6);
        }
    }

}

/*
 * Configures the order of the playlist selection menu. It supplies the item list, rebuilds the
 * selection menu after a change, and stores the serialized order in Options.
 */
package com.selrizo.gui.options.menuplaylistconfiguration;

import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.options.menuconfiguration.MenuConfigurationController;

import unnamed.MenuOrderManager;
import unnamed.ReorderableList;

public class MenuPlaylistConfigurationController extends MenuConfigurationController {

    @Override
    protected void initialize() {
        setTitle(Strings.PLAYLIST_MENU_CONFIGURATION_DESCRIPTION);
        // The reorderable list edits MenuOrderManager.playlistMenuItems directly.
        menuList = new ReorderableList(this, MenuOrderManager.playlistMenuItems);
    }

    @Override
    protected void migrateOptions() {
        // Rebuilds the selection menu from the new order before the list is redrawn.
        MainActivity.buildSelectionMenu();
        menuList.invalidateViews();
    }

    @Override
    public void setupFirstRunEncoding() {
        // Saves the current item order into Options.menuPlaylistOrder.
        Options.menuPlaylistOrder = MenuOrderManager.serializeOrder(MenuOrderManager.playlistMenuItems);
    }

}

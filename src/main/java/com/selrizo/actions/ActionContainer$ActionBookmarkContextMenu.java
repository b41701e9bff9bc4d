/*
 * Opens the bookmarks tab through a static MainActivity call and ignores all arguments.
 */
package com.selrizo.actions;

import com.selrizo.MainActivity;

public class ActionContainer$ActionBookmarkContextMenu extends Action {

    @Override
    public void execute(Object... arguments) {
        MainActivity.openBookmarksTab();
    }
}

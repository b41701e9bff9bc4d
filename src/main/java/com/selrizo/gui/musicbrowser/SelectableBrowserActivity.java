/*
 * Base for flat, searchable browser lists. It installs a SelectableListView with click and
 * selection listeners and adds a search option menu entry that opens the list's search.
 */
package com.selrizo.gui.musicbrowser;

import android.view.Menu;
import android.view.MenuItem;

import com.selrizo.Strings;

import unnamed.SelectionHighlighter;
import unnamed.SelectableListView;
import unnamed.SelectableItemClickListener;

public abstract class SelectableBrowserActivity extends MusicBrowserActivity {
	
    private static final int SEARCH_MENU_ID = 0;

    /**
     * Subclasses call this first, then set their adapter on the list created here.
     */
    protected void initialize() {
        listView = new SelectableListView(this, this);
        listView.setOnItemClickListener(new SelectableItemClickListener(this));
        listView.setOnItemSelectedListener(new SelectionHighlighter(this));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared each time it is prepared, so the search entry appears exactly once.
        menu.clear();
        menu.add(Menu.NONE, SEARCH_MENU_ID, Menu.NONE, Strings.SEARCH_MENU_ELEMENTS).setIcon(android.R.drawable.ic_search_category_default);
        return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns false for any other item so the event is left unhandled.
		boolean result = true;

        switch (item.getItemId()) {
            case SEARCH_MENU_ID: {
                ((SelectableListView)listView).showSearch();
                break;
            }
            default:
                result = false;
        }

        return result;
	}

}

/*
 * Lets the hardware search key toggle the list's search bar, with the key handled on release only.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {

    final SearchableListView searchView;

    SearchKeyListener(SearchableListView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean result = false;
        // Acts only on release of the search key, and only while PlaybackLocked reports unlocked.
        // A null searchField means the bar is not showing.
        if (i == KeyEvent.KEYCODE_SEARCH && keyEvent.getAction() == KeyEvent.ACTION_UP
                && !PlaybackLocked.isLocked()) {
            if (searchView.searchField == null) {
                searchView.showSearch();
            } else {
                searchView.hideSearch();
            }
            // Returning true consumes the key, so other handlers do not see it.
            result = true;
        }
        return result;
    }
}

/*
 * Handles the search bar's clear button. It hides the search bar, which also resets the list
 * filter, and then closes the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchClearClickListener implements View.OnClickListener {

    final SearchableListView searchView;

    SearchClearClickListener(SearchableListView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View view) {
        searchView.hideSearch();
        InputMethodManager inputMethodManager = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The list view's window token tells the input manager which window's keyboard to hide.
        inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }
}

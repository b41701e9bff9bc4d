/*
 * Refilters the list each time its search text changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the list's items by the text typed in its search field.
 */
class SearchTextWatcher implements TextWatcher {

    final SearchableListView searchView;

    SearchTextWatcher(SearchableListView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only the final text matters, so the two earlier callbacks do nothing; the list's adapter
     * must be a FilterableListAdapter, or the cast throws.
     */
    @Override
    public void afterTextChanged(Editable s) {
        ((FilterableListAdapter) searchView.getAdapter()).filterItems(s);
    }
}

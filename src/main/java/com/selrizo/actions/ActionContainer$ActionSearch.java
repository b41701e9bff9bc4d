/*
 * Opens search on the SearchableListView passed as the first argument; a missing or null argument
 * does nothing.
 */
package com.selrizo.actions;

import unnamed.SearchableListView;

public class ActionContainer$ActionSearch extends Action {

    @Override
    public void execute(Object... arguments) {
        if (ActionContainer.hasArguments(arguments)) {
            ((SearchableListView) arguments[0]).showSearch();
        }

    }
}

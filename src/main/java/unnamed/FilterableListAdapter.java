/*
 * Base adapter for lists that can be narrowed by a search string. Subclasses fill items, and
 * optionally allItems, in populateItems. That runs from this constructor and again on every
 * filterItems call. filterItems keeps the entries whose toString contains the search text,
 * ignoring case, makes that subset the new items, clears allItems, and attaches the adapter to the
 * list again. Because populateItems runs inside the superclass constructor, subclass field
 * initializers have not run yet when it is first called.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterableListAdapter extends BaseAdapter {

    ListView listView;
    public Context context;

    public List items = new ArrayList();
    public List allItems = new ArrayList();

    public FilterableListAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        populateItems();
    }

    public abstract void populateItems();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void filterItems(CharSequence searchText) {
        // items is emptied first so that populateItems refills it from scratch rather than
        // appending to the old results.
        items = new ArrayList();
        populateItems();
        List results = new ArrayList();

        // When allItems has entries, the names come from allItems but the kept element is the one
        // at the same index in items. The two lists must therefore line up index for index.
        if (allItems != null && allItems.size() > 0) {
            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i) != null) {
                    String name = allItems.get(i).toString();

                    if (name != null) {
                        if (name.toLowerCase().contains(searchText.toString().toLowerCase())) {
                            results.add(items.get(i));
                        }
                    }
                }
            }
        } else {

            for (Object s : items) {
                if (s != null) {
                    String name = s.toString();
                    if (name != null) {
                        if (name.toLowerCase().contains(searchText.toString().toLowerCase())) {
                            results.add(s);
                        }
                    }
                }
            }
        }

        // The filtered subset becomes the visible list, and allItems is cleared for the next
        // populate.
        items = results;
        allItems.clear();

        // The adapter is set again before notifying, so the list view picks up the replaced items
        // list.
        listView.setAdapter(this);
        notifyDataSetChanged();
    }

}

/*
 * Adapts a list to an Android list widget, showing one placeholder row with Strings.NO_ITEMS when
 * the list is null or empty. The empty flag is computed once in the constructor, so the count,
 * ids, items and views follow the list's emptiness at that moment. Each row comes from a recycled
 * RebindableRow when one is passed in, otherwise from getItemView, which defaults to the
 * subclass's newItemView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrizo.Strings;

import java.util.List;

public abstract class ListBaseAdapter extends BaseAdapter {
    Class itemClass;
    protected boolean empty;
    Context context;
    List items;

    public Context getContext() {
        return context;
    }

    public ListBaseAdapter(Context context, List items, Class itemClass) {
        this.context = context;
        this.items = items;
        this.itemClass = itemClass;
        empty = items == null || items.size() == 0;
    }

    @Override
    public int getCount() {
        // An empty list still reports one row, so the placeholder row is shown.
        return empty ? 1 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemId(i) == -2147483648L ? Strings.NO_ITEMS : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Integer.MIN_VALUE marks the placeholder or an index at or past the count, and getItem
        // maps it to Strings.NO_ITEMS.
        return !empty && i < getCount() ? i : -2147483648L;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        View includedView = null;
        if (empty) {
            includedView = ViewFactory.createTextViewWithText(getContext(), Strings.NO_ITEMS);
        } else if (position < items.size()) {
            Object item = items.get(position);
            // A recycled view that does not implement RebindableRow is ignored, and a fresh view is
            // built.
            if (view != null && (view instanceof RebindableRow)) {
               includedView = ((RebindableRow) view).createView(item);
            } else {
                includedView = getItemView(item, position);
            }
        } else {
            includedView = new View(getContext());
        }
        return includedView;
    }

    public View getItemView(Object model, int position) {
        return newItemView(model);
    }

    public abstract View newItemView(Object model);
}

/*
 * Iterator over every descendant of a ViewGroup, captured once at construction as a depth-first,
 * parent-before-children list, so later changes to the tree are not seen.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewTreeIterator implements Iterator {
    ArrayList views;
    private int index;

    @Override
    public Object next() {
        return nextView();
    }

    public ViewTreeIterator(ViewGroup parent) {
        if (parent == null) {
            throw new RuntimeException("ChildrenIterator needs a ViewGroup != null to find its children");
        }
        reset();
        collectChildren(parent, views);
    }

    private void reset() {
        views = new ArrayList();
        index = 0;
    }

    @Override
    public boolean hasNext() {
        return index < views.size();
    }

    public View nextView() {
        // Past the end this throws from ArrayList.get.
        return (View) views.get(index++);
    }

    @Override
    public void remove() {
        // Drops the view last returned by next; valid only after a next call.
        views.remove(--index);
    }

    private void collectChildren(ViewGroup parent, ArrayList views) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            views.add(child);
            // Recursing right after adding a group keeps its children directly behind it.
            if (child instanceof ViewGroup)
                collectChildren((ViewGroup) child, views);
        }
    }
}

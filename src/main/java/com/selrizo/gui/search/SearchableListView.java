/*
 * A ListView that can add a search bar to its parent view group and remove it again. showSearch
 * builds the bar: a horizontal row with content from the subclass first, then a text field wired
 * to a SearchTextWatcher, then a clear button wired to a SearchClearListener. It adds the bar to
 * the parent, focuses the field and toggles the soft keyboard. clearSearch removes the bar, resets
 * the adapter filter and nulls the field, so a later showSearch builds a fresh bar.
 */
package com.selrizo.gui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selrizo.R;

import unnamed.SearchAdapter;
import unnamed.SearchClearListener;
import unnamed.SearchTextWatcher;
import unnamed.ViewFactory;

public abstract class SearchableListView extends ListView implements View.OnLongClickListener {

	/**
	 * Non-null only while a bar is shown, which is how showSearch detects a bar already on screen.
	 */
	private EditText searchField;
	private LinearLayout searchBar;
	private ViewGroup parentGroup;
	
	public SearchableListView(Context context) {
		super(context);
	}
	
	public SearchableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SearchableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * The adapter is cast to SearchAdapter, so this needs that adapter type; the filter is reset
	 * to the empty string.
	 */
	public void clearSearch() {
    	if (parentGroup != null) {
    		parentGroup.removeView(searchBar);
    	}
    	((SearchAdapter)getAdapter()).setFilter("");
    	searchField = null;
    }
    
    public void showSearch() {
    	// The parent is recorded only when a new bar is built, so clearSearch removes the bar from
    	// the parent it was shown in.
    	ViewGroup parent = (ViewGroup)getParent();
    	// Without a parent there is nowhere to attach the bar, and a set field means a bar is
    	// already showing, so repeated calls never add a second one.
    	if (parent == null || searchField != null) {
    		return;
    	}
    	parentGroup = parent;

    	searchBar = ViewFactory.createSearchBar(getContext());
    	searchBar.setOrientation(LinearLayout.HORIZONTAL);
    	// Subclass content is added before the field and the button, so it sits leftmost in the
    	// row.
    	addToSearchBar(searchBar);

    	searchField = ViewFactory.createSearchField(getContext());
    	searchField.setOnLongClickListener(this);
    	searchField.addTextChangedListener(new SearchTextWatcher(this));

    	// Width 0 with weight 1 lets the field take all the width left after the button's
    	// wrap-content width.
    	LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
    	editParams.weight = 1;
    	editParams.gravity = Gravity.CENTER;
    	searchBar.addView(searchField, editParams);

    	ImageButton clearButton = ViewFactory.createClearButton(getContext());
    	clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
    	clearButton.setBackgroundResource(R.drawable.filter_criteria_item);
    	clearButton.setScaleType(ImageView.ScaleType.FIT_END);
    	clearButton.setOnClickListener(new SearchClearListener(this));

    	LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	clearParams.gravity = Gravity.CENTER_VERTICAL;
    	searchBar.addView(clearButton, clearParams);
    	parentGroup.addView(searchBar);

    	searchField.requestFocus();
    	((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
    }
    
    protected abstract void addToSearchBar(LinearLayout searchBar);
    
    @Override
    public boolean onLongClick(View v) {
    	return true;
    }
	
    protected ViewGroup getParentGroup() {
    	return parentGroup;
    }
    
    public EditText getSearchInput() {
    	return searchField;
    }
    
    /**
     * Static access to the private field; returns the same value as getSearchInput.
     */
    public static EditText getSearchField(SearchableListView searchableListView) {
    	return searchableListView.searchField;
    }
}

/*
 * Builds a horizontal row of tab captions whose widths come from the screen width and keeps their
 * selected state matched with a ViewPager. Tabs are built by createTabs, either from the
 * three-argument constructor or later through setTabCount, and the first tab starts selected.
 * Titles and icons are applied only after the tabs exist. A click on a caption selects it and
 * moves the pager to the same position, while relayout recomputes sizes after the display changes.
 */
package com.selrizo.components.tabactivity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.TabCaptionItem;

class TabCaptionLayout extends LinearLayout implements View.OnClickListener{

	/**
	 * Holds the caption items in position order. setTitles, setIcons, selectTab and relayout all
	 * walk this list.
	 */
	private ArrayList<TabCaptionItem> tabs = new ArrayList<TabCaptionItem>();
	private ViewPager viewPager;
	private int tabCount = 0;
	private int screenWidth;
	private int tabWidth;
	private int tabPadding;
	
	/**
	 * Creates and sizes the tabs at once, so tabCount must be known before construction.
	 */
	TabCaptionLayout(Context context, int tabCount, ViewPager viewPager){
		super(context);
		this.tabCount = tabCount;
		this.viewPager = viewPager;

		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		createTabs();
	}
	
	/**
	 * The XML-inflation path creates no tabs. setTabCount and setViewPager must be called before
	 * the row shows captions or handles clicks.
	 */
	public TabCaptionLayout(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	private void createTabs(){
		computeSizes();
		for(int i = 0; i < tabCount; i++){
			TabCaptionItem item = new TabCaptionItem(getContext(), i);
			item.setOnClickListener(this);
			item.setSize(tabWidth, tabPadding);
			tabs.add(item);
			addView(item);
		}
		selectTab(0);
	}
	
	void setTabCount(int tabCount){
		this.tabCount = tabCount;
		createTabs();
	}
	
	void setViewPager(ViewPager viewPager){
		this.viewPager = viewPager;
	}
	
	/**
	 * Titles are applied only when the array length equals the number of tabs; otherwise the call
	 * does nothing.
	 */
	void setTitles(String[] titles){
		if(titles.length == tabs.size()){
			for(int i = 0; i < tabs.size(); i++){
				tabs.get(i).setTitle(titles[i]);
			}
		}
	}
	
	void setIcons(int[] icons){
		if(icons.length == tabs.size()){
			for(int i = 0; i < tabs.size(); i++){
				tabs.get(i).setIcon(icons[i]);
			}
		}
	}
	
	void selectTab(int position){
		for(TabCaptionItem tab: tabs){
			if(position == tab.getPosition()){
				tab.setSelected(true);
			} else {
				tab.setSelected(false);
			}
		}
	}
	
	/**
	 * Uses integer division. With a width of 1080 and three tabs, width = 1080/4 + 20 = 290 and
	 * padding = 1080 - 580 = 500. With two tabs, width = 1080/3 = 360 and padding = 720.
	 */
	private void computeSizes(){
		// compute screen width and tab sizes
		screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		if(tabCount == 3){
			tabWidth = screenWidth/(tabCount + 1) + 20;
			tabPadding = screenWidth - (2 * tabWidth);
		} else {
			tabWidth = screenWidth/(tabCount + 1);
			tabPadding = tabWidth * 2;
		}
	}
	
	void relayout(){
		computeSizes();
		for(TabCaptionItem tab: tabs){
			tab.setSize(tabWidth, tabPadding);
		}
	}

	@Override
	public void onClick(View view) {
		if(view instanceof TabCaptionItem){
			int position = ((TabCaptionItem) view).getPosition();
			selectTab(position);
			// Needs the pager set beforehand. The pager then reports the page change back through
			// its listener.
			viewPager.setCurrentItem(position);
		}
	}
}

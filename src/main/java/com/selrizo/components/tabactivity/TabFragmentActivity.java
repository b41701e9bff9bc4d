/*
 * Abstract base activity that hosts a ViewPager of fragments under a TabCaptionLayout, with an
 * optional header view. Subclasses supply the tab count and fragments, and may supply titles,
 * icons and a header. onCreate checks them, inflates the shared layout and wires the pager,
 * adapter and caption row together. Page changes update the caption selection and a static
 * current-page index shared by all instances.
 */
package com.selrizo.components.tabactivity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selrizo.R;

import unnamed.LocaleUpdater;
import unnamed.TabPagerAdapter;

public abstract class TabFragmentActivity extends FragmentActivity implements ViewPager.OnPageChangeListener{

	protected TabPagerAdapter pagerAdapter;
	protected ViewPager viewPager;
	protected TabCaptionLayout tabCaptionLayout;
	protected LinearLayout headerContainer;
	private int tabCount = 0;
	protected int offscreenPageLimit = 2;
	/**
	 * Static, so it holds the page last selected in any instance of this activity.
	 */
	protected static int currentPage;
	
	public static int getTabCount(TabFragmentActivity tabFragment) {
		return tabFragment.tabCount;
	}

	public static int getCurrentPage() {
		return currentPage;
	}

	public abstract Fragment getFragment(int position);

	protected abstract int getNumberOfTabs();
	
	protected View getHeaderView(){
		return null;
	}
	
	protected String[] getTabTitles(){
		return null;
	}
	
	protected int[] getTabIcons(){
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// init
		super.onCreate(savedInstanceState);
		// Read before the arrays so their lengths can be checked against it.
		tabCount = getNumberOfTabs();
		String[] titles = getTabTitles();
		int[] icons = getTabIcons();
		// verification
		if(((titles != null) && (tabCount != titles.length)) || (((icons != null) && (tabCount != icons.length)))){
			throw new RuntimeException("Wrong Tab initialisation");
		}
		// layout initiation
		RelativeLayout mainLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.base_layout, null);
		tabCaptionLayout = (TabCaptionLayout) mainLayout.findViewById(R.id.base_tab_layout);
		headerContainer = (LinearLayout) mainLayout.findViewById(R.id.base_header_container);
		viewPager = (ViewPager) mainLayout.findViewById(R.id.base_pager);
		// Keeps this many pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(offscreenPageLimit);
		pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// Must run before setIcons and setTitles, because those ignore arrays that do not match
		// the number of tabs already created.
		tabCaptionLayout.setTabCount(tabCount);
		tabCaptionLayout.setViewPager(viewPager);
		// Optionals
		if(icons != null){
			tabCaptionLayout.setIcons(icons);
		}
		if(titles != null){
			tabCaptionLayout.setTitles(titles);
		}
		View headerView = getHeaderView();
		if(headerView != null){
			headerContainer.addView(headerView);
		}
		// final view
		setContentView(mainLayout);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
				newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			// Screen width changes with rotation, so tab widths and padding are recomputed.
			tabCaptionLayout.relayout();
		}
		LocaleUpdater.apply(getApplicationContext(), getResources().getConfiguration());
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int position) {
		tabCaptionLayout.selectTab(position);
		currentPage = position;
	}
	
	public void selectTab(int index){
		// Out-of-range indexes are ignored. Only the caption is changed; the pager is not moved.
		if(index >= 0 && index < tabCount){
			tabCaptionLayout.selectTab(index);
		}
	}
}

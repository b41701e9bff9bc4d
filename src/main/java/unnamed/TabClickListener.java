/*
 * Keeps the activity's view pager in step with its action bar tabs: selecting a tab shows the page
 * at the tab's index, while unselecting or reselecting one does nothing.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import com.selrizo.darfm.DarfmTabActivity;

/**
 * Selecting a tab shows its page.
 */
public class TabClickListener implements ActionBar.TabListener {
	final DarfmTabActivity activity;

	public TabClickListener(DarfmTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
		// This shows the right page only if tabs and pager pages share the same indices.
		DarfmTabActivity.getViewPager(activity).setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}
}

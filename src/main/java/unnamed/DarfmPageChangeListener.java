/*
 * Page listener that keeps the action bar's navigation tabs in step with the ViewPager, using the
 * selected page index directly as the tab index.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.selrizo.darfm.DarfmTabActivity;

/**
 * Swiping to a page selects its tab.
 */
public class DarfmPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final DarfmTabActivity activity;

	public DarfmPageChangeListener(DarfmTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.getSupportActionBar().setSelectedNavigationItem(position);
	}
}

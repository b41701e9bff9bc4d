/*
 * Gives the pager two pages: position 0 is a ProgramsFragment, and every other position is a
 * FeedsFragment.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The DAR.fm tabs' pages: the programs, then the downloaded programs.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

	public TabsPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public Fragment getItem(int position) {
		// Each call builds a new fragment, and the adapter asks only for positions it holds no
		// fragment for.
		return position == 0 ? new ProgramsFragment() : new FeedsFragment();
	}

	@Override
	public int getCount() {
		return 2;
	}
}

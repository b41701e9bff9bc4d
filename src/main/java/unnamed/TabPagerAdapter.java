package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selrizo.components.tabactivity.TabFragmentActivity;

/**
 * The pages of a TabFragmentActivity: one fragment a tab, as the activity gives them.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	final TabFragmentActivity activity;

	public TabPagerAdapter(TabFragmentActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.getFragment(position);
	}

	@Override
	public int getCount() {
		return TabFragmentActivity.getTabCount(activity);
	}
}

/*
 * Backs a view pager with one fragment per page, kept in the FragmentManager under a tag built
 * from the container id and the item id. instantiateItem and destroyItem record adds, attaches and
 * detaches in one shared transaction that is opened on demand. finishUpdate commits that
 * transaction and runs it at once. setPrimaryItem tracks the visible fragment so only that
 * fragment has its menu and user-visible hint on. Subclasses supply getItem, which is called only
 * when no fragment exists yet under a page's tag.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentTabPager extends PagerAdapter {
    private static final String TAG = "FragmentPagerAdapter";
    private static final boolean DEBUG = false;
    private final FragmentManager fragmentManager;
    /**
     * Holds the transaction shared by all page changes between startUpdate and finishUpdate; it is
     * null when nothing is pending.
     */
    private FragmentTransaction currentTransaction = null;
    private Fragment currentPrimary = null;

    public abstract Fragment getItem(int position);

    public FragmentTabPager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (this.currentTransaction == null)
            this.currentTransaction = this.fragmentManager.beginTransaction();
        long itemId = getItemId(position);
        // A container id of 7 and position 2 give the tag "android:switcher:7:2" with the default
        // getItemId.
        String tag = makeFragmentTag(container.getId(), itemId);
        Fragment fragment = this.fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            // A fragment that was detached earlier is reattached, keeping its state instead of
            // being rebuilt.
            this.currentTransaction.attach(fragment);
        } else {
            fragment = getItem(position);

            this.currentTransaction.add(container.getId(), fragment, makeFragmentTag(container.getId(), itemId));
        }
        // New or reattached pages start hidden until setPrimaryItem picks them.
        if (fragment != this.currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (this.currentTransaction == null)
            this.currentTransaction = this.fragmentManager.beginTransaction();

        Fragment fragment = ((Fragment) object);
        // Detaching rather than removing keeps the fragment registered under its tag, so
        // instantiateItem can reattach it later.
        this.currentTransaction.detach(fragment);
    }

    /**
     * Override this if pages can move; each id must stay unique and stable for its page because it
     * forms the fragment tag.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (fragment != this.currentPrimary) {
            if (this.currentPrimary != null) {
                this.currentPrimary.setMenuVisibility(false);
                this.currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            this.currentPrimary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {

        if (this.currentTransaction != null) {
            // Commits even after state has been saved, then runs the transaction right away so
            // page views exist before the pager measures them. The field is reset so the next
            // update opens a new transaction.
            this.currentTransaction.commitAllowingStateLoss();
            this.currentTransaction = null;
            this.fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved here, and restoreState ignores what it is given.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    private static String makeFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}

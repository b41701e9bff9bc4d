/*
 * Runs a pager whose pages are fragments: getItem creates each page's fragment, instantiateItem
 * and destroyItem add and remove fragments through one shared pending transaction, and
 * finishUpdate commits it. Two position-indexed lists, padded with nulls, hold the live fragment
 * and the saved state of each destroyed page, so a page that is recreated resumes where it was.
 * setPrimaryItem makes only the current page's menu visible. saveState writes both lists into a
 * Bundle and restoreState rebuilds them from it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Implementation of {@link PagerAdapter} that uses a {@link Fragment} to manage each page.
 * This class also handles saving and restoring of fragment's state.
 */

public abstract class SavedFragmentPagerAdapter extends PagerAdapter
{
    private static final String TAG = "FragmentStatePagerAdapter";

    private static final boolean DEBUG = false;

    /**
     * Begun lazily by instantiateItem or destroyItem and shared by both, then committed and reset
     * to null in finishUpdate, so one round of page changes becomes a single transaction.
     */
    private FragmentTransaction curTransaction = null;

    /**
     * Fragment.SavedState for each page position, null where no page has been destroyed; filled by
     * destroyItem and by restoreState.
     */
    private ArrayList savedStates = new ArrayList();

    /**
     * Live fragment for each page position, null where that page is destroyed or was never
     * created.
     */
    private ArrayList fragments = new ArrayList();

    /**
     * The only page whose menu is currently visible; compared by reference in setPrimaryItem.
     */
    private Fragment currentPrimary = null;

    private final FragmentManager fragmentManager;

    public SavedFragmentPagerAdapter(FragmentManager fragmentManager)
    {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container)
    {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // If we already have this item instantiated, there is nothing
        // to do.  This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        if (fragments.size() > position)
        {
            Fragment f = (Fragment) fragments.get(position);

            if (f != null)
            {
                return f;
            }
        }

        if (curTransaction == null)
        {
            curTransaction = fragmentManager.beginTransaction();
        }

        // getItem is reached only when no live fragment exists at this position, so each page gets
        // a new fragment only after its old one is destroyed.
        Fragment fragment = getItem(position);

        // For example, if page 2 was destroyed earlier, its state sits at index 2 and is handed to
        // the new fragment before it is added.
        if (savedStates.size() > position)
        {
            Fragment.SavedState Sav = (Fragment.SavedState) savedStates.get(position);

            if (Sav != null)
            {
                fragment.setInitialSavedState(Sav);
            }
        }

        // Pads with nulls so set() has a slot, e.g. size 1 and position 3 adds nulls at indexes 1,
        // 2 and 3.
        while (fragments.size() <= position)
        {
            fragments.add(null);
        }

        // Every new page starts with setMenuVisibility(false). Only setPrimaryItem passes true, and only for the
        // current primary page.
        fragment.setMenuVisibility(false);

        fragments.set(position, fragment);

        // Added to the container's view id in the pending transaction; nothing is shown until
        // finishUpdate commits it.
        curTransaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        Fragment fragment = (Fragment) object;

        if (curTransaction == null)
        {
            curTransaction = fragmentManager.beginTransaction();
        }

        while (savedStates.size() <= position)
        {
            savedStates.add(null);
        }

        // State is captured before removal so the page can be rebuilt with it later; the entry
        // stays in the list even after the page is recreated.
        savedStates.set(position, fragmentManager.saveFragmentInstanceState(fragment));
        fragments.set(position, null);

        curTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        Fragment fragment = (Fragment) object;

        // Passing the same fragment again does nothing, so menu visibility is changed only when
        // the primary page changes.
        if (fragment != currentPrimary)
        {
            if (currentPrimary != null)
            {
                currentPrimary.setMenuVisibility(false);
            }

            if (fragment != null)
            {
                fragment.setMenuVisibility(true);
            }

            currentPrimary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container)
    {
        if (curTransaction != null)
        {
            // Commits even after the host's state has been saved, and executePendingTransactions
            // then applies the adds and removes before this method returns.
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;

            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState()
    {
        Bundle state = null;

        // Returns null when nothing was destroyed and no fragment is live.
        if (savedStates.size() > 0)
        {
            // Save the states of the fragments that were removed from the pager.
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }

        for (int i = 0; i < fragments.size(); i++)
        {
            Fragment fragment = (Fragment) fragments.get(i);

            if (fragment != null)
            {
                if (state == null)
                {
                    state = new Bundle();
                }

                // Keys are "f" plus the position, e.g. "f3" for page 3; restoreState parses the
                // number back.
                String key = "f" + i;

                fragmentManager.putFragment(state, key, fragment);
            }
        }

        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
        if (state != null)
        {
            Bundle bundle = (Bundle) state;

            bundle.setClassLoader(loader);

            Parcelable[] fss = bundle.getParcelableArray("states");

            // Both lists are rebuilt from the Bundle, so no earlier entries survive a restore.
            savedStates.clear();
            fragments.clear();

            if (fss != null)
            {
                for (int i = 0; i < fss.length; i++)
                {
                    savedStates.add((Fragment.SavedState) fss[i]);
                }
            }

            Iterable keys = bundle.keySet();

            for (Object key : keys)
            {
                String keyStr = (String) key;

                // The "states" key does not start with "f", so only fragment keys reach the parse.
                if (keyStr.startsWith("f"))
                {
                    int index = Integer.parseInt(keyStr.substring(1));

                    Fragment fragment = fragmentManager.getFragment(bundle, keyStr);

                    if (fragment != null)
                    {
                        while (fragments.size() <= index)
                        {
                            fragments.add(null);
                        }

                        // Restored pages start with their menu hidden until setPrimaryItem picks
                        // one.
                        fragment.setMenuVisibility(false);

                        fragments.set(index, fragment);
                    }
                    else
                    {
                        // The fragment manager returned no fragment for this key, so that position
                        // is left null.
                        Log.w(TAG, "Bad fragment at key " + keyStr);
                    }
                }
            }
        }
    }
}

/*
 * Declares, as abstract methods, the fragment operations a concrete manager must supply: state
 * moves, running pending transactions, saving and restoring fragments through a Bundle, lookup by
 * id or tag, back-stack popping and inspection, back-stack listeners and state dumps. The only
 * concrete code is getFragmentManager, which forwards to getFragmentManagerImpl, and the static
 * setDebug, which needs no instance.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Base implementation of a {@link Fragment} manager.
 */
public abstract class FragmentManagerBase {

    /**
     * Value 1, which callers can pass as the flags argument of the pop methods; what it does is up
     * to each subclass.
     */
    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    public FragmentManagerBase() {
    }

    public abstract void moveToState(int id, int flags);

    public abstract boolean isStateSaved();

    public abstract boolean executePendingTransactions();

    public abstract void execPendingActions();

    public abstract Fragment getFragment(Bundle bundle, String key);

    public abstract Fragment.SavedState saveFragmentState(Fragment fragment);

    /**
     * Convenience for {@link #getFragmentManagerImpl()}.
     */
    public FragmentTransaction getFragmentManager() {
        // Returns exactly what getFragmentManagerImpl returns, a FragmentTransaction.
        return getFragmentManagerImpl();
    }

    public abstract FragmentTransaction getFragmentManagerImpl();

    public abstract void putFragment(Bundle bundle, String key, Fragment fragment);

    public abstract Fragment findFragmentById(int id);

    public abstract Fragment findFragmentByTag(String tag);

    public abstract void popBackStack(String name, int flags);

    public abstract boolean popBackStackImmediate(String name, int flags);

    public abstract boolean popBackStackToId(int id, int flags);

    public abstract int getBackStackEntryCount();

    public abstract FragmentManager.BackStackEntry getBackStackEntry(int index);

    public abstract void addListener(FragmentManager.OnBackStackChangedListener listener);

    public abstract void removeListener(FragmentManager.OnBackStackChangedListener listener);

    /**
     * Sets the global debug flag.
     */
    public static void setDebug(boolean enable) {
        // Forwards to the support library's static FragmentManager switch, so it changes logging
        // for the whole process, not for one instance.
        FragmentManager.enableDebugLogging(enable);
    }

    public abstract void dumpState(String s, FileDescriptor fd, PrintWriter printWriter, String[] args);

}

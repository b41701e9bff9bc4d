/*
 * Abstract base for a loader manager that starts, restarts, looks up and destroys loaders by
 * integer id and dumps their state. Subclasses supply all of these. Only two members have bodies
 * here: the debug switch, which forwards to the support LoaderManager, and hasActiveLoaders, which
 * reports false unless overridden.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;

abstract public class LoaderManagerBase {
	
    /**
     * Turns the loader manager's debug flag on or off.
     */
    public static void setDebug(boolean debug) {
        LoaderManager.enableDebugLogging(debug);
    }

    abstract public Loader startLoader(int id, Bundle args, LoaderCallbacks callback);

    abstract public void destroyLoader(int id);

    abstract public void dumpState(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public boolean hasActiveLoaders() {
        return false;
    }    
    
    abstract public Loader getLoader(int id);

    abstract public Loader restartLoader(int id, Bundle args, LoaderCallbacks callback);
}

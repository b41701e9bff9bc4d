/*
 * Three callbacks for creating, finishing and resetting a support Loader.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;

public interface LoaderCallbacks {
	Loader onCreateLoader(int id, Bundle args);

	void onLoadFinished(Loader loader, Object data);

	void onLoaderReset(Loader loader);
}

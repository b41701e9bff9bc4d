package unnamed;

import android.content.Context;

/**
 * The file system observer's saved state, its settings file (the last scan's roots, the web cover
 * flag), opened once per application until released.
 */
public final class ObserverState {
	private static ObserverState instance;

	private final Context context;

	private ObserverState(Context context) {
		this.context = context;
	}

	public static synchronized ObserverState getInstance(Context context) {
		if (instance == null) {
			instance = new ObserverState(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Forgets all that the observer saved.
	 */
	public void clear() {
		context.getSharedPreferences(SettingsFile.FILE_OBSERVER.name(), Context.MODE_PRIVATE).edit().clear().commit();
	}

	/**
	 * Drops this instance; the next getInstance opens the state anew.
	 */
	public void reset() {
		synchronized (ObserverState.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	public void release() {
		reset();
	}
}

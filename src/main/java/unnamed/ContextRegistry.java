/*
 * Keeps Contexts in insertion order behind weak references, so registering a Context never keeps
 * it alive. getCurrentContext reads only the oldest entry and returns null once that one is
 * collected, even if later entries are still alive. addContext skips only a live duplicate, and
 * collected entries stay in the list until clearContexts.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class ContextRegistry {
	
	private static LinkedList<WeakReference <Context>> contexts = new LinkedList<WeakReference <Context>>();
	
	public static Context getCurrentContext()	{
		Context result = null;
		if ((contexts.size() > 0) && (contexts.get(0) != null)) {
			result = contexts.get(0).get();
		}
		return result;
	}
	
	public static void addContext(Context context) {
		boolean shouldAdd = true;
		for (int i = 0; i < contexts.size(); i++) {
			if (contexts.get(i).get() == context) {
				if (contexts.get(i).get() != null) {
					shouldAdd = false;
				}
			}
		}
		if (shouldAdd) {
			contexts.add(new WeakReference<Context>(context));
		}
	}
	
	public static void clearContexts() {
		for (int i = 0; i < contexts.size(); i++) {
			contexts.get(i).clear();
		}
		contexts.clear();
	}

}

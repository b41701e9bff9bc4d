/*
 * Hooks menu inflation so two internal menu item views are built here and then restyled. For the
 * icon menu item, it loads the internal class and its constructor by reflection once, caches them
 * in MainActivity, builds the view and posts a MenuItemStyler. For the list menu item, it builds
 * the view and posts a ListMenuItemStyler. Any other name or failure returns null, which makes
 * LayoutInflater create the view itself.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrizo.MainActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class MenuItemViewFactory implements LayoutInflater.Factory {

	final MainActivity activity;

	public MenuItemViewFactory(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		Handler handler = null;
		View element = null;
		if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
			// the internal menu item class and its constructor are looked up once and cached
			if (MainActivity.viewClass == null) {
				try {
					MainActivity.viewClass = activity.getClassLoader().loadClass(name);
				} catch (ClassNotFoundException e) {
					return element;
				}
			}
			if (MainActivity.viewClass == null) {
				return element;
			}
			if (MainActivity.viewConstructor == null) {
				try {
					MainActivity.viewConstructor = MainActivity.viewClass.getConstructor(MainActivity.getViewConstructorTypes());
				} catch (SecurityException e) {
					return element;
				} catch (NoSuchMethodException e) {
					return element;
				}
			}
			if (MainActivity.viewConstructor == null) {
				return element;
			}
			try {
				// The view is built with MainActivity.instance as its context, not the context
				// passed to this method.
				element = (View) (View) MainActivity.viewConstructor.newInstance(new Object[] { MainActivity.instance, attrs });
				if (element == null) {
					return null;
				}
			} catch (IllegalArgumentException e) {
				return element;
			} catch (InstantiationException e) {
				return element;
			} catch (IllegalAccessException e) {
				return element;
			} catch (InvocationTargetException e) {
				return element;
			}
			// new Handler() binds to the current thread's looper, so the styler runs as a later
			// message, after this method has returned the view.
			handler = new Handler();
			handler.post(new MenuItemStyler(this, element));
			// Resets the shared menu index that each MenuItemStyler compares with 5 and advances
			// when it skips the icon.
			MainActivity.setMenuIndex(activity, 0);
		} else if (name.equalsIgnoreCase("com.android.internal.view.menu.ListMenuItemView")) {
			try {
				ClassLoader cl = context.getClassLoader();
				// This branch loads through the passed context's class loader and caches neither
				// the class nor the constructor, so the lookup repeats for each item.
				Class<? extends ViewGroup> ellistgroup = cl.loadClass(name).asSubclass(ViewGroup.class);
				Constructor<? extends ViewGroup> vg = ellistgroup.getConstructor(MainActivity.getViewConstructorTypes());

				ViewGroup menuItemParent = vg.newInstance(context, attrs);
				element = menuItemParent;
				handler = new Handler();

				handler.post(new ListMenuItemStyler(this, menuItemParent));
			} catch (Exception e) {
				element = null;
			}
		}

		return element;
	}

}

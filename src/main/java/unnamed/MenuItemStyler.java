/*
 * Styles one icon menu item after MenuItemViewFactory creates it. When a menu has more than six
 * checked items, it puts the "more" icon on the sixth slot. The slot is the activity's shared menu
 * index, which the factory resets to 0 and which each styler that skips the icon advances.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selrizo.MainActivity;
import com.selrizo.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

@SuppressWarnings("unchecked")
class MenuItemStyler implements Runnable {
	final MenuItemViewFactory factory;
	final View view;

	MenuItemStyler(MenuItemViewFactory factory, View view) {
		this.factory = factory;
		this.view = view;
	}

	@Override
	public void run() {
		try {
			// size counts only checked items; for example, eight checked items give 8, so the item
			// at index 5 gets the icon.
			int size = 0;
			LinkedList<OptionItem> menuItems = (LinkedList<OptionItem>) MenuOrderManager.menuItems;
			for (OptionItem item : menuItems)
				if (item.isChecked())
					size++;
			// A view that is not a TextView, or a menu list that is not a LinkedList, raises
			// ClassCastException, which is only logged.
			TextView tv = ((TextView) view);
			tv.setBackgroundResource(R.drawable.menu_selector);
			tv.setTextColor(Color.parseColor("#96999a"));

			// with more than six items the sixth slot gets the "more" icon
			if (size > 6 && MainActivity.getMenuIndex(factory.activity) == 5) {
				try {
					Class[] paramTypes = new Class[1];
					paramTypes[0] = Drawable.class;
					// setIcon(Drawable) is found on the internal view class the factory cached and
					// is made accessible before it is invoked.
					Method method = MainActivity.viewClass.getDeclaredMethod("setIcon", paramTypes);
					method.setAccessible(true);
					method.invoke(view, factory.activity.getResources().getDrawable(R.drawable.more));
				} catch (NoSuchMethodException e) {
					Log.e("SELRIZO", "No Such Method: " + e.getMessage());
				} catch (IllegalAccessException e) {

				} catch (InvocationTargetException e) {

				}
			} else {
				MainActivity.nextMenuIndex(factory.activity);
			}
		} catch (ClassCastException e) {
			Log.e("SELRIZO", "Class cast exception");
		}
	}

}

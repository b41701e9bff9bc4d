/*
 * Restyles one list-style menu item after MenuItemViewFactory creates it. It sets the menu
 * selector background and recolors each TextView among the child views the activity collects.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrizo.R;

import java.util.List;

class ListMenuItemStyler implements Runnable {
	final MenuItemViewFactory factory;
	final ViewGroup group;

	ListMenuItemStyler(MenuItemViewFactory factory, ViewGroup group) {
		this.factory = factory;
		this.group = group;
	}

	@Override
	public void run() {
		// Any exception stops the styling and is dropped, so a failure can leave the item partly
		// styled.
		try {
			group.setBackgroundResource(R.drawable.menu_selector);
			@SuppressWarnings("unchecked")
			List<View> views = (List<View>) factory.activity.collectChildViews(group);
			for (int i = 0; i < views.size(); i++) {
				View v = views.get(i);
				if (v instanceof TextView) {
					TextView tv = (TextView) v;
					tv.setTextColor(Color.parseColor("#96999a"));
				}
			}
		} catch (Exception e) {
			
		}
	}

}

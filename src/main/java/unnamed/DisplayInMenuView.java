/*
 * Builds a vertical list inside a scroll view, a title followed by one checkbox per entry of the
 * settings' items, where each box starts from the item's flag and writes every change of its tick
 * back to that same item.
 */
package unnamed;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrizo.Strings;

/**
 * One checkbox per main menu item; ticking it shows the item in the menu.
 */
public class DisplayInMenuView extends ScrollView {

	public DisplayInMenuView(Context context, DisplayInMenuSettings settings) {
		super(context);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		title.setText(Strings.SHOW_IN_MENU);
		list.addView(title);
		for (Object o : settings.items) {
			// Declared final so each checkbox's listener captures its own item; every element of
			// the list must be a CheckableItem or this cast throws.
			final CheckableItem item = (CheckableItem) o;
			CheckBox box = new CheckBox(context);
			box.setText(item.name);
			box.setChecked(item.checked);
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					item.setChecked(isChecked);
				}
			});
			list.addView(box);
		}
		addView(list);
	}
}

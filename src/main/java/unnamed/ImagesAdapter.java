/*
 * Builds each row in code as a horizontal LinearLayout with an ImageView first and a TextView
 * second, and reuses the row handed back as convertView. getCount, getItem and getView read the
 * two static arrays of ImagesForCustomButton by the same position, and the item id is that
 * position.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrizo.gui.customizablebuttons.ImagesForCustomButton;

/**
 * One row per button image of ImagesForCustomButton: the image and its name, in the order of
 * imageResIds.
 */
public class ImagesAdapter extends BaseAdapter {

	final Context context;

	public ImagesAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count comes from imageResIds, so imageNames has to be at least as long for getItem
		// and getView to index it.
		return ImagesForCustomButton.imageResIds.length;
	}

	@Override
	public Object getItem(int position) {
		return ImagesForCustomButton.imageNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast only holds for rows this adapter made itself.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// Keep this order: getView reads the image as child 0 and the text as child 1.
			row.addView(new ImageView(context));
			row.addView(new TextView(context));
		}
		((ImageView) row.getChildAt(0)).setImageResource(ImagesForCustomButton.imageResIds[position]);
		((TextView) row.getChildAt(1)).setText(ImagesForCustomButton.imageNames[position]);
		return row;
	}
}

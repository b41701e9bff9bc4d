package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrizo.R;

/**
 * One caption of a tab bar: an icon over a title; the selected one is highlighted.
 */
public class TabCaptionItem extends LinearLayout {

	private final int position;
	private final ImageView iconView;
	private final TextView titleView;

	public TabCaptionItem(Context context, int position) {
		super(context);
		this.position = position;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		iconView = new ImageView(context);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		addView(iconView);
		addView(titleView);
	}

	public int getPosition() {
		return position;
	}

	/**
	 * The caption is width pixels wide; padding is the room the bar leaves beside two captions.
	 */
	public void setSize(int width, int padding) {
		setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setIcon(int icon) {
		iconView.setImageResource(icon);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		setBackgroundResource(selected ? R.drawable.list_selector_shape_vega_pressed : 0);
		titleView.setTextColor(selected ? Color.WHITE : Color.LTGRAY);
	}
}

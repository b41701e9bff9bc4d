/*
 * A drag-reorderable list whose adapter and move listener are both given the same linked list. A
 * drag rearranges that list through the listener, which then redraws the view.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.selrizo.gui.components.TouchInterceptor;

import java.util.LinkedList;

public class ReorderableList extends TouchInterceptor {
	/**
	 * Row layout params, set in the constructor. Left and right sit at the bottom edges, and
	 * center has weight 1 with small bottom margins.
	 */
	LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
	LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
	LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
	public ReorderableList(Context context, LinkedList linkedItems) {
		super(context, null);
		
		leftParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
		rightParams.topMargin = 1;
		rightParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		rightParams.bottomMargin = 5;
		centerParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
		centerParams.weight = 1.0f;
		centerParams.bottomMargin = 3;
		// The listener and the adapter receive the same list instance, so moves made by the
		// listener change the list the adapter was given.
		OnItemMoveListener listener = new ReorderListener(this, linkedItems);
		setAdapter(new OrderListAdapter(this, linkedItems, context));
		setOnItemMoveListener(listener);
	}
}

package com.selrizo.gui.components;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import unnamed.OnItemMoveListener;
import unnamed.TouchInterceptorFlingListener;

/**
 * List whose rows are dragged by their move handle (the child view with id HANDLE_ID) to a new
 * position. The dragged row is dimmed while it moves; on release the move listener gets the old
 * and new positions, and near the top or bottom edge the list scrolls.
 */
public class TouchInterceptor extends ListView {

	/** Id of the move handle in each row. */
	public static final int HANDLE_ID = 123123123;

	/** Takes away the row at a position; a fast fling to the right asks for it. */
	public interface RemoveListener {
		void remove(int position);
	}

	private OnItemMoveListener moveListener;
	private RemoveListener removeListener = new RemoveListener() {
		public void remove(int position) {
		}
	};
	private final GestureDetector gestureDetector;
	private final Rect tempRect = new Rect();
	private View dragView;
	private int sourcePosition = INVALID_POSITION;
	private int dragPosition = INVALID_POSITION;

	public TouchInterceptor(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new TouchInterceptorFlingListener(this));
	}

	public void setOnItemMoveListener(OnItemMoveListener listener) {
		moveListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && moveListener != null) {
			int x = (int) ev.getX();
			int position = pointToPosition(x, (int) ev.getY());
			if (position != INVALID_POSITION) {
				View row = getChildAt(position - getFirstVisiblePosition());
				View handle = row.findViewById(HANDLE_ID);
				if (handle != null && x >= leftInRow(handle, row)) {
					dragView = row;
					sourcePosition = dragPosition = position;
					row.setAlpha(0.5f);
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * The handle's left edge in the row's coordinates.
	 */
	private static int leftInRow(View handle, View row) {
		int left = 0;
		for (View v = handle; v != row; v = (View) v.getParent()) {
			left += v.getLeft();
		}
		return left;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragView == null) {
			return super.onTouchEvent(ev);
		}
		gestureDetector.onTouchEvent(ev);
		if (dragView == null) {
			// The fling listener ended the drag.
			return true;
		}
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), y);
			if (position != INVALID_POSITION) {
				dragPosition = position;
			}
			int edge = getHeight() / 8;
			if (y < edge) {
				smoothScrollBy(-edge, 100);
			} else if (y > getHeight() - edge) {
				smoothScrollBy(edge, 100);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int from = sourcePosition;
			int to = dragPosition;
			stopDragging();
			restoreViews(this, false);
			if (ev.getAction() == MotionEvent.ACTION_UP && from != to) {
				moveListener.move(from, to);
			}
			break;
		}
		return true;
	}

	public void stopDragging() {
		dragView = null;
	}

	public static View getDragView(TouchInterceptor interceptor) {
		return interceptor.dragView;
	}

	public static Rect getTempRect(TouchInterceptor interceptor) {
		return interceptor.tempRect;
	}

	public static RemoveListener getRemoveListener(TouchInterceptor interceptor) {
		return interceptor.removeListener;
	}

	public static int getDragPosition(TouchInterceptor interceptor) {
		return interceptor.dragPosition;
	}

	/**
	 * Undims every row; after a removal the rows are also rebuilt.
	 */
	public static void restoreViews(TouchInterceptor interceptor, boolean removed) {
		for (int i = 0; i < interceptor.getChildCount(); i++) {
			interceptor.getChildAt(i).setAlpha(1f);
		}
		if (removed) {
			interceptor.invalidateViews();
		}
	}
}

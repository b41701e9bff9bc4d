/*
 * Stacks two ItemView rows vertically: a full-size top row and a bottom row with its text scaled
 * to 0.8. The rows are created on the first setTexts call and only updated after that.
 */
package com.selrizo.gui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.ViewFactory;

public class TwoLevelView extends LinearLayout {

	private static LayoutParams topParams;
	private static LayoutParams bottomParams;

	static {
		topParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		topParams.gravity = Gravity.TOP;
		topParams.rightMargin = 5;
		topParams.leftMargin = 3;
		// Weights 1 and 0.2 split any spare height roughly five to one between the top and bottom
		// rows.
		topParams.weight = 1;

		bottomParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		bottomParams.gravity = Gravity.TOP;
		bottomParams.rightMargin = 5;
		bottomParams.leftMargin = 3;
		bottomParams.weight = 0.2f;
	}
	ItemView topView;
	ItemView bottomView;

	public TwoLevelView(Context context, AttributeSet aSet) {
		super(context, aSet);
	}

	public TwoLevelView(Context context) {
		super(context);
	}

	/**
	 * Only this constructor creates the rows, and setTextStyle depends on them.
	 */
	public TwoLevelView(Context context, String[] topTexts, String[] bottomTexts) {
		super(context);
		ViewFactory.assignId(this);
		setOrientation(LinearLayout.VERTICAL);
		setTexts(topTexts, bottomTexts);
		addView(topView);
		addView(bottomView);
	}

	public void setTexts(String[] topTexts, String[] bottomTexts) {
		setTopTexts(topTexts);
		setBottomTexts(bottomTexts);
	}

	private void setTopTexts(String text[]) {
		if (topView == null) {
			topView = new ItemView(getContext(), text);
			topView.setLayoutParams(topParams);
		} else {
			topView.setTexts(text);
		}
	}

	private void setBottomTexts(String text[]) {
		if (bottomView == null) {
			// The 0.8 scale makes the bottom row's text smaller than the top row's.
			bottomView = new ItemView(getContext(), text, 0.8f);
			bottomView.setLayoutParams(bottomParams);
		} else {
			bottomView.setTexts(text);
		}
	}

	public void setTextStyle(int appearanceId, int color) {
		topView.setTextStyle(appearanceId, color);
		bottomView.setTextStyle(appearanceId, color);
	}
}

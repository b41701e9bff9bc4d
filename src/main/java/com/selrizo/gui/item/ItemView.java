/*
 * Lays out a horizontal row of three single-line labels: a left label sized to its text, a middle
 * label that takes the remaining width, and a right-aligned label. Text arrives as a three-element
 * array. The first setTexts call creates each label with the shared static layout params, the
 * small inverse appearance and the default typeface, and scales its text size if a scale is given.
 * Later calls only replace the text. setTextStyle restyles all three labels, so setTexts must have
 * run first, as it does in the array constructors.
 */
package com.selrizo.gui.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ViewFactory;

public class ItemView extends LinearLayout {
	public static final Typeface TYPEFACE = Typeface.DEFAULT;
	public static final int TEXT_COLOR = Color.BLACK;
	public static final int TEXT_APPEARANCE = android.R.style.TextAppearance_Small_Inverse;

	/**
	 * Each ItemView shares these params objects, so changing a field on one changes the layout of
	 * every row.
	 */
	private static LayoutParams fillParams;
	private static LayoutParams leftLabelParams;
	private static LayoutParams rightLabelParams;

	static {
		// Fill-parent width with weight 1 lets the middle label absorb the space left over by the
		// two wrap-content side labels.
		fillParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fillParams.gravity = Gravity.LEFT;
		fillParams.setMargins(0, 0, 0, 0);
		fillParams.weight = 1;

		leftLabelParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		leftLabelParams.rightMargin = 5;

		rightLabelParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rightLabelParams.gravity = Gravity.RIGHT;
		rightLabelParams.leftMargin = 5;
		rightLabelParams.rightMargin = 3;
	}

	/**
	 * Null until setTexts first runs; each setter uses null to choose between building the label
	 * and only updating its text.
	 */
	TextView firstText;
	TextView secondText;
	TextView thirdText;
	/**
	 * Null keeps the appearance's text size; otherwise it multiplies the pixel size, e.g. 0.8
	 * turns 20px into 16px.
	 */
	Float textScale;

	/**
	 * This constructor and the next leave the labels null until setTexts is called.
	 */
	public ItemView(Context context, AttributeSet aSet) {
		super(context, aSet);
	}

	public ItemView(Context context) {
		super(context);
	}

	public ItemView(Context context, String[] texts) {
		this(context, texts, null);
	}

	public ItemView(Context context, String[] texts, Float textScale) {
		super(context);
		this.textScale = textScale;
		ViewFactory.assignId(this);
		setOrientation(LinearLayout.HORIZONTAL);
		// Must come before addView because the labels are created inside setTexts; the adds then
		// place them left, middle, right.
		setTexts(texts);
		addView(firstText);
		addView(secondText);
		addView(thirdText);
	}

	public void setTexts(String[] texts) {
		// A null array or one shorter than three blanks all labels; elements past the third are
		// ignored.
		if (texts == null || texts.length < 3) {
			setFirstText("");
			setSecondText("");
			setThirdText("");
		} else {
			setFirstText(texts[0]);
			setSecondText(texts[1]);
			setThirdText(texts[2]);
		}
	}

	private void setFirstText(String text) {
		if (firstText == null) {
			firstText = ViewFactory.createTextViewWithText(getContext(), text);
			firstText.setLayoutParams(leftLabelParams);
			firstText.setSingleLine(true);
			// The appearance is applied before scaling so that getTextSize reads the appearance's
			// size.
			firstText.setTextAppearance(getContext(), ItemView.TEXT_APPEARANCE);
			firstText.setTypeface(ItemView.TYPEFACE);
			if (textScale != null) {
				float newSize = firstText.getTextSize() * textScale;
				// Pixel units are used because getTextSize returns pixels; passing sp would apply
				// the density scaling a second time.
				firstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
			}
		} else {
			firstText.setText(text);
		}
	}

	private void setThirdText(String text) {
		if (thirdText == null) {
			thirdText = ViewFactory.createTextViewWithText(getContext(), text);
			thirdText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			thirdText.setSingleLine(true);
			thirdText.setLayoutParams(rightLabelParams);
			thirdText.setGravity(Gravity.RIGHT);
			thirdText.setTextAppearance(getContext(), ItemView.TEXT_APPEARANCE);
			thirdText.setTypeface(ItemView.TYPEFACE);
			if (textScale != null) {
				float newSize = thirdText.getTextSize() * textScale;
				thirdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
			}
		} else {
			thirdText.setText(text);
		}
	}

	private void setSecondText(String text) {
		if (secondText == null) {
			secondText = ViewFactory.createTextViewWithText(getContext(), text);
			secondText.setSingleLine(true);
			secondText.setLayoutParams(fillParams);
			secondText.setTextAppearance(getContext(), ItemView.TEXT_APPEARANCE);
			secondText.setTypeface(ItemView.TYPEFACE);
			if (textScale != null) {
				float newSize = secondText.getTextSize() * textScale;
				secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
			}
		} else {
			secondText.setText(text);
		}
	}

	public void setTextStyle(int appearanceId, int color) {
		// -1 leaves that attribute untouched; a new appearance sets its own size, and textScale is
		// not applied again here.
		if (appearanceId != -1) {
			firstText.setTextAppearance(getContext(), appearanceId);
			thirdText.setTextAppearance(getContext(), appearanceId);
			secondText.setTextAppearance(getContext(), appearanceId);
		}

		// Colour is set after the appearance, so it overrides any colour the appearance supplies.
		if (color != -1) {
			firstText.setTextColor(color);
			thirdText.setTextColor(color);
			secondText.setTextColor(color);
		}
	}
}

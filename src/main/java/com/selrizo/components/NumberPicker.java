/*
 * Keeps a single int, value, as the picker's state and mirrors it into the text field through
 * updateView. Typed text becomes the value only in validateInput, which runs on focus loss, on
 * each button press and in getCurrent, so reads and button steps start from what the user typed. A
 * long press sets one direction flag and posts the repeater on the handler, and the buttons' touch
 * listener clears both flags on release or cancel. The static accessors hand the private fields to
 * outside helpers.
 */
package com.selrizo.components;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.NumberPickerInputFilter;
import unnamed.NumberPickerKeyListener;
import unnamed.RepeatStepRunnable;

/**
 * Whole-number picker: a "+" button, an editable field and a "-" button. Steps wrap around the
 * range; a long press repeats the step until the button is released.
 */
public class NumberPicker extends LinearLayout
		implements View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener {

	private static final char[] DIGIT_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	/**
	 * These are public and setCurrent stores any number, even one outside min..max; only
	 * changeValue wraps and validateInput range-checks.
	 */
	public int min;
	public int max;
	public int value;

	/** Texts shown instead of the numbers; none are set, so the field takes digits. */
	private String[] displayedValues;
	/**
	 * Both are false unless a long press is in progress; onLongClick sets exactly one of them.
	 */
	private boolean incrementing;
	private boolean decrementing;
	private final long repeatDelay = 300;
	/**
	 * Bound to the looper of the thread that builds the picker, so the repeater runs on that
	 * thread.
	 */
	private final Handler handler = new Handler();
	private final Runnable repeater = new RepeatStepRunnable(this);
	private final InputFilter numberFilter = new NumberPickerKeyListener(this, null);
	private final Button incrementButton;
	private final Button decrementButton;
	private final EditText text;

	public NumberPicker(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		incrementButton = createButton(context, "+");
		text = new EditText(context);
		text.setGravity(Gravity.CENTER);
		text.setSingleLine(true);
		text.setKeyListener(new NumberPickerKeyListener(this, null));
		text.setFilters(new InputFilter[] { new NumberPickerInputFilter(this, null) });
		text.setOnFocusChangeListener(this);
		decrementButton = createButton(context, "-");
		addView(incrementButton);
		addView(text);
		addView(decrementButton);
		// The field starts out showing value's default of 0.
		updateView();
	}

	private Button createButton(Context context, String label) {
		Button button = new Button(context);
		button.setText(label);
		button.setOnClickListener(this);
		button.setOnLongClickListener(this);
		button.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				// Returning false lets the click and long-click handlers still get the touch.
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					incrementing = false;
					decrementing = false;
				}
				return false;
			}
		});
		return button;
	}

	public void setRange(int start, int end) {
		min = start;
		max = end;
		// A new range also resets the value to its start.
		value = start;
		updateView();
	}

	public void setCurrent(int current) {
		value = current;
		updateView();
	}

	/**
	 * The value, with any number typed into the field taken first.
	 */
	public int getCurrent() {
		validateInput();
		return value;
	}

	public int getValue() {
		return getCurrent();
	}

	/**
	 * Sets the value, wrapping past either end of the range to the other end.
	 */
	public void changeValue(int current) {
		// Only the end of the range is used, not the overshoot: with range 1..10, both 11 and 15
		// become 1, and 0 becomes 10.
		if (current > max) {
			current = min;
		} else if (current < min) {
			current = max;
		}
		value = current;
		updateView();
	}

	public void onClick(View v) {
		// Takes a typed number first, so typing 7 and pressing "+" gives 8.
		validateInput();
		text.clearFocus();
		changeValue(v == incrementButton ? value + 1 : value - 1);
	}

	public boolean onLongClick(View v) {
		validateInput();
		text.clearFocus();
		incrementing = v == incrementButton;
		decrementing = !incrementing;
		handler.post(repeater);
		// Consuming the long click keeps onClick from adding a further step.
		return true;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			validateInput();
		}
	}

	private void validateInput() {
		String input = String.valueOf(text.getText());
		// An empty field just gets the current value shown again.
		if (input.length() == 0) {
			updateView();
			return;
		}
		int parsed = parseValue(this, input);
		// Out-of-range input is dropped and updateView overwrites it: with range 0..59 and value
		// 5, typing 75 leaves 5. Unparsable text such as an overflowing "99999999999" yields min
		// and is taken.
		if (parsed >= min && parsed <= max && parsed != value) {
			value = parsed;
		}
		updateView();
	}

	private void updateView() {
		String shown = String.valueOf(value);
		// Skipping an unchanged text keeps the cursor where the user left it.
		if (!shown.equals(String.valueOf(text.getText()))) {
			text.setText(shown);
			text.setSelection(shown.length());
		}
	}

	public static String[] getDisplayedValues(NumberPicker picker) {
		return picker.displayedValues;
	}

	public static InputFilter getNumberFilter(NumberPicker picker) {
		return picker.numberFilter;
	}

	public static char[] getDigitChars() {
		return DIGIT_CHARS;
	}

	/**
	 * The number the text stands for; unreadable text gives the minimum.
	 */
	public static int parseValue(NumberPicker picker, String str) {
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return picker.min;
		}
	}

	public static boolean isIncrementing(NumberPicker picker) {
		return picker.incrementing;
	}

	public static boolean isDecrementing(NumberPicker picker) {
		return picker.decrementing;
	}

	public static Handler getHandler(NumberPicker picker) {
		return picker.handler;
	}

	public static long getRepeatDelay(NumberPicker picker) {
		return picker.repeatDelay;
	}
}

/*
 * Preference that lets the user pick a whole number from a NumberPicker in a dialog, labelled with
 * a unit suffix that is " sec" unless styled otherwise. The suffix and starting value come from
 * the styled attributes. The summary shows either an explicit summary text or the current value
 * with its allowed range. When the dialog closes without the negative button, the picked value
 * becomes the current value, raised to the minimum if lower, and is passed to the change listener.
 */
package com.selrizo.gui.options.rewindinterval;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.selrizo.R;
import com.selrizo.components.NumberPicker;

public class IntervalDialogPreference
       extends DialogPreference {

    /**
     * Bounds shown in the summary; the picker itself runs from 0 to maxInterval, and values under
     * minInterval are raised on close.
     */
    private int minInterval = 10;
    private int maxInterval = 600;
    private int currentInterval;
    private String unitSuffix;
    private CharSequence summaryText;
    /**
     * Cleared only when the negative button is clicked, and reset to true after every close.
     */
    private boolean dialogConfirmed = true;

    private NumberPicker picker;
    private Context context;

    public IntervalDialogPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.dialogPreferenceStyle);
    }

    public IntervalDialogPreference(Context context, AttributeSet attrs,  int defStyle) {
        super(context, attrs, defStyle);

        // Attribute index 0 is the unit suffix, defaulting to " sec", and index 1 is the start
        // value, defaulting to 60.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IntervalDialogPreference, 0, 0);
        try {
            unitSuffix = a.getString(0);
            unitSuffix = unitSuffix == null ? " sec" : unitSuffix;
            currentInterval = a.getInteger(1, 60);
        } finally {
            a.recycle();
        }
        this.context = context;
    }

    public IntervalDialogPreference(Context context) {
        this(context, null);
    }

    public void setMinInterval(int interval) {
      minInterval = interval;
    }

    public void setCurrentInterval(int interval) {
      currentInterval = interval;
      updateSummary();
    }

    public int getCurrentInterval() {
      return currentInterval;
    }

    public String getUnitSuffix() {
      return unitSuffix;
    }

    public void setUnitSuffix(String unitSuffix) {
      // A space is put before the given suffix, so "min" is stored as " min".
      this.unitSuffix = " " + unitSuffix;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
      // picker is null until the dialog view has been created; a pick of 5 with the minimum of 10
      // stores 10 and passes 10 to the listener.
      if ((positiveResult || dialogConfirmed) && picker != null) {
        int interval = picker.getCurrent();
        setCurrentInterval(interval < minInterval ? minInterval : interval);
        callChangeListener(getCurrentInterval());
      }
      dialogConfirmed = true;
    }

    @Override
    public void setSummary(CharSequence summary) {
      summaryText = summary;
      updateSummary();
    }

    @Override
    public void setTitle(CharSequence title) {
      super.setTitle(title);
      // The dialog reuses the preference title.
      super.setDialogTitle(title);
    }

    private void updateSummary() {
      // An explicit summary wins; otherwise it is built from the value, e.g. "60 sec (10 - 600)"
      // with the defaults.
      if (summaryText != null) {
        super.setSummary(summaryText);
      } else {
        super.setSummary(currentInterval + getUnitSuffix() +
            " (" + minInterval + " - " + maxInterval + ")");
      }
    }


    @Override
    protected View onCreateDialogView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        // A new picker is made for each dialog, starting at the current value.
        picker = new NumberPicker(context);
        picker.setRange(0, maxInterval);
        picker.setCurrent(currentInterval);
        layout.addView(picker);

        picker.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        picker.getLayoutParams().height = LayoutParams.FILL_PARENT;

        // The layout is fixed at 120 pixels wide.
        ViewGroup.LayoutParams params =
            new ViewGroup.LayoutParams(120, LayoutParams.FILL_PARENT);
        layout.setLayoutParams(params);
        return layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      if (DialogInterface.BUTTON_NEGATIVE == which) {
        dialogConfirmed = false;
      }
    }
}

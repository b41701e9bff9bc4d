/*
 * TimePicker that re-skins its built-in child views when it is built, assuming a fixed layout. The
 * first child is a group holding two NumberPickers followed by a Button. Each NumberPicker holds
 * an up ImageButton, an EditText and a down ImageButton.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.selrizo.R;

/**
 * Timepicker - presents clock picker facility to select a time, styled with vega resources.
 */

public class VegaTimePicker extends TimePicker {

    public VegaTimePicker(Context context) {
        super(context, null);
        try {
            ViewGroup timepicker = (ViewGroup) getChildAt(0);
            // A failed cast or a missing child throws into the catch below, so styling can stop
            // part way, for example after the first picker.
            styleNumberPicker((NumberPicker) timepicker.getChildAt(0));
            styleNumberPicker((NumberPicker) timepicker.getChildAt(1));
            Button btn = (Button) timepicker.getChildAt(2);
            btn.setBackgroundResource(R.drawable.btn_default_vega);
            btn.setTextAppearance(getContext(), R.style.VegaButtonTextStyle);
        } catch (Exception e) {
            // unexpected child layout: keep the default look
        }
    }

    private void styleNumberPicker(NumberPicker picker) {
        //картинки
        ImageButton imgUp = (ImageButton) picker.getChildAt(0);
        imgUp.setBackgroundResource(R.drawable.timepicker_up_btn);
        ImageButton imgDown = (ImageButton) picker.getChildAt(2);
        imgDown.setBackgroundResource(R.drawable.timepicker_down_btn);
        EditText text = (EditText) picker.getChildAt(1);
        // Long-click is turned off on the number field, which gets the vega text background below.
        text.setLongClickable(false);
        //текстовое
        text.setBackgroundResource(R.drawable.edittext_selector_vega);
    }
}

/*
 * Key listener for a number picker's field. It accepts only the picker's digit characters and
 * rejects any edit whose resulting value would exceed the picker's maximum.
 */
package unnamed;

import android.text.Spanned;
import android.text.method.NumberKeyListener;

import com.selrizo.components.NumberPicker;

public class NumberPickerKeyListener extends NumberKeyListener {
    final NumberPicker picker;

    private NumberPickerKeyListener(NumberPicker picker) {
        this.picker = picker;
    }

    public NumberPickerKeyListener(NumberPicker picker, TwoDigitFormatter formatter) {
        this(picker);
    }

    @Override
    public int getInputType() {
        return 2;
    }

    @Override
    protected char[] getAcceptedChars() {
        return NumberPicker.getDigitChars();
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        // A null result from the parent filter means the input is kept as typed.
        if (filtered == null) {
            filtered = source.subSequence(start, end);
        }
        String destStr = String.valueOf(new StringBuilder()
                .append(dest.subSequence(0, dstart))
                .append(filtered)
                .append(dest.subSequence(dend, dest.length())));
        // An edit that leaves the field empty is always allowed.
        if ("".equals(destStr)) {
            return destStr;
        } else if (NumberPicker.parseValue(picker, destStr) > picker.max) {
            return "";
        } else {
            return filtered;
        }
    }
}

/*
 * Input filter for a number picker's text field. When the picker has displayed labels, an edit is
 * allowed only if the resulting text is a case-insensitive prefix of some label; otherwise the
 * picker's numeric filter decides.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.selrizo.components.NumberPicker;

public class NumberPickerInputFilter implements InputFilter {
    final NumberPicker picker;

    private NumberPickerInputFilter(NumberPicker picker) {
        this.picker = picker;
    }

    public NumberPickerInputFilter(NumberPicker picker, TwoDigitFormatter formatter) {
        this(picker);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence filtered;
        if (NumberPicker.getDisplayedValues(picker) != null) {
            filtered = String.valueOf(source.subSequence(start, end));
            // Builds the text as it would read after the edit. Example: with labels "Jan" and
            // "Feb" and field "j", typing "a" gives "ja", a prefix of "jan", so "a" is kept.
            String destStr = String.valueOf(new StringBuilder()
                    .append(dest.subSequence(0, dstart))
                    .append(filtered)
                    .append(dest.subSequence(dend, dest.length())))
                    .toLowerCase();
            for (String value : NumberPicker.getDisplayedValues(picker)) {
                if (value.toLowerCase().startsWith(destStr)) {
                    return filtered;
                }
            }
            // Returning an empty string drops the typed characters.
            return "";
        } else {
            filtered = NumberPicker.getNumberFilter(picker).filter(source, start, end, dest, dstart, dend);
            return filtered;
        }
    }
}

/*
 * A CheckBox that remembers which list position it belongs to; the position is -1 until one is
 * assigned.
 */
package com.selrizo.gui.rss;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class ListCheckBox extends CheckBox {
    public int position = -1;

    public ListCheckBox(Context context) {
        super(context);
    }

    public ListCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ListCheckBox(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * The position is stored before setChecked, so a change listener fired by that call reads the
     * new position.
     */
    public void setCheckedAtPosition(boolean checked, int position) {
        this.position = position;
        setChecked(checked);
    }
}

/*
 * Lays out a ListCheckBox next to an arbitrary content view, and the pair forms one row.
 */
package com.selrizo.gui.rss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ViewFactory;

public class CheckableTwoLevelView extends LinearLayout {
    private static LayoutParams leftParams = new LayoutParams(-2, -1);
    private static LayoutParams rightParams = new LayoutParams(-1, -2);
    ListCheckBox checkBox;
    View contentView;

    static {
        leftParams.gravity = 3;
        leftParams.weight = 0.0f;
        rightParams.gravity = 5;
        rightParams.weight = 1.0f;
    }

    public CheckableTwoLevelView(Context context) {
        super(context);
    }

    public CheckableTwoLevelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Only this constructor creates the check box and adds children; the other two leave checkBox
     * and contentView null.
     */
    public CheckableTwoLevelView(Context context, View view) {
        super(context);
        setOrientation(0);
        this.checkBox = (ListCheckBox) ViewFactory.assignId(new ListCheckBox(context));
        this.contentView = view;
        this.checkBox.setLayoutParams(leftParams);
        this.contentView.setLayoutParams(rightParams);
        addView(this.checkBox);
        addView(this.contentView);
    }
}

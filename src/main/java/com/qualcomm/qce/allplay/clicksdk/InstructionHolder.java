package com.qualcomm.qce.allplay.clicksdk;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the instruction row of a device or group list; the row is a single text view.
 */
class InstructionHolder {
    private final TextView mTextView;

    InstructionHolder(View view) {
        mTextView = (TextView) view;
        view.setTag(this);
    }

    TextView getTextView() {
        return mTextView;
    }
}

package com.valnorel.android.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The in-call DTMF dial pad grid; lays out its buttons as ButtonGridLayout does.
 */
public class DTMFGridLayout extends ButtonGridLayout {
    public DTMFGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

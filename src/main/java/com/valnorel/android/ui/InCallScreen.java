package com.valnorel.android.ui;

import android.app.Activity;

/**
 * The in-call screen; the in-call work builds it.
 */
public class InCallScreen extends Activity {
    private boolean offHook;

    public final void refreshDisplay() {
    }

    public final void setOffHook(boolean offHook) {
        this.offHook = offHook;
    }

    public final boolean isShowing() {
        return !isFinishing();
    }
}

/*
 * Click listener tied to one CodecActivity; each click finishes that activity.
 */
package valnorel;

import android.view.View;

import com.valnorel.android.ui.CodecActivity;

/**
 * Leaves the codec screen without saving.
 */
public class CancelButtonListener implements View.OnClickListener {

    /**
     * The screen to close, fixed at construction.
     */
    final CodecActivity activity;

    public CancelButtonListener(CodecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

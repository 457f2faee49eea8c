/*
 * Saves the codec screen's list when its save button is tapped, by passing its activity to the
 * static CodecActivity.saveCodecs.
 */
package valnorel;

import android.view.View;

import com.valnorel.android.ui.CodecActivity;

public class SaveButtonListener implements View.OnClickListener {

    final CodecActivity activity;

    public SaveButtonListener(CodecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CodecActivity.saveCodecs(activity);
    }
}

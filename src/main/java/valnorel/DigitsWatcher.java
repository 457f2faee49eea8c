/*
 * Reacts only after an edit of the dialer's number field is done; the two earlier TextWatcher
 * callbacks are left empty.
 */
package valnorel;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnorel.android.ui.Dialer;

/**
 * Hides the cursor of the dialer's number field once the field is empty.
 */
public class DigitsWatcher implements TextWatcher {

    final Dialer dialer;

    public DigitsWatcher(Dialer dialer) {
        this.dialer = dialer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This watcher never turns the cursor back on; it only hides it when an edit leaves the
        // field with zero characters.
        if (s.length() == 0) {
            Dialer.getDigitsField(dialer).setCursorVisible(false);
        }
    }
}

/*
 * Collects the required text and list preferences that are empty over a series of checkPreference
 * calls. Each empty one adds its title to a message that starts with a localized header. A single
 * empty preference clears the valid flag for the rest of the checks, and isValid and getMessage
 * report the combined result.
 */
package valnorel;

import android.content.Context;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import com.valnorel.android.voixtalk.app.R;

public class PreferenceValidator {
    private boolean valid;
    private StringBuilder messageBuilder;
    private final String headerText;

    public PreferenceValidator(Context context) {
        // The header is read once, and getMessage always starts with it, even when nothing is
        // missing.
        headerText = ((String) context.getText(R.string.toast_some_fields_are_missing));
        messageBuilder = new StringBuilder(this.headerText + "\n");
        valid = true;
    }

    public final void checkPreference(Preference preference) {
        boolean isEditText = preference instanceof EditTextPreference;
        boolean filled = true;
        boolean missingFound = false;
        boolean wasValid;
        if (isEditText) {
            wasValid = this.valid;
            boolean textMissing = filled;
            EditTextPreference editTextPreference = (EditTextPreference) preference;
            // Both null and "" count as missing; text made only of whitespace counts as filled.
            if ((editTextPreference.getText() != null) && (!editTextPreference.getText().equals(""))) {
                textMissing = false;
            }
            if (textMissing) {
                appendMissingField(editTextPreference);
                missingFound = filled;
            }
            if (missingFound) {
                filled = false;
            }
            // For example, if valid is true and the text is empty, filled becomes false and valid
            // becomes false & true = false, and it stays false after later checks.
            this.valid = (filled & wasValid);
        }
        // This is a separate if, not an else. A preference of neither type changes nothing.
        if ((preference instanceof ListPreference)) {
            wasValid = this.valid;
            boolean valueMissing = filled;
            ListPreference listPreference = (ListPreference) preference;
            if ((listPreference.getValue() != null) && (!listPreference.getValue().equals(""))) {
                valueMissing = false;
            }
            if (valueMissing) {
                appendMissingField(listPreference);
                missingFound = filled;
            }
            if (missingFound) {
                filled = false;
            }
            this.valid = (filled & wasValid);
        }

    }

    public final boolean isValid() {
        return this.valid;
    }

    private void appendMissingField(Preference preference) {
        // A missing field titled Username adds the line " - Username" and a newline.
        this.messageBuilder.append(" - " + preference.getTitle() + "\n");
    }

    public final String getMessage() {
        return this.messageBuilder.toString();
    }
}

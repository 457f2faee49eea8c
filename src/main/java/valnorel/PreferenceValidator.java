package valnorel;

import android.content.Context;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import com.valnorel.android.voixtalk.app.R;

/**
 * Collects the titles of empty EditText and List preferences. Once any field is found missing,
 * valid stays false. Use a new instance for each check, since the message only grows.
 */
public class PreferenceValidator {
    private boolean valid;
    private StringBuilder messageBuilder;
    private final String headerText;

    public PreferenceValidator(Context paramContext) {
        headerText = ((String) paramContext.getText(R.string.toast_some_fields_are_missing));
        // Example message: the header line, then " - Username\n - Domain\n" for two missing
        // fields.
        messageBuilder = new StringBuilder(this.headerText + "\n");
        valid = true;
    }

    /**
     * A null or "" value counts as missing, while whitespace-only text counts as filled. Other
     * preference types are ignored.
     */
    public final void checkPreference(Preference paramPreference) {
        boolean bool1 = paramPreference instanceof EditTextPreference;
        boolean bool2 = true;
        boolean bool3 = false;
        boolean bool6;
        if (bool1) {
            bool6 = this.valid;
            boolean bool4 = bool2;
            EditTextPreference localEditTextPreference = (EditTextPreference) paramPreference;
            if ((localEditTextPreference.getText() != null) && (!localEditTextPreference.getText().equals(""))) {
                bool4 = false;
            }
            if (bool4) {
                appendMissingField(localEditTextPreference);
                bool3 = bool2;
            }
            if (bool3) {
                bool2 = false;
            }
            this.valid = (bool2 & bool6);
        }
        if ((paramPreference instanceof ListPreference)) {
            bool6 = this.valid;
            boolean bool5 = bool2;
            ListPreference localListPreference = (ListPreference) paramPreference;
            if ((localListPreference.getValue() != null) && (!localListPreference.getValue().equals(""))) {
                bool5 = false;
            }
            if (bool5) {
                appendMissingField(localListPreference);
                bool3 = bool2;
            }
            if (bool3) {
                bool2 = false;
            }
            this.valid = (bool2 & bool6);
        }

    }

    public final boolean isValid() {
        return this.valid;
    }

    private void appendMissingField(Preference paramPreference) {
        StringBuilder localStringBuilder = this.messageBuilder;
        String str = " - " + paramPreference.getTitle() + "\n";
        localStringBuilder.append(str);
    }

    public final String getMessage() {
        return this.messageBuilder.toString();
    }
}

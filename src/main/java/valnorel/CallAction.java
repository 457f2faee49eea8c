package valnorel;

import android.content.Intent;

/**
 * One action row of the call details: icon, text, the intent it starts, and the number with its
 * label shown under the text.
 */
public class CallAction {
    public final int icon;
    public final String text;
    public final Intent intent;
    public String label;
    public String address;

    public CallAction(int icon, String text, Intent intent) {
        this.icon = icon;
        this.text = text;
        this.intent = intent;
    }
}

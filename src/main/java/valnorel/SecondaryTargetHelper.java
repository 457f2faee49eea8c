package valnorel;

import android.app.Activity;

/**
 * Calls a tile's number through the app, when a call can be placed.
 */
public class SecondaryTargetHelper {

    private final IntentStarter starter;

    public SecondaryTargetHelper(Activity activity, IntentStarter starter) {
        this.starter = starter;
    }

    public final void call(String number) {
        if (PhoneUtils.canDial(true)) {
            starter.startIntent(PhoneUtils.createDialIntent(number));
        }
    }
}

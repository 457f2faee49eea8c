/*
 * One callback taking an android.content.Intent and returning nothing.
 */
package valnorel;

import android.content.Intent;

public interface IntentStarter {
    void startIntent(Intent intent);
}

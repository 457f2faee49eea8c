package valnorel;

import android.app.Activity;
import android.content.Intent;

/**
 * Adapts a result for the activity it is redirected to: an Intent result is addressed to that
 * activity and carries the request code.
 */
final class ActivityResultAdapter {

    private ActivityResultAdapter() {
    }

    static Object adapt(Object result, Activity redirectedActivity, int requestCode) {
        if (result instanceof Intent) {
            Intent intent = new Intent((Intent) result);
            intent.setClass(redirectedActivity, redirectedActivity.getClass());
            intent.putExtra("requestCode", requestCode);
            return intent;
        }
        return result;
    }
}

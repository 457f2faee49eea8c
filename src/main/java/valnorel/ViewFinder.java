/*
 * Lets any type offer view lookup by integer id through one method.
 */
package valnorel;

import android.view.View;

public interface ViewFinder {
    View findViewById(int id);
}

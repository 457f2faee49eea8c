/*
 * Abstract hooks a subclass supplies: starting a transaction, checking saved state, finding
 * fragments by tag and selecting a tab.
 */
package valnorel;

import android.support.v4.app.Fragment;

public abstract class FragmentHost {
    public abstract FragmentTransactionWrapper beginTransaction();

    public abstract boolean isStateSaved();

    public abstract Fragment findFragmentByTag(String tag);

    public abstract void selectTab(int index);
}

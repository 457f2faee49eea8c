package valnorel;

import android.support.v4.app.ListFragment;

/**
 * A list of contacts; T is the kind of adapter it shows.
 */
public abstract class BaseContactListFragment<T> extends ListFragment {

    /** Called by the activity once the fragment is attached; the lists need nothing before they show. */
    public void prepare() {
    }
}

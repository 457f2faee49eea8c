package valnorel;

import android.support.v4.app.Fragment;

/**
 * The contacts tab's first view, shown while no search text is typed; the contacts work fills it.
 */
public class ContactSearchFragment extends Fragment {

    private ContactsFragmentListener listener;

    public final void setListener(ContactsFragmentListener listener) {
        this.listener = listener;
    }
}

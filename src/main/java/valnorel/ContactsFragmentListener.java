package valnorel;

import com.valnorel.android.contacts.ContactsActivity;

/**
 * Gets the search fragment's events for the contacts activity; the contacts work fills it.
 */
public class ContactsFragmentListener {

    final ContactsActivity activity;

    public ContactsFragmentListener(ContactsActivity activity) {
        this.activity = activity;
    }
}

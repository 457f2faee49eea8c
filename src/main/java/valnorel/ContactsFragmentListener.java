package valnorel;

import com.valnorel.android.contacts.ContactsActivity;

/**
 * Gets the first view's tile taps for the contacts activity: the tapped number is called.
 */
public class ContactsFragmentListener implements ContactTileListener {

    final ContactsActivity activity;

    public ContactsFragmentListener(ContactsActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onCallNumberDirectly(String number) {
        PhoneUtils.placeCall(activity, number);
    }
}

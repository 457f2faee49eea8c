package valnorel;

import android.content.Context;

/**
 * Which contacts the contact lists show; the contacts work fills it.
 */
public class ContactListFilter {
    public static ContactListFilter create(Context context) {
        return new ContactListFilter();
    }
}

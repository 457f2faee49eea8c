package valnorel;

import android.content.Context;

/**
 * Which contacts the contact lists show; they show every contact, so it holds no choice.
 */
public class ContactListFilter {
    public static ContactListFilter create(Context context) {
        return new ContactListFilter();
    }
}

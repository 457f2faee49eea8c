package valnorel;

import android.content.Context;

/**
 * Which contacts the contact lists show; the contacts work fills it.
 */
public class ContactListFilter {
    final Context context;

    ContactListFilter(Context context) {
        this.context = context;
    }

    public static ContactListFilter create(Context context) {
        return new ContactListFilter(context);
    }
}

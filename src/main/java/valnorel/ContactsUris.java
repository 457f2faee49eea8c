/*
 * Holds the contacts provider authority URI and tells whether a contact id lies in the range
 * Android reserves for the user's profile.
 */
package valnorel;

import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsUris {

    public static final Uri AUTHORITY_URI = Uri.parse("content://com.android.contacts");

    public static boolean isReservedId(long id) {
        // Long.MAX_VALUE - Integer.MAX_VALUE
        if (id >= ContactsContract.Profile.MIN_ID) {
            return true;
        }
        else {
            return false;
        }
    }
    
}

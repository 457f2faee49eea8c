package valnorel;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

public final class QuickContactHelper {
    private QuickContactHelper() {
    }

    /** Opens the large quick contact card of the contact next to the given view. */
    public static void showQuickContact(Context context, View target, Uri lookupUri, String[] excludeMimes) {
        ContactsContract.QuickContact.showQuickContact(context, target, lookupUri,
                ContactsContract.QuickContact.MODE_LARGE, excludeMimes);
    }
}

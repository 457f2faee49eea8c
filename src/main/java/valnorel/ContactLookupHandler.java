/*
 * Finishes asynchronous contact lookups for a quick-contact badge. Each result cursor is read for
 * a contact id (column 0) and lookup key (column 1), which become a lookup URI. The cursor is then
 * closed, and the URI, or null, is given to the badge. For email and phone lookups, a match opens
 * the quick-contact view; no match opens a show-or-create screen built from the address passed as
 * the cookie.
 */
package valnorel;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.valnorel.android.widget.CustomQuickContactBadge;

public class ContactLookupHandler extends AsyncQueryHandler {

    final CustomQuickContactBadge badge;

    public ContactLookupHandler(CustomQuickContactBadge badge, final ContentResolver cr) {
        super(cr);
        this.badge = badge;
    }

    @Override
    protected void onQueryComplete(final int token, Object cookie, Cursor cursor) {
        Uri lookupUri = null;
        Uri createUri = null;
        boolean trigger = false;
        try {
            switch (token) {
                case 0:
                case 1:
                    if (cursor != null && cursor.moveToFirst()) {
                        final long contactId = cursor.getLong(0);
                        final String lookupKey = cursor.getString(1);
                        lookupUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
                    }
                    break;

                case 2:
                    // The cookie must be the email address for token 2; it becomes a mailto URI
                    // for creating a contact.
                    createUri = Uri.fromParts("mailto", (String) cookie, null);
                    trigger = true;
                    // An empty or null cursor leaves lookupUri null, so only the create path can
                    // fire.
                    if (cursor != null && cursor.moveToFirst()) {
                        final long contactId = cursor.getLong(0);
                        final String lookupKey = cursor.getString(1);
                        lookupUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
                    }
                    break;

                case 3:
                    // For token 3 the cookie is the phone number, turned into a tel URI.
                    createUri = Uri.fromParts("tel", (String) cookie, null);
                    trigger = true;
                    if (cursor != null && cursor.moveToFirst()) {
                        final long contactId = cursor.getLong(0);
                        final String lookupKey = cursor.getString(1);
                        lookupUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
                    }
                    break;
            }
        } finally {
            // The cursor is closed in every case, even if reading it throws, before the badge is
            // touched.
            if (cursor != null) {
                cursor.close();
            }
        }

        // The badge is updated for all tokens, including when lookupUri is null.
        CustomQuickContactBadge.assignContactUri(badge, lookupUri);
        CustomQuickContactBadge.onContactUriChanged(badge);

        // A found contact takes precedence. Tokens 0 and 1 never reach either branch because
        // trigger stays false and createUri stays null.
        if (trigger && lookupUri != null) {
            QuickContactHelper.showQuickContact(
                    badge.getContext(), badge, lookupUri, badge.mExcludeMimes);
        } else if (createUri != null) {
            final Intent intent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, createUri);
            badge.getContext().startActivity(intent);
        }
    }
}

package valnorel;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.widget.SimpleCursorAdapter;

/**
 * The contacts whose names match the search text, by display name.
 */
public class ContactListFragment extends BaseContactListFragment<SimpleCursorAdapter> {

    private static final String[] PROJECTION = { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME };

    private boolean flag;

    /** Obfuscated name kept from the call site; the flag is only stored. */
    public final void t(boolean flag) {
        this.flag = flag;
    }

    public final void setQueryString(String query) {
        final Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(query));
        final Cursor cursor = getActivity().getContentResolver().query(uri, PROJECTION, null, null,
                ContactsContract.Contacts.DISPLAY_NAME);
        final SimpleCursorAdapter adapter = (SimpleCursorAdapter) getListAdapter();
        if (adapter == null) {
            setListAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, cursor,
                    new String[] { ContactsContract.Contacts.DISPLAY_NAME }, new int[] { android.R.id.text1 }, 0));
        } else {
            adapter.changeCursor(cursor);
        }
    }
}

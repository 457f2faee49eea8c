/*
 * Queries the phone filter URI with the typed text, sorted by display name, and shows name and
 * number in a two-line list. The first query creates the adapter; later ones swap its cursor. A
 * tap reads the number from the row and places a call with it.
 */
package valnorel;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ListView;

import com.valnorel.android.voixtalk.app.R;

/**
 * The contact numbers that match the search text, with the contact's name; a tap calls the number.
 */
public class ContactListFragment extends BaseContactListFragment<SimpleCursorAdapter> {

    /**
     * Column order matters: onListItemClick reads the number by index 2, and the cursor adapter
     * needs the _ID column.
     */
    private static final String[] PROJECTION = { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER };

    /** Obfuscated name kept from the call site; nothing here reads the flag. */
    public final void t(boolean flag) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shown when the filtered cursor has no rows.
        setEmptyText(getText(R.string.noMatchingContacts));
    }

    public final void setQueryString(String query) {
        // Uri.encode keeps characters such as spaces or slashes in the query inside one path
        // segment.
        final Uri uri = Uri.withAppendedPath(Phone.CONTENT_FILTER_URI, Uri.encode(query));
        final Cursor cursor = getActivity().getContentResolver().query(uri, PROJECTION, null, null,
                Phone.DISPLAY_NAME);
        final SimpleCursorAdapter adapter = (SimpleCursorAdapter) getListAdapter();
        if (adapter == null) {
            setListAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, cursor,
                    new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, new int[] { android.R.id.text1, android.R.id.text2 }, 0));
        } else {
            // changeCursor closes the previous cursor, so each new query replaces the old one
            // without leaving it open.
            adapter.changeCursor(cursor);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // getItem gives back the adapter's cursor, already moved to this row.
        final Cursor cursor = (Cursor) getListAdapter().getItem(position);
        PhoneUtils.placeCall(getActivity(), cursor.getString(2));
    }
}

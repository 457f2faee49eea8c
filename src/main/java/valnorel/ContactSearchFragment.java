package valnorel;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnorel.android.contacts.list.ContactTileView;
import com.valnorel.android.voixtalk.app.R;

/**
 * The contacts tab's first view, shown while no search text is typed: every contact number, the
 * starred contacts first as photo tiles, the others as rows with a quick contact badge. A tap
 * calls the number; the rows pass it to the listener.
 */
public class ContactSearchFragment extends ListFragment {

    /** Read by position: 0 contact id, 1 lookup key, 2 name, 3 number, 4 type, 5 label, 6 photo, 7 starred. */
    private static final String[] PROJECTION = { Phone.CONTACT_ID, Phone.LOOKUP_KEY, Phone.DISPLAY_NAME,
            Phone.NUMBER, Phone.TYPE, Phone.LABEL, Phone.PHOTO_URI, Phone.STARRED, Phone._ID };

    private ContactsFragmentListener listener;

    public final void setListener(ContactsFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        final Cursor cursor = getActivity().getContentResolver().query(Phone.CONTENT_URI, PROJECTION, null, null,
                Phone.STARRED + " DESC, " + Phone.DISPLAY_NAME);
        setListAdapter(new CursorAdapter(getActivity(), cursor, 0) {
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return ((Cursor) getItem(position)).getInt(7);
            }

            @Override
            public View newView(Context context, Cursor c, ViewGroup parent) {
                final ContactTileView tile = (ContactTileView) LayoutInflater.from(context).inflate(
                        c.getInt(7) == 1 ? R.layout.contact_tile_starred : R.layout.contact_tile_phone, parent, false);
                // The activity hands this name on to the application, which keeps the one manager.
                tile.setPhotoManager((ContactPhotoManager) context.getSystemService("contactPhotos"));
                tile.setListener(listener);
                return tile;
            }

            @Override
            public void bindView(View view, Context context, Cursor c) {
                final ContactTileData data = new ContactTileData();
                data.lookupUri = Contacts.getLookupUri(c.getLong(0), c.getString(1));
                data.name = c.getString(2);
                data.phoneNumber = c.getString(3);
                data.phoneType = Phone.getTypeLabel(context.getResources(), c.getInt(4), c.getString(5));
                data.photo = c.isNull(6) ? null : Uri.parse(c.getString(6));
                ((ContactTileView) view).bind(data);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the cursor of the adapter set in onResume.
        ((CursorAdapter) getListAdapter()).changeCursor(null);
    }
}

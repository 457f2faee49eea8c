package valnorel;

import android.view.View;

import com.valnorel.android.contacts.list.ContactTileView;

/**
 * Passes a tap on a tile, with its number, to the tile's listener, if it has one.
 */
public class ContactTileClickHandler implements View.OnClickListener {

    final ContactTileView tile;

    public ContactTileClickHandler(ContactTileView tile) {
        this.tile = tile;
    }

    @Override
    public void onClick(View v) {
        final ContactTileListener listener = ContactTileView.getListener(tile);
        if (listener != null) {
            listener.onCallNumberDirectly(tile.getPhoneNumber());
        }
    }
}

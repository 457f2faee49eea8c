/*
 * Ties a contact tile to the helper that dials: each click reads the number the tile shows at that
 * moment and passes it to SecondaryTargetHelper.call, which dials only when dialling is allowed.
 */
package valnorel;

import android.view.View;

import com.valnorel.android.contacts.list.ContactTileView;

/**
 * A tap on the tile calls the number it shows.
 */
public class SecondaryTargetClickHandler implements View.OnClickListener {

    final ContactTileView tile;
    private final SecondaryTargetHelper helper;

    public SecondaryTargetClickHandler(ContactTileView tile, SecondaryTargetHelper helper) {
        this.tile = tile;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.call(tile.getPhoneNumber());
    }
}

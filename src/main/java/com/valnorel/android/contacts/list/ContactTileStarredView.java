/*
 * A contact tile whose isStarred always returns true, a flag bind passes to the photo manager when
 * it loads the photo.
 */
package com.valnorel.android.contacts.list;

import android.content.Context;
import android.util.AttributeSet;

public class ContactTileStarredView extends ContactTileView {

    public ContactTileStarredView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final boolean isStarred() {
        return true;
    }
}

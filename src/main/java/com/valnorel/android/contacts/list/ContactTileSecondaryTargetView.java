/*
 * A starred contact tile that, after inflation, sends clicks on the whole tile to a handler built
 * with a helper. It launches the intents it is given through its own context.
 */
package com.valnorel.android.contacts.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import valnorel.IntentStarter;
import valnorel.SecondaryTargetClickHandler;
import valnorel.SecondaryTargetHelper;

public class ContactTileSecondaryTargetView extends ContactTileStarredView implements IntentStarter {

    public ContactTileSecondaryTargetView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The cast requires an Activity context. This listener replaces any click listener the
        // parent set on the tile itself.
        final SecondaryTargetHelper secondaryTargetHelper = new SecondaryTargetHelper(
                (Activity) getContext(), this);
        setOnClickListener(new SecondaryTargetClickHandler(this, secondaryTargetHelper));
    }

    @Override
    public final void startIntent(Intent intent) {
        getContext().startActivity(intent);
    }
}

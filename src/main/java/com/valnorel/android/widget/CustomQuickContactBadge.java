package com.valnorel.android.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.QuickContactBadge;

/**
 * A QuickContactBadge whose excluded MIME types, and the setting of its contact, can be reached
 * from outside the widget package.
 */
public class CustomQuickContactBadge extends QuickContactBadge {

    public String[] mExcludeMimes;

    public CustomQuickContactBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setExcludeMimes(String[] excludeMimes) {
        super.setExcludeMimes(excludeMimes);
        mExcludeMimes = excludeMimes;
    }

    public static void assignContactUri(CustomQuickContactBadge badge, Uri contactUri) {
        badge.assignContactUri(contactUri);
    }

    /** assignContactUri has already brought the badge up to date. */
    public static void onContactUriChanged(CustomQuickContactBadge badge) {
    }
}

/*
 * Shows one contact as a tile. onFinishInflate looks up the child views, and bind copies a
 * ContactTileData record into them, loads the photo through the photo manager and stores the
 * lookup URI. In bind, every child view except the name view is checked for null before use.
 * setPhotoManager must be called before bind for any photo to load, and the shown subclasses
 * change only the isStarred flag passed with that load.
 */
package com.valnorel.android.contacts.list;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorel.android.voixtalk.app.R;
import com.valnorel.android.widget.CustomQuickContactBadge;

import valnorel.ContactPhotoManager;
import valnorel.ContactTileClickHandler;
import valnorel.ContactTileData;
import valnorel.ContactTileListener;

public class ContactTileView extends FrameLayout {

    /**
     * Holds the value from the last bound record. A null bind leaves the previous value in place.
     */
    private Uri lookupUri;
    private ImageView photoImageView;
    private CustomQuickContactBadge quickContactBadge;
    private TextView nameTextView;
    private TextView phoneNumberTextView;
    private TextView phoneTypeTextView;
    private TextView statusTextView;
    private View pushStateView;
    private ContactPhotoManager photoManager = null;
    private ContactTileListener listener;

    public ContactTileView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static ContactTileListener getListener(ContactTileView contactTileView) {
        return contactTileView.listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameTextView = (TextView) findViewById(R.id.contact_tile_name);
        quickContactBadge = (CustomQuickContactBadge) findViewById(R.id.contact_tile_quick);
        photoImageView = (ImageView) findViewById(R.id.contact_tile_image);
        statusTextView = (TextView) findViewById(R.id.contact_tile_status);
        phoneTypeTextView = (TextView) findViewById(R.id.contact_tile_phone_type);
        phoneNumberTextView = (TextView) findViewById(R.id.contact_tile_phone_number);
        pushStateView = findViewById(R.id.contact_tile_push_state);
        ContactTileClickHandler contacttileclickhandler = new ContactTileClickHandler(this);

        // Clicks go to the push state view when the layout has one, else to the whole tile
        if (pushStateView != null) {
            pushStateView.setOnClickListener(contacttileclickhandler);
        } else {
            setOnClickListener(contacttileclickhandler);
        }
    }

    public void setPhotoManager(ContactPhotoManager contactPhotoManager) {
        photoManager = contactPhotoManager;
    }

    public final void bind(ContactTileData contactTileData) {
        // A null record hides the tile with INVISIBLE, which keeps its space in the layout, and
        // leaves the other views as they were.
        if (contactTileData != null) {
            nameTextView.setText(contactTileData.name);
            lookupUri = contactTileData.lookupUri;

            if (statusTextView != null) {
                CharSequence status = contactTileData.status;

                // A null status removes the status line with GONE. Otherwise the text, the
                // left-hand icon and the visibility are set together.
                if (status == null) {
                    statusTextView.setVisibility(View.GONE);
                } else {
                    statusTextView.setText(contactTileData.status);
                    statusTextView.setCompoundDrawablesWithIntrinsicBounds(
                            contactTileData.statusIcon, null, null, null);
                    statusTextView.setVisibility(View.VISIBLE);
                }
            }

            if (phoneTypeTextView != null) {
                phoneTypeTextView.setText(contactTileData.phoneType);
            }

            if (phoneNumberTextView != null) {
                phoneNumberTextView.setText(contactTileData.phoneNumber);
            }

            // Makes the tile visible again in case an earlier null bind hid it.
            setVisibility(View.VISIBLE);

            if (photoManager != null) {
                // The image view takes the photo when it exists, and the badge then gets only the
                // contact URI. Without an image view, the badge gets both the URI and the photo.
                if (photoImageView != null) {
                    photoManager.loadPhoto(
                            photoImageView,
                            contactTileData.photo,
                            isStarred()
                    );

                    if (quickContactBadge != null) {
                        quickContactBadge.assignContactUri(lookupUri);
                    }
                } else if (quickContactBadge != null) {
                    quickContactBadge.assignContactUri(lookupUri);
                    photoManager.loadPhoto(
                            quickContactBadge,
                            contactTileData.photo,
                            isStarred()
                    );
                }
            } else {
                Log.w("ContactTileView", "contactPhotoManager not set");
            }

            // The contact name becomes the accessibility description of the push state view when
            // it exists, and of the badge otherwise.
            if (pushStateView != null) {
                pushStateView.setContentDescription(contactTileData.name);
            } else if (quickContactBadge != null) {
                quickContactBadge.setContentDescription(contactTileData.name);
            }
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    public void setListener(ContactTileListener contactTileListener) {
        listener = contactTileListener;
    }

    public Uri getLookupUri() {
        return lookupUri;
    }

    /**
     * Reads back whatever bind last put in the phone number view. The layout must contain that
     * view, since it is not checked for null here.
     */
    public String getPhoneNumber() {
        return phoneNumberTextView.getText().toString();
    }

    /**
     * Passed to the photo manager on each photo load. This class returns false.
     */
    protected boolean isStarred() {
        return false;
    }
}

/*
 * Value holder filled from one cursor row and bound to a tile; photo stays null when the contact
 * has none.
 */
package valnorel;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * What one contact tile shows.
 */
public class ContactTileData {
    public String name;
    public Uri lookupUri;
    public CharSequence status;
    public Drawable statusIcon;
    public CharSequence phoneType;
    public String phoneNumber;
    public Uri photo;
}

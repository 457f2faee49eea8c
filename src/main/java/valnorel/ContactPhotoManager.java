package valnorel;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads contact photos for the contact lists.
 */
public class ContactPhotoManager {
    public static ContactPhotoManager create(Context context) {
        return new ContactPhotoManager();
    }

    public final void init() {
    }

    /** Shows the photo at the given URI, or the contact placeholder when it is null; starred tiles load the same way. */
    public final void loadPhoto(ImageView view, Uri photo, boolean starred) {
        if (photo == null) {
            view.setImageResource(android.R.drawable.sym_contact_card);
        } else {
            view.setImageURI(photo);
        }
    }
}

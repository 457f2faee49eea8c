package valnorel;

import android.content.Context;

/**
 * Loads contact photos for the contact lists; the contacts work fills it.
 */
public class ContactPhotoManager {
    final Context context;

    ContactPhotoManager(Context context) {
        this.context = context;
    }

    public static ContactPhotoManager create(Context context) {
        return new ContactPhotoManager(context);
    }

    public final void init() {
    }
}

package valnorel;

import android.net.Uri;

/**
 * Told when a contact tile is tapped.
 */
public interface ContactTileListener {
    void onContactSelected(Uri lookupUri);
}

package valnorel;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A pending contact lookup for a caller and the listeners waiting for it. The lookup itself
 * belongs to the contacts work; until then none completes and the ringer falls back to its
 * default ringtone.
 */
public class ContactLookup {
    final List<CallNotifierListener> listeners = new ArrayList<CallNotifierListener>();
    final List<Object> tokens = new ArrayList<Object>();

    public static ContactLookup fromUri(Context context, Uri contactUri, CallNotifierListener listener, Object cookie) {
        final ContactLookup lookup = new ContactLookup();
        lookup.addListener(listener, cookie);
        return lookup;
    }

    public static ContactLookup fromNumber(Context context, String number, String label, CallNotifierListener listener, Object cookie) {
        final ContactLookup lookup = new ContactLookup();
        lookup.addListener(listener, cookie);
        return lookup;
    }

    public final void addListener(CallNotifierListener listener, Object token) {
        listeners.add(listener);
        tokens.add(token);
    }
}

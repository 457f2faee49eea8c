package valnorel;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A caller-info lookup in the contacts, run on its own thread. When it is done, every listener
 * added so far is told, in the order added and on the thread that started the lookup, with the
 * token it was added with.
 */
public class ContactLookup extends Handler implements Runnable {
    final List<CallNotifierListener> listeners = new ArrayList<CallNotifierListener>();
    final List<Object> tokens = new ArrayList<Object>();
    private final Context context;
    private final Uri contactUri;
    private final String number;
    private final String phoneNumber;

    private ContactLookup(Context context, Uri contactUri, String number, String phoneNumber) {
        this.context = context;
        this.contactUri = contactUri;
        this.number = number;
        this.phoneNumber = phoneNumber;
    }

    public static ContactLookup fromUri(Context context, Uri contactUri, CallNotifierListener listener, Object cookie) {
        final ContactLookup lookup = new ContactLookup(context, contactUri, null, null);
        lookup.addListener(listener, cookie);
        new Thread(lookup, "ContactLookup").start();
        return lookup;
    }

    /** Looks the number up; the caller info found carries phoneNumber as its number. */
    public static ContactLookup fromNumber(Context context, String number, String phoneNumber, CallNotifierListener listener, Object cookie) {
        final ContactLookup lookup = new ContactLookup(context, null, number, phoneNumber);
        lookup.addListener(listener, cookie);
        new Thread(lookup, "ContactLookup").start();
        return lookup;
    }

    public final void addListener(CallNotifierListener listener, Object token) {
        listeners.add(listener);
        tokens.add(token);
    }

    @Override
    public void run() {
        CallerInfo info;
        if (contactUri != null) {
            info = CallerInfo.fromUri(context, contactUri);
            if (info == null) {
                info = new CallerInfo();
            }
        } else {
            info = CallerInfo.fromNumber(context, number);
            info.phoneNumber = phoneNumber;
        }
        obtainMessage(0, info).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onQueryComplete(tokens.get(i), (CallerInfo) msg.obj);
        }
    }
}

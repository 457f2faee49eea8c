package valnorel;

import android.content.Context;

/**
 * Handed to every registered SipAccount; keeps the context and session listener it logs for.
 */
public class CallLogger {
    final Context context;
    final SessionListener listener;

    public CallLogger(Context context, SessionListener listener) {
        this.context = context;
        this.listener = listener;
    }
}

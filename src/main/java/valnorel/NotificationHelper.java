package valnorel;

import android.os.AsyncTask;
import android.provider.CallLog;

/**
 * Reads the system call log off the main thread. The dialer asks it for the last number called,
 * which a press on dial brings back into the empty number field.
 */
public class NotificationHelper {

    /** Looks up the last outgoing call and hands its number ("" if none) to the handler's callback. */
    public final void addHandler(final EventHandler handler) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... unused) {
                return CallLog.Calls.getLastOutgoingCall(handler.dialer);
            }

            @Override
            protected void onPostExecute(String number) {
                handler.callback.onLastOutgoingCall(number);
            }
        }.execute();
    }
}

package com.valnorel.android.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Quits on PhoneUtils' START_QUIT broadcast: once the accounts' unregistrations have had time to
 * go out, the engine's poll service stops. A STOP_QUIT broadcast before then (the app or the
 * screen coming back) keeps it running.
 */
public class QuitReceiver extends BroadcastReceiver {
    /** The time the engine gets to send the unregistrations before its polling stops. */
    private static final long QUIT_DELAY_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable quit;

    public QuitReceiver(final Context context) {
        this.quit = new Runnable() {
            @Override
            public void run() {
                context.stopService(new Intent(context, PollEventsService.class));
            }
        };
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handler.removeCallbacks(quit);
        if ("com.valnorel.android.phone.START_QUIT_VALNOREL".equals(intent.getAction())) {
            handler.postDelayed(quit, QUIT_DELAY_MS);
        }
    }
}

package com.valnorel.android.phone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import valnorel.AccountController;
import valnorel.PollEventsThread;
import valnorel.VoipContext;

/**
 * Keeps the engine running: it starts the engine session and the thread that polls the engine
 * for events, which runs until the service is destroyed.
 */
public class PollEventsService extends Service {
    private static volatile boolean running = false;
    private volatile boolean stopped = false;

    public static boolean isRunning() {
        return running;
    }

    public static boolean isStopped(PollEventsService service) {
        return service.stopped;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VoipContext.getInstance().startSession();
        new PollEventsThread(this).start();
        running = true;
        // The screens ask for the enabled accounts before the service has started; now it can.
        AccountController.getInstance().registerEnabledAccounts();
    }

    @Override
    public void onDestroy() {
        stopped = true;
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.valnorel.android.phone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Shows that the active account is registered; the start-up work fills it.
 */
public class UserNotificatonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

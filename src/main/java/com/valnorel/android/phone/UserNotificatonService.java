package com.valnorel.android.phone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valnorel.android.voixtalk.app.R;

import valnorel.ConfigTabs;

/**
 * Shows that the active account is registered, for as long as CallNotifier2 keeps the service
 * running. EXTRA_SHOW_INIT_TEXT is false when only the account's name changed, so the ticker is
 * not shown again.
 */
public class UserNotificatonService extends Service {
    /** CallNotifier2 uses 1 (missed calls) and 2 (ongoing call). */
    private static final int USER_NOTIFICATION = 3;

    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(new NotificationChannel("registration",
                getText(R.string.notification_user_registered), NotificationManager.IMPORTANCE_LOW));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final CharSequence registered = getText(R.string.notification_user_registered);
        final Notification.Builder builder = new Notification.Builder(this, "registration")
                .setSmallIcon(R.drawable.ic_notification_user)
                .setContentTitle(ValnorelApp.getInstance().getActiveCall().getAccount().getDisplayName())
                .setContentText(registered)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, ConfigTabs.tabClass),
                        PendingIntent.FLAG_IMMUTABLE));
        if (intent.getBooleanExtra("EXTRA_SHOW_INIT_TEXT", false)) {
            builder.setTicker(registered);
        }
        notificationManager.notify(USER_NOTIFICATION, builder.build());
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        notificationManager.cancel(USER_NOTIFICATION);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

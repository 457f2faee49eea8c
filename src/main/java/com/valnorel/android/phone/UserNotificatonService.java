package com.valnorel.android.phone;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valnorel.android.voixtalk.app.R;

import valnorel.Phone;
import valnorel.ConfigTabs;

/**
 * Shows that the active account is registered, for as long as CallNotificationManager keeps the service
 * running. EXTRA_SHOW_INIT_TEXT is false when only the account's name changed, so the ticker is
 * not shown again.
 */
public class UserNotificatonService extends Service {
    /** CallNotificationManager uses 1 (missed calls) and 2 (ongoing call). */
    private static final int USER_NOTIFICATION = 3;

    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // It runs only while there is an active account (CallNotificationManager.setServiceRunning); one that
        // went before the service started leaves nothing to show.
        final Phone account = ValnorelApp.getInstance().getActiveAccount();
        if (account == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        final CharSequence registered = getText(R.string.notification_user_registered);
        final Notification note = new Notification(R.drawable.ic_notification_user,
                intent.getBooleanExtra("EXTRA_SHOW_INIT_TEXT", false) ? registered : null, System.currentTimeMillis());
        note.setLatestEventInfo(this, account.getAccount().getDisplayName(), registered,
                PendingIntent.getActivity(this, 0, new Intent(this, ConfigTabs.tabClass), 0));
        note.flags |= Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(USER_NOTIFICATION, note);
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

package valnorel;

import android.content.ContentValues;
import android.provider.CallLog;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Writes one ended call into the system call log, off the main thread. The call is dated its
 * duration before now; the contact's name is cached with it when the caller info has one.
 */
class CallerInfoQuery extends Thread {
    final String number;
    final long duration;
    final int callLogType;
    final CallerInfo callerInfo;

    CallerInfoQuery(CallNotifier notifier, String number, long duration, int callLogType, CallerInfo callerInfo) {
        this.number = number;
        this.duration = duration;
        this.callLogType = callLogType;
        this.callerInfo = callerInfo;
    }

    @Override
    public void run() {
        final ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, Integer.valueOf(callLogType));
        values.put(CallLog.Calls.DATE, Long.valueOf(System.currentTimeMillis() - duration));
        values.put(CallLog.Calls.DURATION, Long.valueOf(duration / 1000));
        values.put(CallLog.Calls.NEW, Integer.valueOf(1));
        if (callerInfo != null && callerInfo.name != null) {
            values.put(CallLog.Calls.CACHED_NAME, callerInfo.name);
        }
        ValnorelApp.getInstance().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }
}

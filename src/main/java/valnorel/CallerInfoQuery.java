package valnorel;

/**
 * Writes one ended call into the call log. The call log belongs to the call-log work; this one
 * keeps the entry only.
 */
class CallerInfoQuery extends Thread {
    final CallNotifier notifier;
    final String number;
    final long duration;
    final int callLogType;
    final CallerInfo callerInfo;

    CallerInfoQuery(CallNotifier notifier, String number, long duration, int callLogType, CallerInfo callerInfo) {
        this.notifier = notifier;
        this.number = number;
        this.duration = duration;
        this.callLogType = callLogType;
        this.callerInfo = callerInfo;
    }
}

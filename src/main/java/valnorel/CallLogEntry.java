package valnorel;

/**
 * One missed call from the call log, while its contact name is looked up.
 */
class CallLogEntry {
    final CallLogQueryHandler handler;
    String name;
    String number;
    String label;
    long date;

    CallLogEntry(CallLogQueryHandler handler, byte unused) {
        this.handler = handler;
    }
}

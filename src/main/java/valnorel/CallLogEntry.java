package valnorel;

/**
 * One missed call from the call log, while its contact name is looked up.
 */
class CallLogEntry {
    String name;
    String number;
    String label;
    long date;

    CallLogEntry(CallLogQueryHandler handler, byte unused) {
    }
}

/*
 * Turns new missed-call log entries into missed-call notifications through two chained
 * asynchronous queries. A token -1 result holds call-log rows, and each row becomes an entry that
 * is passed as the cookie into a token -2 contact lookup by number. The token -2 result fills in
 * the contact name when a match exists and hands the entry to the owner's showMissedCall. Other
 * tokens are ignored.
 */
package valnorel;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

class CallLogQueryHandler extends AsyncQueryHandler {
	/**
	 * Reference to the call notifier singleton instance that creates this
	 * AsyncQueryHandler.
	 */
	final CallNotificationManager owner;

	public CallLogQueryHandler(CallNotificationManager callNotifier,
			ContentResolver contentResolver) {
		super(contentResolver);
		owner = callNotifier;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor c) {
		switch (token) {
		case -2:
			if (c != null && cookie != null) {
				final CallLogEntry entry = (CallLogEntry) cookie;
				// An unmatched number leaves the name null, and showMissedCall then falls back to
				// the number or to an unknown label.
				if (c.moveToFirst()) {
					entry.name = c.getString(c
							.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
				}
				owner.showMissedCall(entry.name, entry.number, entry.date);
				c.close();
			}
			break;
		case -1:
			if (c != null) {
				while (c.moveToNext()) {
					final CallLogEntry entry = new CallLogEntry(this, (byte) 0);
					entry.name = null;
					entry.number = c.getString(c
							.getColumnIndexOrThrow(android.provider.CallLog.Calls.NUMBER));
					entry.label = c.getString(c
							.getColumnIndexOrThrow(android.provider.CallLog.Calls.TYPE));
					entry.date = c
							.getLong(c
									.getColumnIndexOrThrow(android.provider.CallLog.Calls.DATE));
					// When isValidNumber rejects the number, the entry's number is set to null
					// before the contact lookup starts.
					if (!PhoneUtils.isValidNumber(entry.number)) {
						entry.number = null;
					}
					// The entry rides along as the cookie so the -2 branch can recover its number
					// and date. The lookup goes through the owner's queryHandler, which initialize
					// sets to this handler.
					owner.queryHandler.startQuery(
							-2,
							entry,
							Uri.withAppendedPath(
									PhoneLookup.CONTENT_FILTER_URI,
									entry.number), CallNotificationManager.CONTACT_PROJECTION,
							null, null, PhoneLookup.NUMBER);
				}
				c.close();
			}
			break;

		default:
			break;
		}
	}
}

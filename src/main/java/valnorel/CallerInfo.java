package valnorel;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;

/**
 * What is known about the other party of a call: the contact's name, ringtone and voicemail
 * choice when the contacts know the number.
 */
public class CallerInfo {
    public String name;
    public String phoneNumber;
    public Uri contactRingtoneUri;
    public boolean sendToVoicemail;

    /**
     * The caller info of the first row the contact Uri (or a phone lookup Uri) gives; null when it
     * gives none. Columns the row does not have are left unset.
     */
    public static CallerInfo fromUri(Context context, Uri contactUri) {
        final Cursor cursor = context.getContentResolver().query(contactUri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            final CallerInfo info = new CallerInfo();
            int column = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);
            if (column != -1) {
                info.name = cursor.getString(column);
            }
            column = cursor.getColumnIndex(PhoneLookup.NUMBER);
            if (column != -1) {
                info.phoneNumber = cursor.getString(column);
            }
            column = cursor.getColumnIndex(PhoneLookup.CUSTOM_RINGTONE);
            if (column != -1 && !TextUtils.isEmpty(cursor.getString(column))) {
                info.contactRingtoneUri = Uri.parse(cursor.getString(column));
            }
            column = cursor.getColumnIndex(PhoneLookup.SEND_TO_VOICEMAIL);
            info.sendToVoicemail = column != -1 && cursor.getInt(column) == 1;
            return info;
        } finally {
            cursor.close();
        }
    }

    /**
     * The caller info of a number: the contact's when the contacts know it, else the number
     * alone. The number is kept as given either way.
     */
    public static CallerInfo fromNumber(Context context, String number) {
        CallerInfo info = fromUri(context, Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)));
        if (info == null) {
            info = new CallerInfo();
        }
        info.phoneNumber = number;
        return info;
    }
}

package valnorel;

import android.content.Context;
import android.net.Uri;

/**
 * What is known about the other party of a call. The contacts lookup fills the contact fields.
 */
public class CallerInfo {
    public String name;
    public String number;
    public String phoneNumber;
    public Uri contactRingtoneUri;
    public boolean sendToVoicemail;

    /** The caller info of a contact; no contact lookup is done here, so null. */
    public static CallerInfo fromUri(Context context, Uri contactUri) {
        return null;
    }

    /** The caller info of a number, without a contact. */
    public static CallerInfo fromNumber(Context context, String number) {
        final CallerInfo info = new CallerInfo();
        info.number = number;
        info.phoneNumber = number;
        return info;
    }
}

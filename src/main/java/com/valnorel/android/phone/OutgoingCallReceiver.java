package com.valnorel.android.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valnorel.android.voixtalk.app.R;

import valnorel.PhoneUtils;

/**
 * Sees the calls placed from the system dialer while the app runs. With dialer integration on
 * and an account ready to dial, the number goes out through this app instead of the phone line.
 */
public class OutgoingCallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String number = getResultData();
        final ValnorelApp app = ValnorelApp.getInstance();
        if (number != null && app.getPreferences().getBoolean(app.getString(R.string.pref_key_dialer_integration), true)
                && PhoneUtils.canDial(false)) {
            // No result data: the phone line does not place the call.
            setResultData(null);
            final Intent dialIntent = PhoneUtils.createDialIntent(number);
            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialIntent);
        }
    }
}

package com.valnorel.android.external;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valnorel.android.phone.ValnorelApp;

import valnorel.PhoneUtils;

/**
 * Places the call a "valnorel:" ACTION_CALL intent names on the selected account and opens the
 * in-call screen. When the call cannot be placed, dialNumber has already said why.
 */
public class PrePlaceCallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ValnorelApp app = ValnorelApp.getInstance();
        if (PhoneUtils.dialNumber(app.getActiveAccount(), getIntent().getStringExtra(Intent.EXTRA_PHONE_NUMBER)) == 0) {
            startActivity(PhoneUtils.createMainIntent());
        }
        finish();
    }
}

package com.valnorel.android.external;

import android.app.Activity;

/**
 * Places the call a "valnorel:" ACTION_CALL intent names; the dialer work builds it.
 */
public class PrePlaceCallActivity extends Activity {
}

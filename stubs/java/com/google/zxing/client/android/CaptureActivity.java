/*
 * Stand-in for the camera QR scanner (the zxing capture screen the dialer's QR button opens).
 * No camera or decoder here: it is a plain Activity; the QR work completes it.
 */
package com.google.zxing.client.android;

import android.app.Activity;

public class CaptureActivity extends Activity {
}

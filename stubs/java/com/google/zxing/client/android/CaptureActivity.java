/*
 * Stand-in for the camera QR scanner (the zxing capture screen the dialer's QR button opens).
 * There is no camera: the picture the camera would give is read from the image file named by the
 * intent extra "image". Its QR code is decoded with zxing's core library and the text handed to
 * QrResultHandler, off the UI thread since that fetches the account over the network. A picture
 * without a code is not taken: the screen stays open and says to place a code in the frame.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valnorel.android.voixtalk.app.R;

import valnorel.QrResultHandler;
import valnorel.ScanResult;

public class CaptureActivity extends Activity {

    /** Path of the image file the camera would see. */
    public static final String EXTRA_IMAGE = "image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = getIntent().getStringExtra(EXTRA_IMAGE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = path == null ? null : decode(BitmapFactory.decodeFile(path));
                if (text != null) {
                    new QrResultHandler(new ScanResult(text), CaptureActivity.this).processScan();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CaptureActivity.this, R.string.msg_default_status, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /** The text of the QR code in the picture, or null when there is none. */
    private static String decode(Bitmap picture) {
        if (picture == null) {
            return null;
        }
        final int width = picture.getWidth();
        final int height = picture.getHeight();
        final int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}

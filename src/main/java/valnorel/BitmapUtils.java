/*
 * Computes a bitmap's pixel storage size as its row bytes times its height.
 */
package valnorel;

import android.graphics.Bitmap;

public final class BitmapUtils {
    public static int getBitmapByteCount(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}

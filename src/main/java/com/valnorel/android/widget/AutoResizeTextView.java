package com.valnorel.android.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text size until the text fits its width.
 */
public class AutoResizeTextView extends TextView {
    private static final float MIN_TEXT_SIZE_PX = 8;

    private final float maxTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    /**
     * Starts from the size given in the layout, so a shorter text grows back.
     */
    public void resizeText() {
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final String text = getText().toString();
        if (width <= 0 || text.length() == 0) {
            return;
        }
        final Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > MIN_TEXT_SIZE_PX && paint.measureText(text) > width) {
            size -= 1;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}

/*
 * Lets a row be dragged by its grabber child and dropped on another row. A down inside the
 * grabber's horizontal span, with a drop listener set, is intercepted and its row kept in
 * dragFrom. onTouchEvent then takes the rest of the gesture and, on release over a different row,
 * passes both positions to the listener. Other touches go to ListView as usual.
 */
package com.valnorel.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.valnorel.android.voixtalk.app.R;

import valnorel.DropListener;

/**
 * A list whose rows can be dragged by their grabber view (the "grabber" attribute) and dropped on
 * another row; the drop listener then moves the item.
 */
public class TouchListView extends ListView {

    private DropListener dropListener;
    private final int grabberId;
    /**
     * INVALID_POSITION while no drag runs; onTouchEvent uses it to choose between dragging and
     * normal list handling.
     */
    private int dragFrom = INVALID_POSITION;

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TouchListView);
        grabberId = a.getResourceId(R.styleable.TouchListView_grabber, View.NO_ID);
        a.recycle();
    }

    public final void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dropListener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            final int x = (int) ev.getX();
            final int position = pointToPosition(x, (int) ev.getY());
            if (position != INVALID_POSITION) {
                // getChildAt counts visible rows only: position 7 with first visible 5 gives child
                // 2.
                final View row = getChildAt(position - getFirstVisiblePosition());
                final View grabber = row == null ? null : row.findViewById(grabberId);
                if (grabber != null && x >= grabber.getLeft() && x < grabber.getRight()) {
                    dragFrom = position;
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            final int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            // A cancel, or a release off any row or on the starting row, ends the drag without a
            // drop.
            if (action == MotionEvent.ACTION_UP && to != INVALID_POSITION && to != dragFrom) {
                dropListener.drop(dragFrom, to);
            }
            dragFrom = INVALID_POSITION;
        }
        return true;
    }
}

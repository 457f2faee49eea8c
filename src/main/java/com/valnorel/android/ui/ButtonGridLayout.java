/*
 * Lays out the first 15 inflated children as a 5-row by 3-column grid pinned to the bottom of the
 * view, with 2-pixel image dividers in the gaps between cells. onFinishInflate caches the children
 * in row-major order. onMeasure sizes the view from the initial visible window frame and splits it
 * into equal cells plus remainders. onLayout places every button and divider from those stored
 * values, so measure must run before layout. The divider ImageViews are created up front and added
 * as children only during the first layout pass.
 */
package com.valnorel.android.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnorel.android.voixtalk.app.R;

/**
 * {@link ViewGroup} that lays out exactly 15 buttons, as well as interlacing
 * grid lines in between those buttons.
 */
public class ButtonGridLayout extends ViewGroup {
    private static final int ROW_COUNT = 5;
    private static final int COLUMN_COUNT = 3;
    // Horizontal, vertical and crossing dividers between the buttons.
    private static final int DIVIDER_COUNT = 30;

    // Initial display size of the window (so we can lock the grids to a size)
    private int displayWidth;
    private int displayHeight;

    // Tracks if onLayout has been completed before, so the dividers are only
    // added as child views once.
    private boolean laidOut;

    private View[] buttons;
    private ImageView[] dividers;
    /**
     * Set in onMeasure; the remainder fields keep the pixels lost to integer division, e.g. a
     * width of 481 gives cells of 160 and a remainder of 1 that the last column absorbs.
     */
    private int cellWidth;
    private int cellHeight;
    private int widthRemainder;
    private int heightRemainder;
    private int measuredWidth;
    private int measuredHeight;

    public ButtonGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        buttons = new View[ROW_COUNT * COLUMN_COUNT];
        dividers = new ImageView[DIVIDER_COUNT];
        laidOut = false;

        for (int i = 0; i < dividers.length; i++) {
            dividers[i] = new ImageView(context);
        }
        
        Rect displayFrame = new Rect();
        getWindowVisibleDisplayFrame(displayFrame);
		displayWidth = displayFrame.right;
		displayHeight = displayFrame.bottom;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Cache all the buttons since we'll need them later,
        // and measure each of them once.
        View[] buttons = this.buttons;
        for (int i = 0; i < buttons.length; i++) {
            // Needs at least 15 children, or getChildAt returns null and measure throws;
            // measure(0, 0) passes UNSPECIFIED specs so each button takes its preferred size once.
            buttons[i] = getChildAt(i);
            buttons[i].measure(0, 0);
        }
    }

    /**
     * Change the background on all the buttons in the table.
     */
    public void setChildrenBackgroundResource(int resId) {
        View[] buttons = this.buttons;
        for (int i = 0; i < buttons.length; i++) {
            View button = buttons[i];
            button.setBackgroundResource(resId);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View[] buttons = this.buttons;
        int paddingLeft = getPaddingLeft();
        int cellWidth = this.cellWidth;
        int cellHeight = this.cellHeight;
        int index = 0;
        // The grid is anchored to the bottom of the view.
        int rowTop = bottom - top - measuredHeight + getPaddingTop();
        int dividerIndex = 0;

        for (int row = 1; row <= ROW_COUNT; row++) {
            int cellBottom = rowTop + cellHeight;

            if (row == ROW_COUNT) {
                // The last row takes the leftover pixels.
                cellBottom += heightRemainder;
            }

            boolean hasHorizontalDivider = row != ROW_COUNT;

            int cellTop;
            // Rows give up one pixel on each side that borders another row, leaving a 2-pixel gap
            // for the divider: with cellHeight 100 and rowTop 0, row 1 spans 0 to 99, its divider
            // 99 to 101, and row 2 starts at 101.
            switch (row) {
                case 1:
                    cellBottom -= 1;
                    cellTop = rowTop;
                    break;
                case ROW_COUNT:
                    cellTop = rowTop + 1;
                    break;
                default:
                    cellTop = rowTop + 1;
                    cellBottom -= 1;
                    break;
            }

            int columnLeft = paddingLeft;
            for (int column = 1; column <= COLUMN_COUNT; column++) {
                int cellRight = columnLeft + cellWidth;
                boolean hasVerticalDivider = false;

                if (column == COLUMN_COUNT) {
                    // The last column takes the leftover pixels.
                    cellRight += widthRemainder;
                }

                int cellLeft;
                // Columns use the same inset scheme; only columns 1 and 2 get a vertical divider
                // on their right edge.
                switch (column) {
                    case 1:
                        cellRight -= 1;
                        hasVerticalDivider = true;
                        cellLeft = columnLeft;
                        break;
                    case 2:
                        cellLeft = columnLeft + 1;
                        cellRight -= 1;
                        hasVerticalDivider = true;
                        break;
                    case COLUMN_COUNT:
                        cellLeft = columnLeft + 1;
                        break;
                    default:
                        cellLeft = columnLeft;
                        break;
                }

                buttons[index].layout(cellLeft, cellTop, cellRight, cellBottom);

                if (hasHorizontalDivider) {
                    ImageView divider = dividers[dividerIndex];
                    divider.setImageResource(R.drawable.dialpad_divider_x);
                    divider.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Dividers are consumed in a fixed order per cell, so each pass reuses the
                    // same ImageView for the same gap.
                    addDividerIfNotLaidOut(divider);
                    dividerIndex++;
                    divider.layout(cellLeft, cellBottom, cellRight, cellBottom + 2);
                }

                if (hasVerticalDivider) {
                    ImageView divider = dividers[dividerIndex];
                    divider.setImageResource(R.drawable.dialpad_divider_y);
                    divider.setScaleType(ImageView.ScaleType.FIT_XY);
                    addDividerIfNotLaidOut(divider);
                    dividerIndex++;
                    divider.layout(cellRight, cellTop, cellRight + 2, cellBottom);

                    // The 2x2 crossing fills the corner where both gaps meet, which neither
                    // divider covers.
                    if (hasHorizontalDivider) {
                        ImageView intrasection = dividers[dividerIndex];
                        intrasection.setImageResource(R.drawable.dialpad_divider_xy);
                        addDividerIfNotLaidOut(intrasection);
                        dividerIndex++;
                        intrasection.layout(cellRight, cellBottom, cellRight + 2, cellBottom + 2);
                    }
                }

                columnLeft += cellWidth;
                index++;
            }

            rowTop += cellHeight;
        }

        // Set only after the loop so all 30 dividers are added in the first pass; later passes
        // just reposition them.
        laidOut = true;
    }

    private void addDividerIfNotLaidOut(ImageView divider) {
        if (!laidOut) {
            addView(divider);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // resolveSize yields the spec size for EXACTLY, the smaller of display and spec size for
        // AT_MOST, and the display size for UNSPECIFIED.
        int width = resolveSize(displayWidth, widthMeasureSpec);
        int height = resolveSize(displayHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
        measuredWidth = width;
        measuredHeight = height;

        cellWidth = measuredWidth / COLUMN_COUNT;
        cellHeight = measuredHeight / ROW_COUNT;

        widthRemainder = measuredWidth % COLUMN_COUNT;
        heightRemainder = measuredHeight % ROW_COUNT;
    }
}

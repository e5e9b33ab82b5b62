/*
 * Full-width wrapper for a CustomGridView header or footer: measuring takes the grid's inner width
 * rather than a column's, and layout moves it back to the grid's left padding.
 */
package com.lordabex.instasave;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds a header or footer view in the first cell of its row and stretches across the whole width
 * of the grid, so the row reads as one full-width view.
 */
class HeaderContainer extends FrameLayout {

    private final CustomGridView grid;

    HeaderContainer(CustomGridView grid, Context context) {
        super(context);
        this.grid = grid;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width between the grid's paddings, e.g. 480 px measured with 16 px on each side gives
        // 448; the incoming spec's mode is kept.
        int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
    }

    /**
     * The grid places the cell by its column; the container is moved to the grid's left padding
     * so it starts at the row's left edge whatever the stretch mode.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        offsetLeftAndRight(grid.getPaddingLeft() - left);
        super.onLayout(changed, left, top, right, bottom);
    }
}

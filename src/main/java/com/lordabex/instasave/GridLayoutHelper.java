/*
 * Lazily created shared instance that sizes GridView columns to fill the screen width. It uses 3
 * columns when the orientation argument is 0 and 5 columns otherwise, with 5dp of spacing and
 * padding.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.widget.GridView;

public class GridLayoutHelper {

    private static GridLayoutHelper instance;

    private int landscapeColumns = 5;
    private int portraitColumns  = 3;
    private int columnWidth;

    private static int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static GridLayoutHelper getInstance() {
        if (instance == null) {
            instance = new GridLayoutHelper();
        }
        return instance;
    }

    public void configureGrid(Activity activity, GridView grid, int orientation) {
        int numOfColumns = orientation == 0 ? portraitColumns : landscapeColumns;

        float columnSpace   = 5f;
        float padding       = 5f;
        float horizontalSpacing = dpToPx(columnSpace, activity);
        float horizontalPadding = dpToPx(padding, activity);

        // Screen width minus the gaps between columns and the padding on both sides, split evenly.
        // For example, a 1080px screen with 5dp equal to 15px in portrait gives (1080 - 30 - 30) /
        // 3 = 340px.
        columnWidth  = (int)((ImageUtils.getScreenWidth(activity) - horizontalSpacing * (numOfColumns - 1) - horizontalPadding * 2) / numOfColumns);

        grid.setNumColumns(numOfColumns);
        grid.setStretchMode(GridView.NO_STRETCH);
        grid.setColumnWidth(columnWidth);

        grid.setPadding((int)horizontalPadding, (int)horizontalPadding, (int)horizontalPadding, (int)horizontalPadding);
        grid.setHorizontalSpacing((int)horizontalSpacing);
        // The horizontal gap is reused vertically so rows and columns are spaced the same.
        grid.setVerticalSpacing((int)horizontalSpacing);
        grid.setSelector(android.R.color.transparent);

    }

    /**
     * Width from the most recent configureGrid call; it is 0 before the first call.
     */
    public int getColumnWidth() {
        return columnWidth;
    }
}

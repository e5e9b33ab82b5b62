/*
 * GridView that can show header and footer views by wrapping the caller's adapter in a
 * HeaderFooterAdapter. Added views are kept as HeaderRecord entries, each wrapped in a
 * HeaderContainer. setAdapter wraps the adapter whenever any of these records exist. Each measure
 * pass then gives the wrapper the current column count and row height. The row height is measured
 * once from the first data item and cached. Before Honeycomb or Jelly Bean, the column count,
 * column width and spacing are read from private GridView fields by reflection. Headers and
 * footers must be added before a plain adapter is set; once the adapter is wrapped, they can also
 * be added later.
 */
package com.lordabex.instasave;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CustomGridView extends GridView {

    public static boolean enabled = false;

    /**
     * Last value passed to setNumColumns. getNumColumnsCompatible falls back to it when the count
     * can't be read by reflection; -1 means it was never set.
     */
    private int numColumns = -1;
    /**
     * Child view reused as the convertView when measuring the row height. It is cleared on detach
     * so the grid stops holding it.
     */
    private View measuredChild = null;
    /**
     * Cached height in pixels of one data row. Only a positive value is reused, so -1 leads to a
     * new measurement.
     */
    private int rowHeight = -1;
    /**
     * HeaderRecord entries in the order they were added; the list is passed to the
     * HeaderFooterAdapter built in setAdapter.
     */
    private ArrayList headers = new ArrayList<>();
    private ArrayList footers = new ArrayList<>();

    public int getHeaderViewCount() {
        return headers.size();
    }

    public int getFooterViewCount() {
        return footers.size();
    }

    /**
     * Measures one data item once and caches its height. It returns -1 when there is no adapter,
     * or when the adapter holds no more than the header and footer slots: with 1 header, 1 footer
     * and 3 columns, any count of 6 or less gives -1. The measured position skips headers.size() *
     * numColumns entries, so 1 header and 3 columns measures position 3.
     */
    public int getRowHeight() {
        if (rowHeight > 0)
            return rowHeight;

        ListAdapter adapter = getAdapter();

        int numColumns = getNumColumnsCompatible();

        if (adapter == null || adapter.getCount() <= (headers.size() + footers.size()) * numColumns)
            return -1;

        int position = headers.size() * numColumns;
        int columnWidth = getColumnWidthCompatible();

        View child = getAdapter().getView(position, measuredChild, this);

        AbsListView.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
            child.setLayoutParams(layoutParams);
        }

        // The height spec is unspecified, so WRAP_CONTENT lets the child report its natural
        // height. With MATCH_PARENT, the width spec becomes exactly the column width.
        int childHeightSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, layoutParams.height);

        int childWidthSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), 0, layoutParams.width);
        child.measure(childWidthSpec, childHeightSpec);

        measuredChild = child;

        rowHeight = child.getMeasuredHeight();
        return rowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the grid has worked out its columns, the count and row height are passed to the
        // wrapper so it can size header and footer rows. A plain adapter is left untouched.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ListAdapter adapter = getAdapter();

        if (adapter == null || !(adapter instanceof HeaderFooterAdapter))
            return;

        ((HeaderFooterAdapter)adapter).setNumColumns(getNumColumnsCompatible());
        ((HeaderFooterAdapter)adapter).setRowHeight(getRowHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Releases the measuring child so a detached grid no longer keeps that view. Any later
        // measurement passes null as the convertView.
        measuredChild = null;
    }

    public CustomGridView(Context context) {
        super(context);
        init();
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int getColumnWidthCompatible() {
        int columnWidth = -1;

        // API 16 and up use the public getter. Earlier versions read GridView's private
        // mColumnWidth field, and a missing or inaccessible field becomes a RuntimeException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            columnWidth = super.getColumnWidth();
        } else {
            Field field = null;
            try {
                field = getClass().getSuperclass().getDeclaredField("mColumnWidth");
                field.setAccessible(true);
                columnWidth = field.getInt(this);
            } catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        return columnWidth;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private int getNumColumnsCompatible() {
        int numColumns = -1;
        // Below Honeycomb, the private mNumColumns field is read. If reflection fails, the value
        // stored by setNumColumns is used, and with no stored value the call throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            numColumns = super.getNumColumns();
        } else {
            try {
                Field numColumnsField = getClass().getSuperclass().getDeclaredField("mNumColumns");
                numColumnsField.setAccessible(true);
                numColumns = numColumnsField.getInt(this);
            } catch (Exception e) {
                if (this.numColumns != -1)
                    numColumns = this.numColumns;
                else
                    throw new RuntimeException("Can not determine the mNumColumns for this API platform, please call setNumColumns to set it.");
            }
        }

        return numColumns;
    }

    private void init() {
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    /**
     * Throws once a plain adapter is set, because only the wrapper can show headers. With no
     * adapter, the header is only recorded and is picked up by the next setAdapter call. The
     * view's width and height are copied into FrameLayout params for the view and AbsListView
     * params for its container, so the container takes the view's declared size inside the grid.
     */
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        ListAdapter adapter = getAdapter();

        if (adapter != null && !(adapter instanceof HeaderFooterAdapter)) {
            throw new IllegalStateException(
                    "Cannot add header view to grid -- setAdapter has already been called.");
        }

        ViewGroup.LayoutParams lp = v.getLayoutParams();

        HeaderRecord record = new HeaderRecord();

        HeaderContainer container = new HeaderContainer(this, getContext());

        if (lp != null) {
            v.setLayoutParams(new FrameLayout.LayoutParams(lp.width, lp.height));
            container.setLayoutParams(new AbsListView.LayoutParams(lp.width, lp.height));
        }

        container.addView(v);

        record.view      = v;
        record.container = container;
        record.data      = data;
        record.selectable = isSelectable;

        headers.add(record);
        // An existing wrapper is refreshed so the new header shows without setting the adapter
        // again.
        if (adapter != null) {
            ((HeaderFooterAdapter)adapter).refresh();
        }

    }

    public void addFooterView(View v) {
        addFooterView(v, null, true);
    }

    /**
     * Same steps as addHeaderView, except the record goes into the footer list.
     */
    public void addFooterView(View v, Object data, boolean isSelectable) {
        ListAdapter adapter = getAdapter();

        if (adapter != null && !(adapter instanceof HeaderFooterAdapter)) {
            throw new IllegalStateException(
                    "Cannot add header view to grid -- setAdapter has already been called.");
        }

        ViewGroup.LayoutParams lp = v.getLayoutParams();

        HeaderRecord record = new HeaderRecord();

        HeaderContainer container = new HeaderContainer(this, getContext());

        if (lp != null) {
            v.setLayoutParams(new FrameLayout.LayoutParams(lp.width, lp.height));
            container.setLayoutParams(new AbsListView.LayoutParams(lp.width, lp.height));
        }

        container.addView(v);

        record.view      = v;
        record.container = container;
        record.data      = data;
        record.selectable = isSelectable;

        footers.add(record);
        if (adapter != null) {
            ((HeaderFooterAdapter)adapter).refresh();
        }

    }

    @Override
    public void setAdapter(ListAdapter adapter) {

        // Wrapping happens only if headers or footers exist at this moment. Views added after a
        // plain adapter is set make addHeaderView or addFooterView throw.
        if (headers.size() > 0 || footers.size() > 0) {
            HeaderFooterAdapter hfAdapter = new HeaderFooterAdapter(headers, footers, adapter);

            int numColumns = getNumColumnsCompatible();

            // A count of 1 or less is not passed on here; onMeasure or setNumColumns supplies it
            // later.
            if (numColumns > 1) {
                hfAdapter.setNumColumns(numColumns);
            }
            // getAdapter still returns the previous adapter here because super.setAdapter has not
            // run yet, so this value may be -1. onMeasure sets it again after each measure pass.
            hfAdapter.setRowHeight(getRowHeight());

            adapter = hfAdapter;
        }
        super.setAdapter(adapter);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getHorizontalSpacing() {
        int horizontalSpacing = 0;

        try {
            // Below Jelly Bean, the private mHorizontalSpacing field is read. Any failure is
            // swallowed and the method returns 0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                Field horizontalSpacingField = getClass().getSuperclass().getDeclaredField("mHorizontalSpacing");
                horizontalSpacingField.setAccessible(true);
                horizontalSpacing = horizontalSpacingField.getInt(this);
            } else {
                horizontalSpacing = super.getHorizontalSpacing();
            }
        } catch (Exception ex) {
            // Ignore
        }
        return horizontalSpacing;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getVerticalSpacing() {
        int verticalSpacing = 0;

        try {
            // Same approach as getHorizontalSpacing, using mVerticalSpacing; any failure returns
            // 0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                Field verticalSpacingField = getClass().getSuperclass().getDeclaredField("mVerticalSpacing");
                verticalSpacingField.setAccessible(true);
                verticalSpacing = verticalSpacingField.getInt(this);
            } else {
                verticalSpacing = super.getVerticalSpacing();
            }
        } catch (Exception ex) {
            // Ignore
        }
        return verticalSpacing;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Stored as the fallback for getNumColumnsCompatible and passed to an existing wrapper so
        // header rows follow the new count.
        this.numColumns = numColumns;

        ListAdapter adapter = getAdapter();

        if (adapter != null  && (adapter instanceof HeaderFooterAdapter)) {
            ((HeaderFooterAdapter) adapter).setNumColumns(numColumns);
        }
    }

    /**
     * Every call is ignored. Only setClipChildrenSuper reaches GridView's implementation.
     */
    @Override
    public void setClipChildren(boolean clipChildren) {
    }

    public void setClipChildrenSuper(boolean clipChildren) {
        super.setClipChildren(false);
    }
}

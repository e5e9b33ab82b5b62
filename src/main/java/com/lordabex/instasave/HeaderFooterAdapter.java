/*
 * Maps grid positions onto three bands: headers.size() rows, the wrapped items rounded up to whole
 * rows, then footers.size() rows. getItemPosition and getRecord decide which band a position falls
 * in, and every adapter method branches on them: item cells go to the wrapped adapter, the first
 * cell of a header or footer row gives its record, and all other cells are invisible placeholders.
 * setNumColumns must follow the grid's column count, or the bands no longer line up with its rows.
 */
package com.lordabex.instasave;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Wraps a grid adapter with header and footer rows. Each header or footer takes a whole row: its
 * container sits in the first cell and the other cells are empty. The last row of items is padded
 * with empty cells, so the footers start on a row of their own. Item positions, items and ids map
 * to the wrapped adapter.
 */
class HeaderFooterAdapter extends BaseAdapter {

    /**
     * Lists of HeaderRecord held by reference and read on every call; changes to them reach the
     * grid only through refresh.
     */
    private final ArrayList headers;
    private final ArrayList footers;
    private final ListAdapter adapter;
    /**
     * Starts at 1 and setNumColumns refuses values below 1, so the divisions by numColumns never
     * divide by zero.
     */
    private int numColumns = 1;
    private int rowHeight = -1;

    HeaderFooterAdapter(ArrayList headers, ArrayList footers, ListAdapter adapter) {
        this.headers = headers;
        this.footers = footers;
        this.adapter = adapter;
        // Changes of the wrapped adapter reach the grid through this adapter.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    void setNumColumns(int numColumns) {
        if (numColumns >= 1 && this.numColumns != numColumns) {
            this.numColumns = numColumns;
            // A new column count moves every band, so the grid must rebuild its cells.
            notifyDataSetChanged();
        }
    }

    /**
     * Height given to the empty cells that pad the last row of items.
     */
    void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Items rounded up to whole rows, e.g. 7 items in 3 columns give 9 cells.
     */
    private int getItemCellCount() {
        return (adapter.getCount() + numColumns - 1) / numColumns * numColumns;
    }

    /**
     * Returns the header or footer record whose row holds the position, or null for an item cell.
     */
    private HeaderRecord getRecord(int position) {
        int headerCells = headers.size() * numColumns;
        if (position < headerCells)
            return (HeaderRecord) headers.get(position / numColumns);
        // With 2 headers, 3 columns and 7 items, position 15 gives 15 - 6 - 9 = 0, the first cell
        // of footer 0, while position 14 gives -1 and is an item or padding cell.
        int footerPosition = position - headerCells - getItemCellCount();
        if (footerPosition >= 0)
            return (HeaderRecord) footers.get(footerPosition / numColumns);
        return null;
    }

    /**
     * Position in the wrapped adapter, or -1 for header, footer and padding cells.
     */
    private int getItemPosition(int position) {
        // With 2 headers in 3 columns and 7 items, positions 6 to 12 map to items 0 to 6, and 13
        // and 14 are padding and give -1.
        int itemPosition = position - headers.size() * numColumns;
        if (itemPosition >= 0 && itemPosition < adapter.getCount())
            return itemPosition;
        return -1;
    }

    @Override
    public int getCount() {
        // e.g. 2 headers, 1 footer, 3 columns and 7 items give 9 + 9 = 18 cells.
        return (headers.size() + footers.size()) * numColumns + getItemCellCount();
    }

    @Override
    public Object getItem(int position) {
        int itemPosition = getItemPosition(position);
        if (itemPosition >= 0)
            return adapter.getItem(itemPosition);
        HeaderRecord record = getRecord(position);
        // Only the first cell of a header or footer row carries its data; the cells beside it and
        // the padding after the items give null.
        return record != null && position % numColumns == 0 ? record.data : null;
    }

    @Override
    public long getItemId(int position) {
        int itemPosition = getItemPosition(position);
        return itemPosition >= 0 ? adapter.getItemId(itemPosition) : -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Empty cells exist among the items, so the grid has to ask isEnabled for each position.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int itemPosition = getItemPosition(position);
        if (itemPosition >= 0)
            return adapter.isEnabled(itemPosition);
        HeaderRecord record = getRecord(position);
        return record != null && position % numColumns == 0 && record.selectable;
    }

    /**
     * Header and footer containers are never recycled, the empty cells share one type after the
     * wrapped adapter's types.
     */
    @Override
    public int getItemViewType(int position) {
        int itemPosition = getItemPosition(position);
        if (itemPosition >= 0)
            return adapter.getItemViewType(itemPosition);
        if (getRecord(position) != null && position % numColumns == 0)
            return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        // One type past the wrapped adapter's last, which the +1 in getViewTypeCount reserves.
        return adapter.getViewTypeCount();
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemPosition = getItemPosition(position);
        if (itemPosition >= 0)
            return adapter.getView(itemPosition, convertView, parent);
        HeaderRecord record = getRecord(position);
        // The same container comes back each time, and its header-or-footer type keeps it out of
        // recycling.
        if (record != null && position % numColumns == 0)
            return record.container;

        // An empty cell. The grid takes a row's height from its last cell, so the cell gets the
        // height of the row it ends.
        if (convertView == null)
            convertView = new View(parent.getContext());
        convertView.setVisibility(View.INVISIBLE);
        // Beside a header or footer the cell copies the container's current height, which is 0
        // before the container is laid out; after the items it takes rowHeight.
        convertView.setMinimumHeight(record != null ? record.container.getHeight() : rowHeight);
        return convertView;
    }
}

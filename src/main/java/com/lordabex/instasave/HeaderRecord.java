/*
 * Mutable holder with no behaviour; HeaderFooterAdapter reads container, data and selectable from
 * it on every call.
 */
package com.lordabex.instasave;

import android.view.View;
import android.view.ViewGroup;

/**
 * One header or footer row of a CustomGridView: the view, the container that spans the row, the
 * data the adapter gives for the row and whether the row can be selected.
 */
class HeaderRecord {
    View view;
    ViewGroup container;
    Object data;
    boolean selectable;
}

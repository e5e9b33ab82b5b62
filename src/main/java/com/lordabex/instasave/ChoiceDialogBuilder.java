/*
 * Collects text rows into a vertical LinearLayout, then wraps that column in a ScrollView inside
 * an AlertDialog when show is called. Every row goes through addRow, which sets its padding, text
 * size and weight. Options, buttons and menu items also get the shared click listener, and menu
 * items add an icon on the left. Rows appear in the order they are added, so setTitle gives the
 * top row only when it is called first.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds a dialog holding a column of rows. Clickable rows send their clicks to the listener,
 * which tells them apart by comparing the views the add methods return.
 */
public class ChoiceDialogBuilder {

    private Activity activity;
    private View.OnClickListener clickListener;
    /**
     * Attached to a ScrollView in show; a view can have only one parent, so show is meant to run
     * once per builder.
     */
    private LinearLayout rows;

    public ChoiceDialogBuilder(Activity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
    }

    private static int dpToPx(float dp, Activity activity) {
        // Converts density-independent pixels to pixels for this screen, truncating the fraction;
        // e.g. 12 dp at density 1.5 gives 18 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    private TextView addRow(String text, boolean bold) {
        TextView row = new TextView(activity);
        int padding = dpToPx(12, activity);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setText(text);
        if (bold)
            row.setTypeface(null, Typeface.BOLD);
        rows.addView(row);
        return row;
    }

    /**
     * Adds a plain header row and nothing more; it is the dialog's title only by being the first
     * row.
     */
    public void setTitle(String title, boolean bold) {
        addHeader(title, bold);
    }

    /**
     * A row that takes no clicks.
     */
    public void addHeader(String text, boolean bold) {
        addRow(text, bold);
    }

    public View addOption(String text, boolean bold) {
        TextView row = addRow(text, bold);
        row.setOnClickListener(clickListener);
        return row;
    }

    public View addButton(String text, boolean bold) {
        return addOption(text, bold);
    }

    public View addMenuItem(String text, boolean bold, int icon) {
        TextView row = (TextView) addOption(text, bold);
        row.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        // Icon and text are spaced by the same 12 dp as the row padding.
        row.setCompoundDrawablePadding(dpToPx(12, activity));
        return row;
    }

    /**
     * Builds the dialog, shows it and returns it.
     */
    public AlertDialog show() {
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(rows);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(scrollView);
        return builder.show();
    }
}

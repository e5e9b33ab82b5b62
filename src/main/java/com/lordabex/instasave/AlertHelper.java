/*
 * Shows a message in a platform AlertDialog whose one button carries the app's R.string.ok label
 * and only closes it. Every overload and the static showInfo end in show(title, message, icon),
 * with a null title and icon 0 when not given.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message in an alert with an OK button.
 */
public class AlertHelper {

    /**
     * Used both to build the dialog and to read the OK label, so it must be able to show a window,
     * as an Activity can.
     */
    private Context context;

    public AlertHelper(Context context) {
        this.context = context;
    }

    public static void showInfo(Activity activity, String title, String message) {
        new AlertHelper(activity).show(title, message);
    }

    /**
     * An icon of 0 shows none.
     */
    public void show(String title, String message, int icon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(icon);
        builder.setPositiveButton(context.getString(R.string.ok), new NoOpClickListener());
        builder.show();
    }

    public void show(String title, String message) {
        show(title, message, 0);
    }

    public void show(String message) {
        show(null, message, 0);
    }

    public void showMessage(String title, String message) {
        show(title, message, 0);
    }

    public void showMessage(String message) {
        show(null, message, 0);
    }

    public void showAlert(String title, String message) {
        show(title, message, 0);
    }
}

/*
 * Dismisses the given progress dialog when any message arrives; DownloadTask sends it empty
 * messages when a download ends.
 */
package com.lordabex.instasave;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class DialogDismissHandler extends Handler {

    private final ProgressDialog dialog;
    final ShareHelper helper;

    DialogDismissHandler(final ShareHelper helper, final ProgressDialog dialog) {

        this.helper = helper;
        this.dialog = dialog;
    }

    public void handleMessage(Message msg) {

        // The isShowing check makes repeated messages harmless. A successful download sends two,
        // and the second finds the dialog already gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

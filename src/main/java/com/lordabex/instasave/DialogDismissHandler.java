package com.lordabex.instasave;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Dismisses the progress dialog on the thread that created this handler. The isShowing check makes
 * repeated dismiss messages harmless.
 */
class DialogDismissHandler extends Handler {

    private final ProgressDialog dialog;
    final ShareHelper helper;

    DialogDismissHandler(final ShareHelper sharedHelper, final ProgressDialog dialog) {

        this.helper = sharedHelper;
        this.dialog = dialog;
    }

    public void handleMessage(Message msg) {

        ProgressDialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

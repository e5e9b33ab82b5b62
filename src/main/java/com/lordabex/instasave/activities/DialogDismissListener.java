/*
 * Dialog button handler that keeps a UsersListActivity reference but does nothing when any button
 * is clicked.
 */
package com.lordabex.instasave.activities;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final UsersListActivity activity;

    DialogDismissListener(UsersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

package com.lordabex.instasave;

import android.content.DialogInterface;

/**
 * Used for Cancel buttons. AlertDialog closes itself after any button click.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No Op - Click handler to cancel dialogs
    }
}

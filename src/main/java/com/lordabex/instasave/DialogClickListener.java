package com.lordabex.instasave;

import android.content.DialogInterface;

import com.lordabex.instasave.activities.MainActivity;

/**
 * Dialog click listener that keeps its MainActivity; onClick takes no action.
 */
class DialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity owner;

    DialogClickListener(MainActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}

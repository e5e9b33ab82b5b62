package com.lordabex.instasave;

import android.content.DialogInterface;

import com.lordabex.instasave.activities.MainActivity;

/**
 * Dialog click listener that keeps its MainActivity; onClick takes no action.
 */
class DialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity owner;

    DialogClickListener(MainActivity maa) {
        owner = maa;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }

}

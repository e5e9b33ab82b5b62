package com.lordabex.instasave;

import android.content.DialogInterface;

/**
 * Dialog click listener that keeps its MainActivity2; onClick takes no action.
 */
class DialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity2 owner;

    DialogClickListener(MainActivity2 maa) {
        owner = maa;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }

}

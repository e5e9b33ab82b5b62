package com.lordabex.instasave;

import android.app.Activity;
import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener {
    SaveConfirmListener(boolean isSingle, Activity activity, LoadCallback adapter) {
        this.isSingle = isSingle;
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only multi saves clear the grid. selection is set only by saveMulti.
        if (!isSingle) {
            SaveManager.selection.deselectAll();
        }

        // The task receives the current list objects, so a later save call that assigns new lists
        // does not change them.
        SaveTask saver = new SaveTask(activity, adapter, SaveManager.saveNames, SaveManager.saveUrls);
        saver.execute();
    }

    private final boolean isSingle;
    private final Activity activity;
    private final LoadCallback adapter;
}

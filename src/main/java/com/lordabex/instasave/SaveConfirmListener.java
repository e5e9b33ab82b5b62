/*
 * Runs the save once the user confirms. For multi-saves it first clears the grid selection, then
 * starts a SaveTask over the URL and username lists that SaveManager prepared.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener {
    SaveConfirmListener(boolean isSingle, Activity activity, LoadCallback callback) {
        this.isSingle = isSingle;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!isSingle) {
            SaveManager.selection.deselectAll();
        }

        // Reads the static lists at click time, so they must not be replaced before the user
        // confirms.
        SaveTask saver = new SaveTask(activity, callback, SaveManager.saveUrls, SaveManager.saveUsernames);
        saver.execute();
    }

    private final boolean isSingle;
    private final Activity activity;
    private final LoadCallback callback;
}

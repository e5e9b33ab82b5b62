/*
 * Runs when the delete confirmation's OK button is pressed. It deletes the chosen file, then has
 * the activity reload and re-sort the grid.
 */
package com.lordabex.instasave.downloads;

import android.content.DialogInterface;

import java.io.File;

class DeleteConfirmListener
    implements DialogInterface.OnClickListener
{
    private final File file;
    final DownloadsActivity activity;

    DeleteConfirmListener(DownloadsActivity activity, File file)
    {
        this.activity = activity;
        this.file = file;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        file.delete();
        activity.refreshList();
    }
}

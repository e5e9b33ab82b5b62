package com.lordabex.instasave.downloads;

import android.content.DialogInterface;

import java.io.File;

class DeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    private final File file;
    final DownloadsActivity activity;

    DeleteConfirmListener(DownloadsActivity downloadsactivity, File f)
    {
        activity = downloadsactivity;
        file = f;
    }

    public void onClick(DialogInterface dialoginterface, int which)
    {
        // The result of delete is ignored. The list is reloaded from disk either way, so the grid
        // shows what remains.
        file.delete();
        activity.refreshList();
    }
}

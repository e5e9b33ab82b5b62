/*
 * Handles the cancel button of the delete confirmation built in DownloadsActivity; its click
 * handler does no work, so the file is kept.
 */
package com.lordabex.instasave.downloads;

import android.content.DialogInterface;

class CancelListener
    implements DialogInterface.OnClickListener
{
    final DownloadsActivity activity;

    CancelListener(DownloadsActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}

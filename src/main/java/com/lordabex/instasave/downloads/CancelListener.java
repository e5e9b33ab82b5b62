package com.lordabex.instasave.downloads;

import android.content.DialogInterface;

class CancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final DownloadsActivity activity;

    CancelListener(DownloadsActivity downloadsactivity)
    {
        activity = downloadsactivity;
    }

    /**
     * Nothing to do. The dialog closes by itself on a button press.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}

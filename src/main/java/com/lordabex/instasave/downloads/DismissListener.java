package com.lordabex.instasave.downloads;

import android.content.DialogInterface;
import android.view.View;

class DismissListener
    implements android.content.DialogInterface.OnDismissListener
{
    private final View view;
    final DownloadsActivity activity;

    DismissListener(DownloadsActivity downloadsactivity, View v)
    {
        activity = downloadsactivity;
        view = v;
    }

    public void onDismiss(DialogInterface dialog)
    {
        // 8 is View.GONE. This hides the selection overlay that showOptions made visible.
        view.setVisibility(8);
    }
}

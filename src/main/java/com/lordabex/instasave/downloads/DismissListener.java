/*
 * Attached by showOptions to the options dialog. It hides the long-pressed cell's selection
 * overlay once the dialog closes, by any route.
 */
package com.lordabex.instasave.downloads;

import android.content.DialogInterface;
import android.view.View;

class DismissListener
    implements DialogInterface.OnDismissListener
{
    private final View view;
    final DownloadsActivity activity;

    DismissListener(DownloadsActivity activity, View view)
    {
        this.activity = activity;
        this.view = view;
    }

    public void onDismiss(DialogInterface dialog)
    {
        // Hides the selection overlay that showOptions made visible.
        view.setVisibility(View.GONE);
    }
}

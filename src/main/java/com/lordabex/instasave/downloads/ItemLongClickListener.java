package com.lordabex.instasave.downloads;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{
    final DownloadsActivity activity;

    ItemLongClickListener(DownloadsActivity downloadsactivity)
    {
        activity = downloadsactivity;
    }

    public boolean onItemLongClick(AdapterView adapterview, View view, int pos, long id)
    {
        // Returning true consumes the long press, so the item click does not also open the file.
        activity.showOptions(view, pos);
        return true;
    }
}

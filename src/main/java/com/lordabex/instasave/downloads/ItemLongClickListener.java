/*
 * Turns a long press on a grid cell into the View/Delete dialog for that position. Returning true
 * consumes the press, so no ordinary item click follows.
 */
package com.lordabex.instasave.downloads;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener
    implements AdapterView.OnItemLongClickListener
{
    final DownloadsActivity activity;

    ItemLongClickListener(DownloadsActivity activity)
    {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        activity.showOptions(view, position);
        return true;
    }
}

package com.lordabex.instasave.downloads;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class ItemClickListener
    implements AdapterView.OnItemClickListener
{
    final DownloadsActivity activity;

    ItemClickListener(DownloadsActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // position indexes downloadedFiles, which is valid only while the adapter shows that same
        // list.
        File file = (File)activity.downloadedFiles.get(position);
        activity.openFile(file);
    }
}

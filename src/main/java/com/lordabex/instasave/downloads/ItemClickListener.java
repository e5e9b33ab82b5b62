package com.lordabex.instasave.downloads;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class ItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final DownloadsActivity activity;

    ItemClickListener(DownloadsActivity downloadsactivity)
    {
        activity = downloadsactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int pos, long l)
    {
        // pos indexes downloadedFiles, which is valid only while the adapter shows that same list.
        File f = (File)activity.downloadedFiles.get(pos);
        activity.openFile(f);
    }
}

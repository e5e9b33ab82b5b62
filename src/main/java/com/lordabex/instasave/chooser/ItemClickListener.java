/*
 * Opens the tapped folder by rebuilding its full path from the entry's parent path and name, then
 * passing it to the chooser's loadDirectory.
 */
package com.lordabex.instasave.chooser;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final FileChooser chooser;

	ItemClickListener(FileChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes the same list the adapter shows, so row and entry match.
		FileItem item = (FileItem) chooser.entries.get(position);
		String dirPath = item.getParentPath() + File.separator + item.getName();
		chooser.loadDirectory(dirPath);
	}

}

/*
 * Handles the size dialog opened from the save option. Current size saves a capture of the
 * on-screen image view, original size passes the item to SaveManager, and the dialog closes after
 * any tap.
 */
package com.lordabex.instasave.controllers;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.ImageUtils;
import com.lordabex.instasave.MediaObject;
import com.lordabex.instasave.R;
import com.lordabex.instasave.SaveManager;

class SaveMenuClickListener implements OnClickListener
{
	final MediaMenuController controller;
	
	SaveMenuClickListener(MediaMenuController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v)
	{
		v.setBackgroundResource(R.drawable.bg_selected);
		MediaObject media = (MediaObject)controller.item;
		// Save dialog item is clicked
		String name = ImageUtils.getFileName(media.getDownloadUrl());
		
		if(v.equals(controller.currentSizeButton))
		{
			// The file name comes from the download URL and is saved under the username. A null
			// result counts as failure, and either outcome is toasted.
			String result = ImageUtils.saveBitmap(ImageUtils.captureView(controller.bitmapView), name, media.getUser().getUsername());
			if(result != null)
				Toast.makeText(MediaMenuController.activity, name + " " + MediaMenuController.activity.getString(R.string.downloaded) + " " + MediaMenuController.activity.getString(R.string.to) + " " + AppSettings.getSaveFolder(), Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(MediaMenuController.activity, name + " " + MediaMenuController.activity.getString(R.string.not_downloaded), Toast.LENGTH_SHORT).show();
		}
		else if(v.equals(controller.originalSizeButton))
		{
			// The controller, which implements LoadCallback, is passed along with the item.
			SaveManager.saveSingle(MediaMenuController.activity, controller, media);
		}
		
		// Runs for every tap, including one that matches neither option.
		controller.sizeDialog.dismiss();
	}
}

/*
 * Handles taps in the main menu of MediaMenuController. The tapped view is matched by identity
 * against the controller's option fields, the matching action runs on the controller's current
 * item, and the dialog then closes.
 */
package com.lordabex.instasave.controllers;

import android.view.View;
import android.view.View.OnClickListener;

import com.lordabex.instasave.MediaObject;
import com.lordabex.instasave.R;
import com.lordabex.instasave.SaveManager;
import com.lordabex.instasave.actions.ItemActions;
import com.lordabex.instasave.actions.NavigationActions;

class MenuActionClickListener implements OnClickListener
{
	final MediaMenuController controller;
	
	MenuActionClickListener(MediaMenuController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v)
	{
		// Marks the tapped entry as selected before its action starts.
		v.setBackgroundResource(R.drawable.bg_selected);
		// The item set by loadImage must be a MediaObject, and every branch relies on this cast.
		MediaObject media = (MediaObject)controller.item;
		// Menu dialog item is clicked
		if(v.equals(controller.instagramButton))
		{
			ItemActions.viewOnInstagram(MediaMenuController.activity, media.getLink());
		}
		else if(v.equals(controller.shareButton))
		{
			// A download URL that differs from the image URL is passed as isVideo=true.
			boolean isVideo = !media.getDownloadUrl().equals(media.getImageUrl());
			ItemActions.share(MediaMenuController.activity, controller.bitmapView, media.getDownloadUrl(), media.getUser().getUsername(), isVideo);
		}
		else if(v.equals(controller.wallpaperButton))
		{
			ItemActions.setAsWallpaper(MediaMenuController.activity, media.getImageUrl());
		}
		else if(v.equals(controller.saveButton))
		{
			// A download URL that differs from the image URL is saved at once; when the two match,
			// the user chooses current or original size in the size dialog.
			if(!media.getImageUrl().equals(media.getDownloadUrl()))
			{		
				SaveManager.saveSingle(MediaMenuController.activity, controller, media);
			}
			else
				controller.showSizeMenu();		
		}
		else if(v.equals(controller.exifButton))
		{
			ItemActions.showExifInfo(MediaMenuController.activity, media.getImageUrl());
		}
		else if(v.equals(controller.viewAllButton))
		{
			NavigationActions.openUserPage(MediaMenuController.activity, media.getUserId(), media.getUser().getUsername(), media.getUser().getThumbnailUrl());
		}
		else if(v.equals(controller.extraButton))
		{
			
		}
		
		// Runs for every tap, including one that matches no branch.
		controller.menuDialog.dismiss();
	}
}

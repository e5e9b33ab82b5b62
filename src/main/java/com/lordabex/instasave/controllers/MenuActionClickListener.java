package com.lordabex.instasave.controllers;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lordabex.instasave.MediaObject;
import com.lordabex.instasave.R;
import com.lordabex.instasave.SaveManager;
import com.lordabex.instasave.actions.ItemActions;
import com.lordabex.instasave.actions.NavigationActions;

/**
 * Dispatches main-menu choices by comparing the clicked view with the views stored in
 * showMainMenu.
 */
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
		v.setBackgroundResource(R.drawable.bg_selected);
		MediaObject media = (MediaObject)controller.item;
		// Menu dialog item is clicked
		if(v.equals(controller.instagramButton))
		{
			ItemActions.viewOnInstagram(MediaMenuController.activity, media.getDescription());
		}
		else if(v.equals(controller.shareButton))
		{
			Object mediaFile = controller.bitmapView;
			// A download URL that differs from the caption is passed as isVideo=true.
			boolean isVideo = !media.getThumbnailUrl().equals(media.getCaption()) ? true : false;
			ItemActions.share(MediaMenuController.activity, (ImageView)mediaFile, media.getThumbnailUrl(), media.getUser().getUsername(), isVideo);
		}
		else if(v.equals(controller.wallpaperButton))
		{
			ItemActions.setAsWallpaper(MediaMenuController.activity, media.getCaption());
		}
		else if(v.equals(controller.saveButton))
		{
			// Uses the same test: such items are saved directly, while the others open the size
			// menu to choose between a current capture and the original.
			if(!media.getCaption().equals(media.getThumbnailUrl()))
			{		
				SaveManager.saveSingle(MediaMenuController.activity, controller, media);
			}
			else
				controller.showSizeMenu();		
		}
		else if(v.equals(controller.exifButton))
		{
			ItemActions.showExifInfo(MediaMenuController.activity, media.getCaption());
		}
		else if(v.equals(controller.viewAllButton))
		{
			NavigationActions.openUserPage(MediaMenuController.activity, media.getMediaUrl(), media.getUser().getUsername(), media.getUser().getCode());
		}
		else if(v.equals(controller.extraButton))
		{
			
		}
		
		// The dialog is dismissed after every option.
		controller.menuDialog.dismiss();
	}
}

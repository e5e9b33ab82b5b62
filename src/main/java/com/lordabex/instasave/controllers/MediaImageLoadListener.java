package com.lordabex.instasave.controllers;

import com.android.volley.ac;
import com.android.volley.toolbox.t;
import com.android.volley.toolbox.u;

class MediaImageLoadListener implements u
{
	final MediaMenuController controller;

	MediaImageLoadListener(MediaMenuController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void a(t response, boolean isImmediate)
	{
		// Only a non-null bitmap replaces the placeholder and dismisses loading. Otherwise both
		// stay as they are.
		if(response.b() != null)
		{				
			controller.bitmapView.setImageBitmap(response.b());
			controller.hideLoadingAfterLoad();
		}
	}

	@Override
	public void a(ac error)
	{
		// Sends message 1, which dismisses the dialog and keeps the placeholder.
		controller.hideLoading();		
	}
}

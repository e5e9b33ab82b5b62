/*
 * Puts the result of a Volley image request into the menu controller's bitmap view and ends its
 * loading dialog on success or on error.
 */
package com.lordabex.instasave.controllers;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class MediaImageLoadListener implements ImageListener
{
	final MediaMenuController controller;

	MediaImageLoadListener(MediaMenuController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void onResponse(ImageContainer response, boolean isImmediate)
	{
		// Volley first calls this at once with a null bitmap when the image is not cached; that
		// call is skipped, so loading stays visible until the real image arrives.
		if(response.getBitmap() != null)
		{				
			controller.bitmapView.setImageBitmap(response.getBitmap());
			controller.hideLoadingAfterLoad();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		controller.hideLoading();		
	}
}

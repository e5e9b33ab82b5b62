/*
 * Handles taps in the share size dialog. The "current" row captures the ImageView as displayed,
 * saves it under a "shared_" prefixed name and shares the saved path. The "original" row downloads
 * the full image from the URL.
 */
package com.lordabex.instasave.actions;

import android.graphics.Bitmap;
import android.view.View;

import com.lordabex.instasave.ImageUtils;
import com.lordabex.instasave.R;
import com.lordabex.instasave.ShareHelper;

class ShareOptionListener implements View.OnClickListener {

	final ShareDialog dialog;

	ShareOptionListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		v.setBackgroundResource(R.drawable.bg_selected);
		String fileName = ImageUtils.getFileName(dialog.url);
		if (v.equals(dialog.currentOption)) {
			Bitmap currentBmp = ImageUtils.captureView(dialog.imageView);
			String currentImagePath = ImageUtils.saveBitmap(currentBmp, "shared_" + fileName, dialog.username);
			// A null path skips sharing.
			if (currentImagePath != null)
				new ShareHelper(dialog.activity).shareImage(currentImagePath);
		} else if (v.equals(dialog.originalOption)) {
			new ShareHelper(dialog.activity).download(dialog.username, fileName, dialog.url);
		}
		// The dialog is dismissed after any tap, including one that matches neither option.
		dialog.dialog.dismiss();
	}

}

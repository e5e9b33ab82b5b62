/*
 * Holds the state of one share request: the activity, the displayed ImageView, the image URL and
 * the username. show() either offers a size choice whose taps go to ShareOptionListener, which
 * reads this object's fields, or downloads the original straight away when directSave is set.
 */
package com.lordabex.instasave.actions;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.lordabex.instasave.ChoiceDialogBuilder;
import com.lordabex.instasave.ImageUtils;
import com.lordabex.instasave.R;
import com.lordabex.instasave.ShareHelper;

class ShareDialog {

	Dialog dialog;
	/**
	 * The listener keeps a back reference to this instance and reads dialog, currentOption and
	 * originalOption when a row is tapped.
	 */
	final View.OnClickListener clickListener = new ShareOptionListener(this);
	Activity activity;
	ImageView imageView;
	View currentOption, originalOption;
	String url, username;
	private boolean directSave = false;

	ShareDialog(Activity activity, ImageView imageView, String url, String username, boolean directSave) {
		this.activity = activity;
		this.imageView = imageView;
		this.url = url;
		this.directSave = directSave;
		this.username = username;
	}

	public void show() {
		if (!directSave) {
			ChoiceDialogBuilder b = new ChoiceDialogBuilder(activity, clickListener);
			b.addHeader(activity.getString(R.string.size), false);
			// The returned row views are kept so the listener can tell which option was tapped by
			// comparing views.
			currentOption = b.addOption(activity.getString(R.string.current), false);
			originalOption = b.addOption(activity.getString(R.string.original), false);
			dialog = b.show();
		} else {
			// The file name comes from the url.
			String fileName = ImageUtils.getFileName(url);
			new ShareHelper(activity).download(username, fileName, url);
		}
	}

}

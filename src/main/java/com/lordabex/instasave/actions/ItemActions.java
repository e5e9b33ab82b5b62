/*
 * Static entry points for the per-image menu actions. Each one first logs a
 * "ui_action"/"menu_item" analytics event with its own label, then hands the work on. Sharing goes
 * to ShareDialog, EXIF lookup to ExifTask, page viewing to a system chooser, and wallpaper setting
 * to WallpaperTask on a new thread while a progress dialog covers the screen.
 */
package com.lordabex.instasave.actions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.ExifTask;
import com.lordabex.instasave.R;

public class ItemActions {
	
	/**
	 * With directSave true, the dialog skips the size choice and downloads the original at once.
	 */
	public static void share(Activity activity, ImageView imageView,	String imageUrl, String username, boolean directSave) {
		Analytics.trackEvent(activity, "ui_action", "menu_item", "Share", null);
		new ShareDialog(activity, imageView, imageUrl, username, directSave).show();
	}
	
	public static void showExifInfo(Context context, String imageUrl) {
		Analytics.trackEvent(context, "ui_action", "menu_item", "Show Exif Info", null);
		new ExifTask(context).execute(imageUrl);
	}

	public static void viewOnInstagram(Context context, String itemPageUrl) {
		Analytics.trackEvent(context, "ui_action", "menu_item", "View_Object_On_Instagram", null);
		context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(itemPageUrl)), "View"));
	}
	
	public static void setAsWallpaper(Context context, String imageUrl) {
		Analytics.trackEvent(context, "ui_action", "menu_item", "Wallpaper", null);
		String message = context.getString(R.string.setting_wallpaper);
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(message);
		progressDialog.show();
		// The dialog cannot be cancelled by the user; WallpaperTask dismisses it when its run
		// ends.
		new Thread(new WallpaperTask(context, imageUrl, progressDialog)).start();
	}

}

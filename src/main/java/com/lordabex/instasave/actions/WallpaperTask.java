package com.lordabex.instasave.actions;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads the image at url, sets it as the wallpaper and then closes the progress dialog.
 */
class WallpaperTask implements Runnable {

	private final Context context;
	private final String url;
	private final ProgressDialog progressDialog;

	WallpaperTask(Context context, String url, ProgressDialog progressDialog) {
		this.context = context;
		this.url = url;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		WallpaperManager wm = WallpaperManager.getInstance(context);
		try {
			wm.setStream(new URL(url).openConnection().getInputStream());
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		// Reached on success and on failure alike, since both exceptions are swallowed. A failed
		// download shows no message.
		progressDialog.dismiss();
	}
}

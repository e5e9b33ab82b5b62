/*
 * Runnable that downloads an image from a URL and installs it as the system wallpaper, on the
 * worker thread started by ItemActions. Failures are reported by a toast posted to the main
 * looper. The progress dialog passed in is dismissed when the work ends.
 */
package com.lordabex.instasave.actions;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lordabex.instasave.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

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
		// setStream reads the image straight from the connection, and try-with-resources closes
		// the stream even if setStream throws.
		try (InputStream in = new URL(url).openConnection().getInputStream()) {
			wm.setStream(in);
		} catch (IOException e) {
			// A bad URL or a failed download is reported on the UI thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(context, R.string.not_downloaded, Toast.LENGTH_SHORT).show();
				}
			});
		}
		// Reached on success and on failure alike.
		progressDialog.dismiss();
	}
}

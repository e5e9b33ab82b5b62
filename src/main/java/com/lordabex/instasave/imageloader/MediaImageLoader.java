/*
 * Loads an image from a file path. Paths ending in .mp4 or .avi get a mini video thumbnail; any
 * other path gets a downsampled RGB_565 decode.
 */
package com.lordabex.instasave.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore.Video.Thumbnails;

public class MediaImageLoader extends ImageLoader {

	public MediaImageLoader(Context context) {
		super(context);
	}

	@Override
	protected Bitmap loadBitmap(String url) {
		Bitmap bitmap = null;
		if(url.endsWith(".mp4") || url.endsWith(".avi")){
			bitmap = loadVideoThumbnail(url);
		} 
		else {
			BitmapFactory.Options copyOptions;
			copyOptions = new BitmapFactory.Options();
			// The first pass reads only the dimensions, so calculateInSampleSize can choose the
			// reduction before the real decode.
			copyOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(url, copyOptions);
			copyOptions.inSampleSize = calculateInSampleSize(copyOptions, reqWidth, reqHeight);
			copyOptions.inJustDecodeBounds = false;
			// RGB_565 uses two bytes per pixel, half of what ARGB_8888 uses.
			copyOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeFile(url, copyOptions);
		}
		return bitmap;
	}

	private Bitmap loadVideoThumbnail(String url) {
		return ThumbnailUtils.createVideoThumbnail(url,Thumbnails.MINI_KIND);
	}

}

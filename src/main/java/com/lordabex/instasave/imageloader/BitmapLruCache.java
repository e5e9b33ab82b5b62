/*
 * LRU cache of bitmaps keyed by string and sized in kilobytes: each entry counts row bytes times
 * height divided by 1024, so maxSize is a kilobyte budget.
 */
package com.lordabex.instasave.imageloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

	final ImageCache owner;
	
	BitmapLruCache(ImageCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	protected int bitmapSizeKb(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
	}
	
	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmapSizeKb(key, bitmap);
	}
}

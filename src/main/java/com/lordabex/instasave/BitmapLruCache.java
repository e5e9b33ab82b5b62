package com.lordabex.instasave;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * An LruCache for bitmaps.
 * 
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements com.android.volley.toolbox.ImageLoader.ImageCache {
	/**
	 * The default size of the cache.
	 * 
	 * @return the default size of the cache.
	 */
	public static int defaultCacheSize() {
		// get max available VM memory (in kilobytes)
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// divide by 8
		maxMemory /= 8;
		// With a 64 MB heap limit this gives 65536 / 8 = 8192 KB, so the cache may use an eighth
		// of the heap.
		return maxMemory;
	}

	public BitmapLruCache() {
		this(defaultCacheSize());
	}

	/**
	 * @param maxSizeKb
	 *            maximum size in number of kilobytes
	 */
	public BitmapLruCache(int maxSizeKb) {
		super(maxSizeKb);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}

	/**
	 * Measure item size in kilobytes rather than units which is more practical
	 * for bitmaps.
	 * 
	 * @param url
	 *            the url string
	 * @param bitmap
	 *            the bitmap item
	 * @return the size in kilobytes
	 */
	@Override
	protected int sizeOf(String url, Bitmap bitmap) {
		if (bitmap == null) {
			return 0;
		} else {
			// Sizes must be in kilobytes to match the max size passed to the constructor. Integer
			// division rounds down, so a bitmap under 1 KB counts as 0, and so does a null bitmap.
			return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
		}
	}

}

/*
 * Process-wide singleton that holds the placeholder bitmap and an in-memory LRU of decoded bitmaps
 * keyed by URL.
 */
package com.lordabex.instasave.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.lordabex.instasave.R;

class ImageCache {
   
    private static ImageCache instance;
	private LruCache<String, Bitmap> memoryCache;
	private Bitmap placeholder;
	private Resources resources;
     
    private ImageCache(Context context) {
    	resources = context.getResources();
    	placeholder = BitmapFactory.decodeResource(resources, R.drawable.bg1);
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // One eighth of the heap limit in kilobytes. For example, a 64 MB limit is 65536 KB, which
        // gives an 8192 KB cache, in the same units that BitmapLruCache reports.
        final int cacheSize = maxMemory / 8;
        memoryCache = new BitmapLruCache(this, cacheSize);
     }
    
    public static ImageCache getInstance(Context context) {
        // Only the context passed on the first call is used to load resources and the placeholder.
        if(instance == null) {
           instance = new ImageCache(context);
        }
        return instance;
    }

	public Bitmap getPlaceholder() {
		return placeholder;
	}
     
    public Bitmap get(String url) {
       return memoryCache.get(url);
    }
     
    public void put(String url, Bitmap bitmap) {
       // An existing entry for the URL is kept rather than replaced.
       if(get(url)==null) {
          memoryCache.put(url, bitmap);
       }
    }
 }

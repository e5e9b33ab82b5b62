/*
 * Adapts BitmapLruCache to Volley's ImageLoader.ImageCache interface, so VolleyManager's
 * ImageLoader looks up and stores decoded bitmaps through it, keyed by the string the loader
 * passes in.
 */
package com.lordabex.instasave;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

class BitmapCacheAdapter implements ImageLoader.ImageCache {
    private final BitmapLruCache cache;
    final VolleyManager manager;

    BitmapCacheAdapter(VolleyManager manager) {
        this.manager = manager;
        this.cache = new BitmapLruCache();
    }

    @Override
    public Bitmap getBitmap(String url) {

        return cache.getBitmap(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {

        cache.putBitmap(url, bitmap);
    }
}

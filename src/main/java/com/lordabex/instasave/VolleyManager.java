/*
 * getInstance builds one RequestQueue and an ImageLoader backed by a BitmapCacheAdapter on its
 * first call. Later calls return that same pair whatever context they pass.
 */
package com.lordabex.instasave;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/*
 * Provides a single instance request queue and image loader to be shared across the application
 */
public class VolleyManager {

    private static VolleyManager instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private VolleyManager(Context context) {

        // Only the first caller's context is used to create the queue.
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(requestQueue, new BitmapCacheAdapter(this));
    }

    public static VolleyManager getInstance(Context context) {

        if (instance == null) {
            instance = new VolleyManager(context);
        }

        return instance;
    }

    public RequestQueue getRequestQueue() {

        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}

package com.lordabex.instasave.adapter;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.lordabex.instasave.VideoThumbnailView;

/**
 * Volley callback that puts a loaded bitmap into one gallery view and reports the result through
 * the adapter's listener.
 */
class ImageLoadListener implements ImageLoader.ImageListener {
    private final VideoThumbnailView imageView;
    final GalleryAdapter owner;

    ImageLoadListener(GalleryAdapter owner, VideoThumbnailView iv) {
        this.owner = owner;
        this.imageView = iv;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        owner.listener.onStop();
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley can call back first with a null bitmap while the request is pending; only a real
        // bitmap counts.
        if (response.getBitmap() != null) {
            imageView.setImageBitmap(response.getBitmap());
            owner.listener.onRetry();
        }
    }
}

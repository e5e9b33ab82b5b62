/*
 * Receives the Item built by a media load once it finishes.
 */
package com.lordabex.instasave.media;

import com.lordabex.instasave.Item;

public interface MediaCallback {
    public void onMediaLoaded(Item media);
}

/*
 * A placeholder bitmap drawable shown in an image view while a load runs, holding a weak reference
 * to that load task so the loader can look up the task from the view.
 */
package com.lordabex.instasave.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class AsyncDrawable extends BitmapDrawable {

    final ImageLoader owner;
    private final WeakReference taskRef;

    public AsyncDrawable(ImageLoader imageLoader, Resources resources, Bitmap placeholder, BitmapLoadTask task) {
       super(resources, placeholder);
       this.owner = imageLoader;
       taskRef = new WeakReference(task);
    }

    public BitmapLoadTask getTask() {
       return (BitmapLoadTask) taskRef.get();
    }
 }

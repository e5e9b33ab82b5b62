/*
 * Abstract loader that shows a cached bitmap at once, or starts a background task for a missing
 * one and puts a placeholder drawable tied to that task on the view. Subclasses supply loadBitmap.
 * The task calls getAttachedTask to check whether its result still belongs to its view. display
 * stores the requested width and height on the instance, and decoding reads them later.
 */
package com.lordabex.instasave.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lordabex.instasave.ActionListener;

public abstract class ImageLoader {

    protected Context context;
    protected int reqWidth = 128; 
    protected int reqHeight = 128;
    private Resources resources;
    ActionListener listener;
    ProgressBar progressBar;

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public ImageLoader(Context context) {
        super();
        this.context = context;
        this.resources = context.getResources();
    }

    /**
     * Returns the task behind the view's placeholder, or null when the view is null, shows some
     * other drawable, or the task has been collected.
     */
    BitmapLoadTask getAttachedTask(ImageView imageView) {
       if(imageView != null) {
          Drawable drawable = imageView.getDrawable();
          if(drawable instanceof AsyncDrawable) {
             return ((AsyncDrawable)drawable).getTask();
          }
       }
       return null;
    }
    
    private boolean cancelPreviousLoad(ImageView imageView, String url) {
       BitmapLoadTask task = getAttachedTask(imageView);
       if(task != null) {
          String taskUrl = task.getUrl();
          // A task whose url is still null has not started its background step yet, so it is
          // cancelled as well.
          if(taskUrl==null || !taskUrl.equals(url)) {
             // another url is set, cancel previous load
             task.cancel(true);
          } else {
             // same url is already loading
             return false;
          }
       }
       return true;
    }

    protected abstract Bitmap loadBitmap(String url);

    protected int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Divides the shorter side by its matching request. For example, a 1600x1200 image with
        // reqHeight 300 gives round(1200/300) = 4.
        if (width > height) {
            inSampleSize =  Math.round((float) height/ (float) reqHeight);
        } else {
            inSampleSize =  Math.round((float) width/ (float) reqWidth);
        }

        return inSampleSize;
    }

    public void display(String url, ImageView imageView, int width, int height) {
    	
    	this.reqWidth = width;
    	this.reqHeight = height;
    	
        Bitmap bitmap = ImageCache.getInstance(context).get(url);
        if(bitmap != null) {
        	progressBar.setVisibility(View.GONE);
           imageView.setImageBitmap(bitmap);
        } else {
        	progressBar.setVisibility(View.VISIBLE);
           // No new task is started when the same URL is already loading into this view.
           if(cancelPreviousLoad(imageView, url)) {
              BitmapLoadTask task = new BitmapLoadTask(this, imageView);
              final AsyncDrawable asyncDrawable = new AsyncDrawable(this, resources, ImageCache.getInstance(context).getPlaceholder(), task);
              imageView.setImageDrawable(asyncDrawable);
              task.execute(url);
           }
        }
     }
    
}

/*
 * Background job that decodes one image through the owning loader and stores any non-null result
 * in the shared cache. When it finishes, it sets the bitmap on the image view only if that view
 * still carries this task's placeholder.
 */
package com.lordabex.instasave.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lordabex.instasave.AsyncTaskEx;

import java.lang.ref.WeakReference;

class BitmapLoadTask extends AsyncTaskEx {

    final ImageLoader owner;
    private final WeakReference imageViewRef;
    private String url;

    public BitmapLoadTask(ImageLoader owner, ImageView view) {
         super();
         this.owner = owner;
         imageViewRef = new WeakReference(view);
    }

    @Override
    protected Bitmap doInBackground(Object... uri) {
         // Decode image in background.
         url = (String) uri[0];
         if(owner.listener!=null)
        	 owner.listener.onStart();
         Bitmap bitmap = owner.loadBitmap(url);
         if(bitmap!=null)
             ImageCache.getInstance(owner.context).put(url, bitmap);
         return bitmap;
    }

    @Override
    protected void onPostExecute(Object result) {
          Bitmap bitmap = (Bitmap) result;
          super.onPostExecute(bitmap);
          boolean done = false;
          // A cancelled task never shows its bitmap, even though doInBackground may already have
          // cached it.
          if(isCancelled()) {
             bitmap = null;
          }
          if(bitmap != null && imageViewRef != null) {
             ImageView imageView = (ImageView)imageViewRef.get();
             BitmapLoadTask task = owner.getAttachedTask(imageView);
             // The view may have been reused and given a newer task, so only the task still
             // attached to it may set the image; otherwise the stop callback fires.
             if(this==task && imageView != null) {
                if(owner.progressBar != null)
					owner.progressBar.setVisibility(View.GONE);
                imageView.setImageBitmap(bitmap);
                done = true;
                if(owner.listener!=null)
                	owner.listener.onRetry();
            }
          }
          if(!done)
        	  if(owner.listener!=null)
        		  owner.listener.onStop();
     }

	public String getUrl() {
		return url;
	}
}

/*
 * An image view that can draw a video icon over the image near its top-right corner. The icon
 * bitmap is decoded once and shared by every instance through a static field.
 */
package com.lordabex.instasave;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.ImageView;

public class VideoThumbnailView extends ImageView {

	private static Bitmap videoIcon = null;
	private boolean showVideoIcon = false;

	public VideoThumbnailView(Context context) {
		super(context);

		if (videoIcon == null) {
			videoIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.video);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The image is drawn first, so the icon stays on top of it.
		super.onDraw(canvas);

		if (showVideoIcon && videoIcon != null) {
			// The icon sits 5 pixels in from the right edge, at the top.
			canvas.drawBitmap(videoIcon, canvas.getWidth() - videoIcon.getWidth()
					- 5, 0, null);
		}
	}

	/**
	 * Does not invalidate the view, so the change shows only on the next redraw.
	 */
	public void setVideo(boolean showVideoIcon) {
		this.showVideoIcon = showVideoIcon;
	}
}

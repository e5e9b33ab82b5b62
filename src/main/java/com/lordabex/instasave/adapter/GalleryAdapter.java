package com.lordabex.instasave.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.lordabex.instasave.Item;
import com.lordabex.instasave.R;
import com.lordabex.instasave.ActionListener;
import com.lordabex.instasave.VideoThumbnailView;
import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.VolleyManager;

import java.util.List;

public class GalleryAdapter extends BaseItemAdapter {
	/**
	 * This is static, so one mode applies to every gallery adapter. Mode 1 crops, mode 2
	 * stretches, and any other value leaves the view's current scale type.
	 */
	private static int scaleMode = 0;
	
	public static void setScaleMode(int _scaleMode) {
		scaleMode = _scaleMode;
	}
	
	ActionListener listener;
	private int width;
	private int height;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item entry = (Item) getItem(position);
		
		View view;		
		if (convertView == null) {
			view = new VideoThumbnailView(parent.getContext());
		}
		else {
			view = convertView;
		}
		
		view.setBackgroundColor(AppSettings.getTheme() == 0 ? Color.BLACK : Color.WHITE);
		
		VideoThumbnailView iv = (VideoThumbnailView) view;
		
		// Scale mode only applies to photos (image URL equal to download URL)
		if (entry.getImageUrl().equals(entry.getDownloadUrl())) {
			switch (scaleMode) {
			case 1:
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP); 					
				break;
			case 2:
				iv.setScaleType(ImageView.ScaleType.FIT_XY); 					
				break;
			}
		}
		
		iv.setLayoutParams(new Gallery.LayoutParams(width, height));

		// An image URL that differs from the download URL marks the entry as a video.
		iv.setVideo(!entry.getImageUrl().equals(entry.getDownloadUrl()));
		
		ImageLoader loader = VolleyManager.getInstance(this.context).getImageLoader();
		// The placeholder also clears a recycled view's old image while the new one loads.
		iv.setImageResource(R.drawable.bg1);
		// onStart is called on every bind. ImageLoadListener then calls onStop on error, or onRetry
		// once a bitmap arrives.
		listener.onStart();		
		loader.get(entry.getImageUrl(), new ImageLoadListener(this, iv));
		return view;
	}

	protected GalleryAdapter(Context ctx, List items, ActionListener listener, int width, int height) {
		super(ctx, items);
		this.listener = listener;
		this.width = width;
		this.height = height;
    }
}

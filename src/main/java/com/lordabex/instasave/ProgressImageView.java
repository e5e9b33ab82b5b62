/*
 * A network image view tied to a separate container view. When a bitmap arrives, the loading
 * spinner inside that container is hidden.
 */
package com.lordabex.instasave;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.toolbox.NetworkImageView;

public class ProgressImageView extends NetworkImageView {

	public ProgressImageView(Context context) {
		super(context);
	}

	public View getView() {
		return view;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);

		// setView must be called before any bitmap is set, or view is null here.
		ProgressBar pb = (ProgressBar) view
				.findViewById(R.string.pbLoading);
		pb.setVisibility(View.GONE);
	}

	public void setView(View view) {
		this.view = view;
	}

	private View view;

}

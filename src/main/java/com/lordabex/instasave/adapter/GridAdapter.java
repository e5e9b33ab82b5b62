/*
 * Builds grid cells for media items in code and binds each item to one. createItemLayout assembles
 * a square frame, one column wide, that stacks a thumbnail, a check mark, a progress spinner, a
 * video badge and a hidden selection overlay. getView reuses that tree whenever the grid hands
 * back a recycled cell. It finds the children again by the ids the create methods assigned, then
 * sets their visibility and image from the item's state.
 */
package com.lordabex.instasave.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lordabex.instasave.Item;
import com.lordabex.instasave.R;
import com.lordabex.instasave.GridLayoutHelper;
import com.lordabex.instasave.ProgressImageView;
import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.VolleyManager;

import java.util.List;

public class GridAdapter extends BaseItemAdapter {
	public GridAdapter(Context ctx, List items) {
		super(ctx, items);
	}

    /**
     * Converts density-independent pixels to whole pixels for this screen, truncating the result;
     * 1 dp at density 2.0 gives 2 px.
     */
    private static int dpToPx(float dp, Context ctx) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

	private View createBitmapView() {
		ProgressImageView view = new ProgressImageView(this.context);
		FrameLayout.LayoutParams lpBitmap = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(lpBitmap);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// getView finds this view again by this id, so the two must stay the same.
		view.setId(R.string.ivBitmap);
		return view;
	}

	private View createCheckView(int checkWidth) {
		ImageView ivCheck = new ImageView(this.context);
		ivCheck.setImageResource(R.drawable.choose);
		ivCheck.setAdjustViewBounds(true);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(checkWidth, checkWidth);
		lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		ivCheck.setPadding(0, 0, dpToPx(1, this.context), dpToPx(1, this.context));
		ivCheck.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ivCheck.setLayoutParams(lp);
        ivCheck.setId(R.string.ivCheck);
        return ivCheck;
	}

	private View createSelectedOverlay() {
		FrameLayout view = new FrameLayout(this.context);
		view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.setBackgroundResource(R.drawable.bg_selected_transparent);
		view.setVisibility(View.GONE);
		view.setId(R.string.llSelected);
		return view;
	}

	private View createVideoIcon(int videoLogoWidth) {
		ImageView ivVideo = new ImageView(this.context);
		ivVideo.setImageResource(R.drawable.video);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(videoLogoWidth, videoLogoWidth);
		lp.gravity = Gravity.TOP | Gravity.RIGHT;
		lp.topMargin = dpToPx(1, this.context);
		lp.rightMargin = dpToPx(1, this.context);
		ivVideo.setLayoutParams(lp);
		ivVideo.setId(R.string.ivVideo);
		return ivVideo;
	}

	private View createItemLayout() {
		int columnWidth = GridLayoutHelper.getInstance().getColumnWidth();
		// Sizes derive from the column width: with a 200 px column the spinner gets 100 px, and
		// the check mark and video badge each get 60 px (200 * 0.3).
		int checkWidth = columnWidth / 2;
		int videoLogoWidth = (int) (columnWidth * 0.3);

		LinearLayout linearLayout = new LinearLayout(this.context);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(lp);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		FrameLayout frameLayout = new FrameLayout(this.context);
		frameLayout.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
		frameLayout.setBackgroundColor(Color.BLACK);

        // Fills required layout elements:
		frameLayout.addView(createBitmapView());
		// A FrameLayout draws children in the order they are added, so the overlay, added last,
		// covers all the others whenever it is shown.
		frameLayout.addView(createCheckView(videoLogoWidth));
		frameLayout.addView(createProgressBar(checkWidth));
		frameLayout.addView(createVideoIcon(videoLogoWidth));
		frameLayout.addView(createSelectedOverlay());

		linearLayout.addView(frameLayout);
		return linearLayout;
	}

	private View createProgressBar(int progressWidth) {
		ProgressBar pb = new ProgressBar(this.context);
		FrameLayout.LayoutParams lpProgress = new FrameLayout.LayoutParams(progressWidth, progressWidth);
		lpProgress.gravity = Gravity.CENTER;
		pb.setLayoutParams(lpProgress);
		pb.setId(R.string.pbLoading);
		return pb;
	}

	/**
	 * These repeat the base class behaviour: the count and lookup come straight from the list, and
	 * the id is the position.
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no cell is available for reuse, so a full tree is built;
        // otherwise the recycled tree is rebound below.
        if (convertView == null)
			convertView = createItemLayout();

        ProgressImageView ivBitmap = (ProgressImageView) convertView.findViewById(R.string.ivBitmap);
        ivBitmap.setDefaultImageResId(R.drawable.bg1);

		// Theme 1 gives a white cell background; any other value gives black.
		if (AppSettings.getTheme() == 1)
			convertView.setBackgroundColor(Color.WHITE);
		else
			convertView.setBackgroundColor(Color.BLACK);
		
		Item item = (Item)items.get(position);
		// The cell shows the item's thumbnail.
		String url = item.getThumbnailUrl();

        // Both branches set visibility explicitly because a recycled cell keeps whatever state its
        // previous item left on it.
        ImageView ivCheck = (ImageView) convertView.findViewById(R.string.ivCheck);
		if (item.isSelected())
			ivCheck.setVisibility(View.VISIBLE);
		else
			ivCheck.setVisibility(View.GONE);

        ImageView ivVideo = (ImageView) convertView.findViewById(R.string.ivVideo);
        if (item.isVideo())
			ivVideo.setVisibility(View.VISIBLE);
		else
            ivVideo.setVisibility(View.GONE);

        ivBitmap.setView(convertView);
        // The thumbnail is requested through the shared Volley image loader on every bind,
        // including binds of recycled cells.
        ivBitmap.setImageUrl(url, VolleyManager.getInstance(context).getImageLoader());
		return convertView;
	}
}

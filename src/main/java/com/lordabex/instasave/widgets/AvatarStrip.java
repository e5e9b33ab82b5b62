/*
 * Builds a horizontally scrolling row of clickable icons. The constructor creates a
 * HorizontalScrollView holding a wrapper LinearLayout, which holds avatarRow. Each addAvatarSized
 * call appends a vertical cell with one ImageView to avatarRow and attaches the shared click
 * listener to that cell. getView returns the scroll view for the caller to place.
 */
package com.lordabex.instasave.widgets;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordabex.instasave.R;

public class AvatarStrip {
	private Context context;
	private OnClickListener clickListener;
	private HorizontalScrollView scrollView;
	private LinearLayout avatarRow;
	private int textSize = 13;

	public AvatarStrip(Context context, OnClickListener clickListener) {
		super();
		this.context = context;
		this.clickListener = clickListener;
		buildLayout();
	}
	
	/*
	 * General utils
	 */
    private static int dpToPx(float dp, Context c) {
 	   // applyDimension returns a float and the cast truncates it. At a density of 1.5, 5 dp gives
 	   // 7 px.
 	   return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
 	     dp, c.getResources().getDisplayMetrics());
 	}

	private void buildLayout() {
		this.scrollView = new HorizontalScrollView(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		p.bottomMargin = dpToPx(5, context);
		scrollView.setLayoutParams(p);

		LinearLayout lo = new LinearLayout(context);
		p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lo.setLayoutParams(p);
		lo.setOrientation(LinearLayout.HORIZONTAL);

		this.avatarRow = new LinearLayout(context);
		// p is the same params object already set on lo, so these margins apply to the wrapper as
		// well as to avatarRow.
		p.topMargin = dpToPx(3, context);
		p.bottomMargin = dpToPx(3, context);
		avatarRow.setLayoutParams(p);
		avatarRow.setOrientation(LinearLayout.HORIZONTAL);
		lo.addView(avatarRow); 
		
		scrollView.addView(lo);
	}
	
	/**
	 * @return the container
	 */
	public View getView() {
		return scrollView;
	}
	
	/*
	 * These methods are needed to populate the bar
	 */
	public View addAvatar(String label, int drawable) {
		return addAvatarSized(label, drawable, true, true);
	}

	public View addAvatarSized(String label, int drawable, boolean smallIcon, boolean iconWithText) {
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
				dpToPx(55, context),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout pairLo = new LinearLayout(context);
		// Every cell gets the same id, so a listener must tell cells apart by the view instance
		// this method returns.
		pairLo.setId(R.id.ivBitmap);
		pairLo.setOrientation(LinearLayout.VERTICAL);
		pairLo.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams p3;
		avatarRow.addView(pairLo, p2);

		// Create the button itself
		ImageView buttonIcon = new ImageView(context);
		buttonIcon.setId(1);
		// Small icons are 40 dp square, and large ones fill the full 55 dp cell width.
		int iconSize = (smallIcon) ? 40 : 55;
		p3 = new LinearLayout.LayoutParams(dpToPx(iconSize, context),
				dpToPx(iconSize, context));
		p3.gravity = Gravity.CENTER;
		buttonIcon.setImageDrawable(context.getResources().getDrawable(drawable));

		pairLo.addView(buttonIcon, p3);

		// The listener is set on the cell, not the icon, so the cell is the view that onClick
		// receives.
		pairLo.setOnClickListener(clickListener);
		return pairLo;
	}
}

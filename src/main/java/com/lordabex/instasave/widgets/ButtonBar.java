/*
 * Builds a full-width horizontal bar of weighted buttons, each an icon with an optional bold white
 * label. The constructor creates the container. Each addLabeledButton call appends a vertical
 * cell, inserts a thin separator before it when the bar already holds a button, and gives the cell
 * the shared click listener. getContainer returns the bar for the caller to attach.
 */
package com.lordabex.instasave.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordabex.instasave.R;

/**
 * This builder class takes care of the creation of a new ButtonBar layout
 */
public class ButtonBar {

	private Context context;
	private OnClickListener clickListener;
	/**
	 * Becomes true after the first button, so separators fall only between buttons. Three buttons
	 * get two separators.
	 */
	private boolean hasItems = false;
	private LinearLayout container;
	private int textSize = 13;
	
	public ButtonBar(Context context, OnClickListener clickListener) {
		super();
		this.context = context;
		this.clickListener = clickListener;
		buildContainer();
	}
	
	/*
	 * General utils
	 */
    private static int dpToPx(float dp, Context c) {
 	   // The cast truncates the scaled value. At a density of 2, 1 dp gives 2 px.
 	   return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
 	     dp, c.getResources().getDisplayMetrics());
 	}
	
	private void buildContainer() {
		this.container = new LinearLayout(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(p);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setBackgroundResource(R.drawable.mainmenu_bg);
	}

	private View createSeparator() {
		// The separator is 1 dp wide and as tall as the bar.
		LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(dpToPx(1, context),
				LinearLayout.LayoutParams.FILL_PARENT);
		View separatorView = new View(context);
		separatorView.setBackgroundResource(R.drawable.separator_light);
		separatorView.setLayoutParams(p3);
		return separatorView;
	}
	
	/**
	 * @return the container
	 */
	public View getContainer() {
		return container;
	}
	
	/*
	 * These methods are needed to populate the bar
	 */
	public View addButton(String label, int drawable) {
		// Buttons added this way always show their label.
		return addLabeledButton(label, drawable, true);
	}

	public View addLabeledButton(String label, int drawable, boolean isLabeled) {
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Equal weights on wrap-content cells share the bar's spare width equally among them.
		p2.weight = 1;
		LinearLayout pairLo = new LinearLayout(context);
		// Every cell gets the same id, so callers match clicks against the view this method
		// returns.
		pairLo.setId(R.id.ivBitmap);
		pairLo.setOrientation(LinearLayout.VERTICAL);
		pairLo.setLayoutParams(p2);
				
		LinearLayout.LayoutParams p3;
		if (hasItems) {
			container.addView(createSeparator());
		}
		container.addView(pairLo);
		hasItems = true;

		// Create the button itself
		ImageView buttonIcon = new ImageView(context);
		buttonIcon.setId(1);
		p3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		p3.gravity = Gravity.CENTER;
		buttonIcon.setImageDrawable(context.getResources().getDrawable(drawable));
	
		pairLo.addView(buttonIcon, p3);

		if (isLabeled) {
			TextView textField = new TextView(context);
			textField.setId(2);
			p3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			p3.gravity = Gravity.CENTER;
			// The size is given in sp, so the label follows the user's font scale.
			textField.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			textField.setTextColor(Color.WHITE);
			textField.setSingleLine();
			textField.setText(label);
			textField.setTypeface(null, Typeface.BOLD);
	
			pairLo.addView(textField, p3);
		}
		// Set click listener to widget
		pairLo.setOnClickListener(clickListener);

		// The returned cell is the view the click listener receives, so callers keep it to match
		// clicks.
		return pairLo;
	}
}

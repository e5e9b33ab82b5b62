/*
 * Wraps one inflated progress layout that is shown in a translucent, non-cancelable dialog. The
 * layout holds total and current-file progress bars with percentage labels, two detail lines, a
 * title, an icon and a cancel button. The setters change the inflated view directly, so they work
 * before or after show(). Each show() builds a new Dialog around the same view, and dismiss()
 * closes only the latest one.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomProgressDialog {

	public CustomProgressDialog(Activity activity) {
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// Inflated once with no parent. Every setter and every Dialog reuse this same view, so
		// values set earlier persist across shows.
		dialogView = inflater.inflate(R.layout.custom_progressbar, null);
	}

	@SuppressWarnings("deprecation")
	private int getDisplayWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public void dismiss() {
		// Does nothing before the first show() or after the dialog has closed. A failure to
		// dismiss is logged instead of thrown.
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				Analytics.logException(activity, e);
			}
		}
	}

	public void setDetailsVisibility(int visibility) {
		TextView tvText1 = (TextView) dialogView.findViewById(R.id.tvText1);
		tvText1.setVisibility(visibility);

		TextView tvText2 = (TextView) dialogView.findViewById(R.id.tvText2);
		tvText2.setVisibility(visibility);
	}

	public void setCancelListener(View.OnClickListener listener) {
		Button btn = (Button) dialogView.findViewById(R.id.btnCancel);
		btn.setOnClickListener(listener);
	}

	/**
	 * The Integer is auto-unboxed, so a null max throws NullPointerException.
	 */
	public void setTotalMax(Integer max) {
		ProgressBar totalProgress = (ProgressBar) dialogView
				.findViewById(R.id.pbProgress);
		totalProgress.setMax(max);
	}

	public void setTitle(String title) {
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
		tvTitle.setText(title);
	}

	public void show() {
		dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		// The previous dialog still holds the view, so it is detached before being added again.
		if (dialogView.getParent() != null)
			((ViewGroup) dialogView.getParent()).removeView(dialogView);
		dialog.setContentView(dialogView);
		dialog.setCancelable(false);
		int width = getDisplayWidth();

		// Example: a 1080-pixel display gives 756 (70%). A 500-pixel display gives 350, which is
		// raised to 400. A display of 400 pixels or less uses its full width.
		if (width > 400) {
			width = Math.max(400, width * 7 / 10);
		}

		dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	public void setIcon(int resourceId) {
		ImageView imageView = (ImageView) dialogView
				.findViewById(R.id.ivIcon);
		imageView.setImageResource(resourceId);
	}

	public void setCurrentFileMax(Integer max) {
		ProgressBar currentFileProgress = (ProgressBar) dialogView
				.findViewById(R.id.pbCurrentFile);
		currentFileProgress.setMax(max);
	}

	public void setText1(String text) {
		TextView textView1 = (TextView) dialogView.findViewById(R.id.tvText1);
		textView1.setText(text);
	}

	public void setCurrentFileProgress(Integer progress) {
		ProgressBar pbCurrentFile = (ProgressBar) dialogView
				.findViewById(R.id.pbCurrentFile);
		pbCurrentFile.setProgress(progress);

		TextView tvPercentsCurrentFile = (TextView) dialogView
				.findViewById(R.id.tvPercentsCurrentFile);
		// The label shows the raw progress value followed by a percent sign, so it reads as a
		// percentage only when the bar's max is 100.
		tvPercentsCurrentFile.setText(progress + "%");
	}

	public void setText2(String text) {
		TextView textView2 = (TextView) dialogView.findViewById(R.id.tvText2);
		textView2.setText(text);
	}

	public void setTotalProgress(Integer progress) {
		ProgressBar totalProgress = (ProgressBar) dialogView
				.findViewById(R.id.pbProgress);
		totalProgress.setProgress(progress);

		TextView percents = (TextView) dialogView.findViewById(R.id.tvPercents);
		percents.setText(progress + "%");
	}

	private View dialogView;
	private Activity activity;
	private Dialog dialog;
}

/*
 * Shows an indeterminate, cancelable progress dialog with a fixed message. show() first dismisses
 * any current dialog and then creates a fresh one, so at most one is held at a time. Errors while
 * showing or dismissing are logged, not thrown.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class LoadingDialog {

	public LoadingDialog(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	private ProgressDialog createDialog(String m) {
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(m);
		return progressDialog;
	}

	public void show() {
		dismiss();

		try {
			dialog = createDialog(message);
			dialog.show();
		} catch (Exception e) {
			Analytics.logException(activity, e);
		}

	}

	public void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					Analytics.logException(activity, e);
				}
			}
			dialog = null;
		}
	}

	private Dialog dialog;
	private Activity activity;
	private String message;
}

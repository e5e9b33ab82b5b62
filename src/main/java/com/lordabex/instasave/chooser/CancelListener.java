/*
 * Negative-button listener of the new-folder dialog. Its handler does nothing, so the button only
 * closes the dialog.
 */
package com.lordabex.instasave.chooser;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

	final FileChooser chooser;

	CancelListener(FileChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Pour rien
	}

}

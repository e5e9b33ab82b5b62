/*
 * Negative-button handler for the logout confirmation; it does nothing, so the dialog simply
 * closes.
 */
package com.lordabex.instasave.menu;

import android.content.DialogInterface;

class CancelListener  implements DialogInterface.OnClickListener {

	final ToolbarMenu owner;
	
	CancelListener(ToolbarMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			
	}
}

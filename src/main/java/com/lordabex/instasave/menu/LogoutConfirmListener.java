/*
 * Positive-button handler for the logout confirmation; it logs the user out through the auth
 * singleton obtained with the owning menu's activity.
 */
package com.lordabex.instasave.menu;

import android.content.DialogInterface;

import com.lordabex.instasave.InstagramAuth;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

	final ToolbarMenu owner;
	
	LogoutConfirmListener(ToolbarMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		InstagramAuth.getInstance(owner.activity).logout(); 
		
	}
}

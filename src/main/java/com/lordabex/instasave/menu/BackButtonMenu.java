/*
 * Toolbar menu with a back avatar in the footer that finishes the activity. Subclasses add header
 * buttons through addButtons, which runs at the end of the constructor.
 */
package com.lordabex.instasave.menu;

import android.app.Activity;
import android.view.View;

import com.lordabex.instasave.R;

public class BackButtonMenu extends ToolbarMenu {

	private View backButton;
	
	public BackButtonMenu(Activity activity){
		super(activity);
		backButton = footerSection.addAvatar(activity.getString(R.string.back), R.drawable.back);
		addButtons();		
	}

	protected void addButtons() {}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.equals(backButton)) {
			activity.finish();
		}
	}
}

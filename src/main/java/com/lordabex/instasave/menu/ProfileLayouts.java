package com.lordabex.instasave.menu;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.lordabex.instasave.controllers.MediaGridController;

/**
 * Static helpers that fill the toolbar containers, either for the signed-in user or for another
 * user's profile.
 */
public class ProfileLayouts {

	public static void populateSelfBar(Activity activity,
			MediaGridController mediaController,
			LinearLayout leftContainer, LinearLayout rightContainer,
			LinearLayout sideContainer) {
		// Clearing first makes repeated calls replace the views instead of stacking them. The
		// left container is cleared too, although the self bar puts nothing there.
		leftContainer.removeAllViews();
		rightContainer.removeAllViews();
		sideContainer.removeAllViews();
		
		ToolbarMenu selfMenu = new MainMenu(activity, mediaController);
		View headerView = selfMenu.getHeaderView();
		rightContainer.addView(headerView);
		View sideView = selfMenu.getSideView();
		sideContainer.addView(sideView);
	}

	public static void populateProfileBar(Activity activity,
			MediaGridController mediaController,
			String userId, String userName,
			LinearLayout leftContainer, LinearLayout rightContainer,
			LinearLayout sideContainer) {
		// The profile menu also supplies a footer view, so all three containers are reset.
		leftContainer.removeAllViews();
		rightContainer.removeAllViews();
		sideContainer.removeAllViews();
		
		// Create and populate the menu
		ToolbarMenu profileMenu = new ProfileMenu(activity, mediaController, userId, userName);
		rightContainer.addView(profileMenu.getHeaderView());
		leftContainer.addView(profileMenu.getFooterView());
		sideContainer.addView(profileMenu.getSideView());
	}

}

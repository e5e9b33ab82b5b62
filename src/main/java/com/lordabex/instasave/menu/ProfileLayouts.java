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
			LinearLayout headerContainer, LinearLayout footerContainer,
			LinearLayout sideContainer) {
		// Clearing first makes repeated calls replace the views instead of stacking them. The
		// header container is cleared too, as the self bar has no header view.
		headerContainer.removeAllViews();
		footerContainer.removeAllViews();
		sideContainer.removeAllViews();
		
		ToolbarMenu selfMenu = new MainMenu(activity, mediaController);
		View footerView = selfMenu.getFooterView();
		footerContainer.addView(footerView);
		View sideView = selfMenu.getSideView();
		sideContainer.addView(sideView);
	}

	public static void populateProfileBar(Activity activity,
			MediaGridController mediaController,
			String userId, String userName,
			LinearLayout headerContainer, LinearLayout footerContainer,
			LinearLayout sideContainer) {
		// The profile menu also supplies a header view, so all three containers are reset.
		headerContainer.removeAllViews();
		footerContainer.removeAllViews();
		sideContainer.removeAllViews();
		
		// Create and populate the menu
		ToolbarMenu profileMenu = new ProfileMenu(activity, mediaController, userId, userName);
		footerContainer.addView(profileMenu.getFooterView());
		headerContainer.addView(profileMenu.getHeaderView());
		sideContainer.addView(profileMenu.getSideView());
	}

}

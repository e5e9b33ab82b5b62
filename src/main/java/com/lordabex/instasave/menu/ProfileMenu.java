/*
 * Extends OtherMenu with actions for one shown user: lists of the user's followers and followed
 * users, a user-info popup and a bookmark item. addButtons and addExtraMenuItems create the views
 * and keep them in fields. onClick first lets the superclass react, then compares the clicked view
 * against those fields. The info button starts a UserInfoTask with this menu as its callback, and
 * onUserInfoLoaded dismisses the loading dialog and shows the result.
 */
package com.lordabex.instasave.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.BookmarkManager;
import com.lordabex.instasave.InstagramAuth;
import com.lordabex.instasave.LoadingDialog;
import com.lordabex.instasave.R;
import com.lordabex.instasave.User;
import com.lordabex.instasave.UserData;
import com.lordabex.instasave.actions.UserInfoActions;
import com.lordabex.instasave.activities.FollowersActivity;
import com.lordabex.instasave.activities.FollowingActivity;
import com.lordabex.instasave.userinfo.UserInfoCallback;
import com.lordabex.instasave.userinfo.UserInfoTask;
import com.lordabex.instasave.controllers.MediaGridController;

public class ProfileMenu extends OtherMenu implements UserInfoCallback {
	private String userId;
	private String userName;

	public ProfileMenu(Activity activity,
			MediaGridController mediaController, String userId, String userName) {
		super(activity, mediaController);
		this.userId = userId;
		this.userName = userName;
	}

	/*
	 * Overridden to show the new actions for the profile menu
	 */
	@Override
	protected void addButtons() {
		// The superclass buttons come first, so the buttons added here follow them in the side
		// section.
		super.addButtons();
		// Add the following and followers buttons
		followingButton = sideSection.addButton(activity.getString(R.string.following),
				R.drawable.followed);
		followersButton = sideSection.addButton(activity.getString(R.string.followed_by),
				R.drawable.followers);
		// Added after the other buttons, so it comes last in the side bar.
		userInfoButton = sideSection.addLabeledButton(
				activity.getString(R.string.user_info), R.drawable.user_info, true);
	}
	
	/**
	 * These are assigned by addButtons and addExtraMenuItems and are compared with equals in
	 * onClick.
	 */
	private View followersButton;
	private View followingButton;
	private View userInfoButton;
	/**
	 * Created on the first user-info press and reused on later presses. onUserInfoLoaded dismisses
	 * it, so it must already exist when the callback arrives.
	 */
	private LoadingDialog progressDialog;
	private View bookmarkButton;

	@Override
	public void onClick(View v) {
		// The superclass handles its own buttons first. The checks below only match views created
		// in this class.
		super.onClick(v);
		if (v.equals(followersButton)) {
			// The final value is 1 when the shown user is the signed-in user and 0 for anyone
			// else.
			Analytics.trackEvent(activity, "ui_action", "button_pressed", 
					"Show Followers of That User", (InstagramAuth.getInstance(activity).getUserId().equals(userId)) ? 1L : 0L);
			Intent followedView = new Intent(activity, FollowersActivity.class);
			followedView.putExtra("user_id", userId);
			activity.startActivity(followedView);

		}
		else if (v.equals(followingButton)) {
			Analytics.trackEvent(activity, "ui_action", "button_pressed", 
					"Show Which Users That User Follows", (InstagramAuth.getInstance(activity).getUserId().equals(userId)) ? 1L : 0L);
			Intent followingView = new Intent(activity, FollowingActivity.class);
			followingView.putExtra("user_id", userId);
			activity.startActivity(followingView);
		} else if (v.equals(userInfoButton)) {
			v.setBackgroundResource(R.drawable.bg_selected);
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(activity, activity.getString(R.string.fetching_user_info));
			}
			progressDialog.show();
			
			UserInfoTask task = new UserInfoTask(activity, this);
			// An explicit String array is passed so that the task's cast to String[] succeeds.
			task.execute(new String[] { userId });
		} else if (v.equals(bookmarkButton)) {
			v.setBackgroundResource(R.drawable.bg_selected);
			// The bookmark records the name, the id and the profile_picture extra of the hosting
			// activity's intent.
			new BookmarkManager(activity).addBookmark(new User(userName, userId, activity.getIntent().getStringExtra("profile_picture")));
		}
	}

	/**
	 * Offers to bookmark the shown user while that user is not bookmarked. The picture comes from
	 * the user page's "profile_picture" extra.
	 */
	@Override
	protected void addExtraMenuItems() {
		bookmarkButton = menuBuilder.addMenuItem(activity.getString(R.string.add_bookmark), true, R.drawable.mb_bookmark);
		// The bookmark check is made by user name, not by id.
		if (new BookmarkManager(activity).isBookmarked(userName))
			bookmarkButton.setVisibility(View.GONE);
	}

	@Override
	public void onUserInfoLoaded(UserData userData) {
		// The user info request has finished
		progressDialog.dismiss();
		// A null result means the request failed or a key was missing. The fallback carries only
		// the id and name this menu was given.
		if (userData == null) {
			// Could not fetch, let's show at least something
			userData = new UserData();
			userData.id = userId;
			userData.username = userName;
		}
		UserInfoActions.showUserInfo(activity, userData);
	}
}

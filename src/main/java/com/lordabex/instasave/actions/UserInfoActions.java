package com.lordabex.instasave.actions;

import android.content.Context;

import com.lordabex.instasave.AlertHelper;
import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.R;
import com.lordabex.instasave.UserData;

public class UserInfoActions {
	
	/**
	 * Builds "label : value" lines. The full name, avatar URL and biography lines are left out
	 * when null or empty. The id, username and the three counts always appear.
	 */
	public static void showUserInfo(Context context, UserData userData) {
		Analytics.trackEvent(context, "ui_action", "menu_item", "Show User Info", null);
		String nfo = context.getString(R.string.id) + " : " + userData.id + "\n";
		nfo += context.getString(R.string.user) + " : " + userData.username + "\n";
		if (userData.fullName != null && !userData.fullName.equals("")) {
			nfo += context.getString(R.string.fullname) + " : " + userData.fullName + "\n";
		}
		if (userData.avatarUrl != null && !userData.avatarUrl.equals("")) {
			nfo += context.getString(R.string.website) + " : " + userData.avatarUrl + "\n";
		}
		if (userData.biography != null && !userData.biography.equals("")) {
			nfo += context.getString(R.string.bio) + " : " + userData.biography + "\n";
		}
		nfo += context.getString(R.string.follows) + " : " + userData.following + "\n";
		nfo += context.getString(R.string.followed_by) + " : " + userData.followers + "\n";
		nfo += context.getString(R.string.media) + " : " + userData.postCount + "\n";
		AlertHelper alert = new AlertHelper(context);
		alert.show(context.getString(R.string.details), nfo);
	}

}

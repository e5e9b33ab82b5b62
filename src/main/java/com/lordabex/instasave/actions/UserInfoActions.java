/*
 * Shows a user's profile details in an alert. It logs an analytics event, joins localized labels
 * and UserData fields into one newline-separated string, and passes that string with a localized
 * title to AlertHelper.
 */
package com.lordabex.instasave.actions;

import android.content.Context;

import com.lordabex.instasave.AlertHelper;
import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.R;
import com.lordabex.instasave.UserData;

public class UserInfoActions {
	
	/**
	 * Builds "label : value" lines. The full name, website and biography lines are left out
	 * when null or empty. The id, username and the three counts always appear.
	 */
	public static void showUserInfo(Context context, UserData userData) {
		Analytics.trackEvent(context, "ui_action", "menu_item", "Show User Info", null);
		// Every line ends with "\n", the last one included. For example, id 42 and username sam
		// give "<id label> : 42\n<user label> : sam\n" before the optional lines.
		String info = context.getString(R.string.id) + " : " + userData.id + "\n";
		info += context.getString(R.string.user) + " : " + userData.username + "\n";
		if (userData.fullName != null && !userData.fullName.equals("")) {
			info += context.getString(R.string.fullname) + " : " + userData.fullName + "\n";
		}
		if (userData.website != null && !userData.website.equals("")) {
			info += context.getString(R.string.website) + " : " + userData.website + "\n";
		}
		if (userData.biography != null && !userData.biography.equals("")) {
			info += context.getString(R.string.bio) + " : " + userData.biography + "\n";
		}
		// The count lines have no empty check, so a count of 0 is still printed, unlike the empty
		// text fields.
		info += context.getString(R.string.follows) + " : " + userData.following + "\n";
		info += context.getString(R.string.followed_by) + " : " + userData.followers + "\n";
		info += context.getString(R.string.media) + " : " + userData.postCount + "\n";
		AlertHelper alert = new AlertHelper(context);
		alert.show(context.getString(R.string.details), info);
	}

}

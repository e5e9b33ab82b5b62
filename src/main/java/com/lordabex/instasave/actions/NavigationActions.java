/*
 * Static helpers that move between the app's screens and adjust the window chrome. Screen changes
 * are built as explicit Intents. The user page receives its id, name and picture URL as string
 * extras, while the slide view receives the whole Item under "item". Fullscreen handling depends
 * on a stored setting and on the API level.
 */
package com.lordabex.instasave.actions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.Item;
import com.lordabex.instasave.activities.MainActivity;
import com.lordabex.instasave.activities.SlideActivity;
import com.lordabex.instasave.activities.UserActivity;
import com.lordabex.instasave.billing.BillingHelper;

public class NavigationActions {

	public static void enterFullscreen(Activity activity) {
		// Nothing happens when the settings keep the status bar visible. Below Jelly Bean the
		// window flag hides it; from Jelly Bean on, the decor view's system UI flag does.
		if (!AppSettings.isStatusBarShown()) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { //ye olde method
				activity.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else { //Jellybean
				setImmersiveUi(activity);
			}
		}
	}

	/**
	 * The lint API check is suppressed because the only caller reaches this on Jelly Bean or
	 * later.
	 */
	@SuppressLint("NewApi")
	private static void setImmersiveUi(Activity activity) {
		activity.getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	public static void openSlideActivity(Context context, Item item) {
		Intent intent = new Intent(context, SlideActivity.class);
		intent.putExtra("item", item);
		context.startActivity(intent);
	}

	public static void openUserPage(Context context, String userId,
			String username, String profilePictureUrl) {
		Analytics.trackEvent(context, "ui_action", "menu_item",
				"Go To User Page", null);
		BillingHelper.reset();
		Intent userIntent = new Intent(context, UserActivity.class);
		userIntent.putExtra("userid", userId);
		userIntent.putExtra("username", username);
		userIntent.putExtra("profile_picture", profilePictureUrl);
		context.startActivity(userIntent);
	}

	/**
	 * Restarts the current activity with its own launching Intent, so it reloads with the same
	 * extras. Transitions are zeroed on both sides of finish(), and the Intent carries
	 * FLAG_ACTIVITY_NO_ANIMATION so the restart is not animated.
	 */
	public static void refresh(Activity activity) {
		Analytics.trackEvent(activity, "ui_action", "menu_item", "Refresh",
				null);
		Intent intent = activity.getIntent();
		activity.overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.finish();
		activity.overridePendingTransition(0, 0);
		activity.startActivity(intent);
	}

	public static void openMainActivity(Activity activity) {
		activity.startActivity(new Intent(activity, MainActivity.class));
	}

}

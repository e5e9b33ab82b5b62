/*
 * Decides, on a save or on exit, whether to ask the user to rate the app, then finishes the
 * activity or shows an interstitial. The three answer listeners call back into markRatingAsked and
 * finishOrNavigate. A static counter lets only one call in eight consider the prompt.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class RatingPrompt {

	public static void maybeShowRating(Activity activity,
			boolean finishOnExit, boolean doShowInterstitial) {
		// Without Play services or a network, the prompt is skipped, the flow continues and the
		// counter is not advanced.
		if (!isPlayServicesAvailable(activity)
				|| !ImageUtils.isNetworkAvailable(activity)) {
			finishOrNavigate(activity, finishOnExit, doShowInterstitial);
			return;
		}

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(activity);

		boolean previouslyStarted = prefs.getBoolean("wasRunningBefore",
				false);

		SharedPreferences.Editor edit = prefs.edit();

		// Asks only when the counter is 0 and this is not a first-run exit. Example: the first
		// call is an exit with finishOnExit set, so the flag is set and the activity finishes. The
		// next seven calls (counter 1 to 7) skip, and the ninth call, with the counter back at 0,
		// may ask.
		if ((!previouslyStarted && finishOnExit) || launchCount != 0) {
			edit.putBoolean("wasRunningBefore", true);
			edit.commit();

			finishOrNavigate(activity, finishOnExit, doShowInterstitial);
		} else {

			boolean askedForRatingBefore = prefs.getBoolean(
					"askedForRatingBefore", false);

			if (!askedForRatingBefore) {
				Analytics.trackEvent(activity, "ui_action", "rate this app", "asking for rating", null);

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);

				builder.setMessage(activity.getString(R.string.rate_it));
				builder.setIcon(R.drawable.rate);
				builder.setTitle(activity.getString(R.string.rate_it_title));

				builder.setPositiveButton(activity.getString(R.string.love_it), new LoveItListener(edit, activity, finishOnExit));
				builder.setNegativeButton(activity.getString(R.string.hate_it), new HateItListener(edit, activity, finishOnExit, doShowInterstitial));
				builder.setNeutralButton(activity.getString(R.string.not_now), new NotNowListener(activity, finishOnExit, doShowInterstitial));
				builder.create();
				Dialog d = builder.show();

				// Made non-cancelable, so the dialog closes only through one of its three buttons,
				// and each button runs finishOrNavigate.
				d.setCancelable(false);
			} else {
				finishOrNavigate(activity, finishOnExit,
						doShowInterstitial);
			}
		}

		launchCount++;

		if (launchCount >= 8) {
			launchCount = 0;
		}
	}

	public static void markRatingAsked(SharedPreferences.Editor edit) {
		edit.putBoolean("askedForRatingBefore", true);
		edit.commit();
	}

	public static boolean isPlayServicesAvailable(Activity activity) {
		int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

		if (isAvailable == ConnectionResult.SUCCESS) {
			return true;
		} else
			return false;
	}

	static void finishOrNavigate(Activity activity, boolean finishOnExit, boolean doShowInterstitial) {
		if (finishOnExit) {
			activity.finish();
		} else if (doShowInterstitial) {
			InterstitialAds.showInterstitialOnSave(activity);
		}
	}

	private static int launchCount = 0;
}

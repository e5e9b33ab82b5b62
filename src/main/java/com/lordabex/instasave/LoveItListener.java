/*
 * Handles the rating dialog's positive answer. It records that the rating was asked, logs the
 * choice, opens the app's store page by package name, and then finishes the activity if
 * finishOnExit is set.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class LoveItListener implements DialogInterface.OnClickListener {
    LoveItListener(SharedPreferences.Editor edit, Activity activity, boolean finishOnExit) {
        this.edit = edit;
        this.activity = activity;
        this.finishOnExit = finishOnExit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RatingPrompt.markRatingAsked(edit);
        Analytics.trackEvent(this.activity, "ui_action", "rate this app", "love it", finishOnExit ? 1L : 0L);

        try {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            // The market URI needs an app that handles it. If none does, startActivity throws and
            // the catch below only logs it.
            goToMarket.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(goToMarket);
        } catch (Exception e) {
            Analytics.trackEvent(this.activity, "ui_action", "rate this app", "Google Play activity could not be started", null);
        }

        // Passes false for the interstitial, so no interstitial follows this answer.
        RatingPrompt.finishOrNavigate(activity, finishOnExit, false);
    }

    private final SharedPreferences.Editor edit;
    private final Activity activity;
    private final boolean finishOnExit;
}

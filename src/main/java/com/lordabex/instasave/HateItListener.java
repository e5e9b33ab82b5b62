/*
 * Handles the rating dialog's negative answer. It records that the rating was asked and logs the
 * choice with 1 or 0 for finishOnExit. It then tries to open a mail composer with a prefilled
 * subject and hands off to RatingPrompt.finishOrNavigate.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class HateItListener implements DialogInterface.OnClickListener {

    HateItListener(SharedPreferences.Editor edit, Activity activity, boolean finishOnExit, boolean doShowInterstitial) {
        this.edit = edit;
        this.activity = activity;
        this.finishOnExit = finishOnExit;
        this.doShowInterstitial = doShowInterstitial;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Marked first, so the prompt is not shown again even if the mail intent fails.
        RatingPrompt.markRatingAsked(edit);
        Analytics.trackEvent(this.activity, "ui_action", "rate this app", "hate it", finishOnExit ? 1L : 0L);

        // A failure to start the mail activity is only logged, so the flow still reaches
        // finishOrNavigate.
        try {
            Intent send = new Intent(Intent.ACTION_SENDTO);
            String uriText = "mailto:feedback@app.example";
            Uri uri = Uri.parse(uriText);

            send.setType("text/plain");
            send.setData(uri);
            send.putExtra(Intent.EXTRA_SUBJECT, "Complaint or suggestion for the " + activity.getString(R.string.app_name) + " For Instagram");
            send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(send);
        } catch (Exception e) {
            Analytics.trackEvent(this.activity, "ui_action", "rate this app", "E-Mail activity could not be started", null);
        }

        RatingPrompt.finishOrNavigate(activity, finishOnExit, doShowInterstitial);
    }

    private final SharedPreferences.Editor edit;
    private final Activity activity;
    private final boolean finishOnExit;
    private final boolean doShowInterstitial;
}

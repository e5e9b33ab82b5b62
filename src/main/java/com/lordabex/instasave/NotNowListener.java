/*
 * Handles the rating dialog's neutral answer: it logs the choice and then finishes or shows an
 * interstitial. It does not mark the rating as asked, so RatingPrompt may ask again later.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.content.DialogInterface;

class NotNowListener implements DialogInterface.OnClickListener {
    NotNowListener(Activity activity, boolean finishOnExit, boolean doShowInterstitial) {
        this.activity = activity;
        this.finishOnExit = finishOnExit;
        this.doShowInterstitial = doShowInterstitial;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.trackEvent(this.activity, "ui_action", "rate this app", "not now", finishOnExit ? 1L : 0L);

        RatingPrompt.finishOrNavigate(activity, finishOnExit, doShowInterstitial);
    }

    private final Activity activity;
    private final boolean finishOnExit;
    private final boolean doShowInterstitial;
}

/*
 * Shows interstitial ads at most once every five minutes. Both entry points share the
 * "last_show_time" preference, so an ad from either one starts the wait for both.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class InterstitialAds {

    /* 5 min */
    public static final long AD_SHOW_MIN_INTERVAL = 1000 * 60 * 5;

    public static void showInterstitialOnStart(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();

        long currentTime = System.currentTimeMillis();

        // When the key is missing, the default is the current time, so the difference is 0 and no
        // ad shows on the first call. Storing that time starts the five-minute wait.
        long lastTime = prefs.getLong("last_show_time", currentTime);

        // For example, lastTime 1,000,000 and currentTime 1,300,000 give 300,000 ms, which meets
        // the interval and shows an ad.
        if (currentTime - lastTime >= AD_SHOW_MIN_INTERVAL) {
            AdHelper.showInterstitial(activity, "YOUR_AD_UNIT_ID_ON_START");
            Analytics.trackEvent(activity, "Ads", "interstitial", "onStart", null);
            editor.putLong("last_show_time", currentTime);
        } else {
            // The key is rewritten even when unchanged, which saves the default on the first call.
            editor.putLong("last_show_time", lastTime);
        }
        editor.commit();
    }

    public static void showInterstitialOnSave(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();

        long currentTime = System.currentTimeMillis();

        long lastTime = prefs.getLong("last_show_time", currentTime);

        if (currentTime - lastTime >= AD_SHOW_MIN_INTERVAL) {
            AdHelper.showInterstitial(activity, "YOUR_AD_UNIT_ID_ON_SAVE");
            Analytics.trackEvent(activity, "Ads", "interstitial", "onSave", null);
            editor.putLong("last_show_time", currentTime);
        } else {
            editor.putLong("last_show_time", lastTime);
        }
        editor.commit();
    }
}

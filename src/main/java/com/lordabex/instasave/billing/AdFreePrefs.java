/*
 * Process-wide singleton that caches the ad-free flag as an int, loaded from default shared
 * preferences under "DISABLE_ADS" when first created. saveFlag updates the cached value and writes
 * it back. isAdFree also creates BillingHelper, so the first check starts billing setup, which can
 * later overwrite this flag.
 */
package com.lordabex.instasave.billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdFreePrefs {
    private static AdFreePrefs instance;
    private int adFree = 0;
    private Activity activity;

    private AdFreePrefs(Activity activity) {
        this.activity = activity;
        loadFlag();
    }

    public static AdFreePrefs getInstance(Activity activity) {
        // Only the first caller's activity is kept; the activity passed on later calls is ignored.
        if (instance == null)
            instance = new AdFreePrefs(activity);
        return instance;
    }

    public void saveFlag(String key, boolean val) {
        adFree = val ? 1 : 0;
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        ed.putInt(key, adFree);
        // commit writes synchronously; the cached value has already changed even if the write
        // fails.
        ed.commit();
    }

    public boolean isAdFree() {
        // Creating BillingHelper here starts setup and an inventory query that rewrites this flag
        // later.
        BillingHelper.getInstance(activity);
        return (adFree != 0);
    }

    public void loadFlag() {
        // Check if app purchased disable ads feature
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        adFree = pref.getInt("DISABLE_ADS", 0);
    }

    // Base64-encoded public key for in-app billing
    public String getEncodedKey() {
        return "BASE64_PUBLIC_KEY_PLACEHOLDER";
    }

}

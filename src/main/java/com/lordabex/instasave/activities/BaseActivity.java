/*
 * Adds nothing to Activity except the protected adsView field that its subclasses can reach.
 */
package com.lordabex.instasave.activities;

import android.app.Activity;

import com.google.android.gms.ads.AdView;

/**
 * Base of the app's screens. adsView holds the banner from AdHelper.showBanner, null for an
 * ad-free user.
 */
public class BaseActivity extends Activity {
    protected AdView adsView;
}

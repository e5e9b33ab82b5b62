/*
 * Loads ads only when the ad-free preference is off. showBanner builds a smart-size banner, adds
 * it to the given layout and starts loading it. showInterstitial builds an interstitial, gives its
 * listener the ad object, and starts loading it.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lordabex.instasave.billing.AdFreePrefs;

public class AdHelper {
    /**
     * Returns null when ads are disabled, so callers must check the result before using the view.
     */
    public static AdView showBanner(Activity activity, LinearLayout layout, String id) {
        AdView adView = null;

        if (!AdFreePrefs.getInstance(activity).isAdFree()) {
            adView = new AdView(activity);
            adView.setAdListener(new NoOpAdListener());
            adView.setAdUnitId(id);
            adView.setAdSize(AdSize.SMART_BANNER);

            layout.addView(adView);

            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        }

        return adView;
    }

    public static void showInterstitial(Activity activity, String id) {
        if (!AdFreePrefs.getInstance(activity).isAdFree()) {
            InterstitialAd ad = new InterstitialAd(activity);
            ad.setAdListener(new InterstitialAdListener(ad));
            ad.setAdUnitId(id);

            AdRequest request = new AdRequest.Builder().build();
            ad.loadAd(request);
        }
    }
}

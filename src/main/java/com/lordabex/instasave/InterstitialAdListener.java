/*
 * Shows the interstitial ad it was built with as soon as that ad finishes loading, so loading the
 * ad is enough to display it.
 */
package com.lordabex.instasave;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdListener extends AdListener {
    private final InterstitialAd interstitialAd;

    InterstitialAdListener(InterstitialAd ad) {

        this.interstitialAd = ad;
    }

    public void onAdLoaded() {

        interstitialAd.show();
    }
}

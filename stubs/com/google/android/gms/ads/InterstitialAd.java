// Stand-in for the Google Mobile Ads interstitial (no ads SDK here): loads nothing and reports
// no ad, so show is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String id) {
    }

    /**
     * Fails within this call; the SDK calls back later.
     */
    public void loadAd(AdRequest request) {
        // 3: no fill
        if (listener != null)
            listener.onAdFailedToLoad(3);
    }

    public void show() {
    }
}

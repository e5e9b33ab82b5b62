/*
 * Ad listener that ignores both successful loads and load failures, for ads that need no callback
 * handling.
 */
package com.lordabex.instasave;

import com.google.android.gms.ads.AdListener;

class NoOpAdListener extends AdListener {

    @Override
    public void onAdLoaded() {

        // Empty
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        // Empty
    }
}

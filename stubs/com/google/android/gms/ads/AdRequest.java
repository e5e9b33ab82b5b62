// Stand-in for the Google Mobile Ads AdRequest (no ads SDK here): carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

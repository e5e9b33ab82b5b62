// Stand-in for the Google Mobile Ads banner view (no ads SDK here): an empty view that loads
// nothing and reports no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String id) {
    }

    public void setAdSize(AdSize size) {
    }

    // no ad is ever shown, so the banner takes no room
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Reports failure within this call; the SDK's AdView loads and reports later.
     */
    public void loadAd(AdRequest request) {
        // 3: no fill
        if (listener != null)
            listener.onAdFailedToLoad(3);
    }
}

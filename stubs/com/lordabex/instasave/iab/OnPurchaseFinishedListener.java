// Stand-in for the in-app billing helper's purchase callback (no store here).
package com.lordabex.instasave.iab;

public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(IabResult result, Purchase info);
}

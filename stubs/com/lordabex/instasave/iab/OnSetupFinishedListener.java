// Stand-in for the in-app billing helper's setup callback (no store here).
package com.lordabex.instasave.iab;

public interface OnSetupFinishedListener {
    void onSetupFinished(IabResult result);
}

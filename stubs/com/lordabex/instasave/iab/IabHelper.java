// Stand-in for the in-app billing helper (no store here): setup succeeds, the inventory holds
// no purchase (see Inventory.addPurchase) and a purchase flow ends unpaid. Like the real one it
// answers later, on the main looper.
package com.lordabex.instasave.iab;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final OnSetupFinishedListener listener) {
        handler.post(() -> listener.onSetupFinished(new IabResult(true)));
    }

    public void queryInventoryAsync(final OnQueryInventoryListener listener) {
        handler.post(() -> listener.onQueryInventoryFinished(new IabResult(true), new Inventory()));
    }

    // The user never pays: the listener gets a failed result and no purchase.
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnPurchaseFinishedListener listener, String extraData) {
        handler.post(() -> listener.onPurchaseFinished(new IabResult(false), null));
    }

    public void dispose() {
    }
}

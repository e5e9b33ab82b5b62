/*
 * Handles the result of the purchase flow started by BillingHelper.purchaseAdFree. Only a
 * successful result for "instasave.ads.disable" updates listeners and the stored flag; failures
 * and other products are only logged.
 */
package com.lordabex.instasave.billing;

import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.iab.IabResult;
import com.lordabex.instasave.iab.OnPurchaseFinishedListener;
import com.lordabex.instasave.iab.Purchase;

class PurchaseListener implements OnPurchaseFinishedListener {
    final BillingHelper helper;

    PurchaseListener(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase info) {
        if (helper.iabHelper != null) {
            if (result.isFailure()) {
                // Value is 1 when the stored flag is not ad-free.
                Analytics.trackEvent(helper.activity, "ui_action", "Billing", "PurchaseFinishedListener: Failed", (AdFreePrefs.getInstance(helper.activity).isAdFree()) ? 0L : 1L);
            } else {
                // A null purchase or a different SKU leaves listeners and the flag untouched.
                if (info != null && info.getSku().equals("instasave.ads.disable")) {
                    int adFree = info.getPurchaseState();
                    if (adFree == 0)
                        Analytics.trackEvent(helper.activity, "ui_action", "Billing", "Ad-Free version purchased", !AdFreePrefs.getInstance(helper.activity).isAdFree() ? 1L : 0L);
                    else if (adFree == 1)
                        Analytics.trackEvent(helper.activity, "ui_action", "Billing", "Ad-Free version purchase cancelled", !AdFreePrefs.getInstance(helper.activity).isAdFree() ? 1L : 0L);
                    // Mirrors InventoryListener: state 0 sends false to listeners and stores 1;
                    // any other state, e.g. 1, sends true and stores 0.
                    helper.notifyListeners(adFree != 0);
                    AdFreePrefs.getInstance(helper.activity).saveFlag("DISABLE_ADS", (adFree == 0));
                } else {
                    Analytics.trackEvent(helper.activity, "ui_action", "Billing", "Ad-Free version NOT purchased", (AdFreePrefs.getInstance(helper.activity).isAdFree()) ? 0L : 1L);
                }
            }
        }
    }
}

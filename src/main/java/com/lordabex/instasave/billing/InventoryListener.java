/*
 * Handles the inventory query that SetupListener starts after setup. On success it reads the
 * purchase state of "instasave.ads.disable", logs it, then notifies listeners and persists the
 * ad-free flag; on failure it only logs.
 */
package com.lordabex.instasave.billing;

import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.RatingPrompt;
import com.lordabex.instasave.iab.IabResult;
import com.lordabex.instasave.iab.Inventory;
import com.lordabex.instasave.iab.OnQueryInventoryListener;
import com.lordabex.instasave.iab.Purchase;

class InventoryListener implements OnQueryInventoryListener {
    final BillingHelper helper;

    InventoryListener(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
        // A result arriving after reset finds iabHelper null and is ignored.
        if (helper.iabHelper != null) {
            if (result.isFailure()) {
                Analytics.trackEvent(helper.activity, "ui_action", "Billing", "Failed to query inventory", RatingPrompt.isPlayServicesAvailable(helper.activity) ? 1L : 0L);
            } else {
                // -1 marks "no purchase found". Only state 0 saves the flag as ad-free. Example:
                // no purchase gives -1, so listeners get true and 0 is stored; state 0 gives
                // listeners false and stores 1.
                int adFree = -1;
                Purchase adFreePurchase = inv.getPurchase("instasave.ads.disable");
                if (adFreePurchase != null) {
                    adFree = adFreePurchase.getPurchaseState();
                    // The logged value is 1 when the stored flag is not yet ad-free; it is read
                    // before saveFlag, so it reflects the old flag.
                    if (adFree == 0)
                        Analytics.trackEvent(helper.activity, "ui_action", "Billing", "GotInventoryListener : Ad-Free version purchased", !AdFreePrefs.getInstance(helper.activity).isAdFree() ? 1L : 0L);
                    else if (adFree == 1)
                        Analytics.trackEvent(helper.activity, "ui_action", "Billing", "GotInventoryListener : Ad-Free version purchase cancelled", !AdFreePrefs.getInstance(helper.activity).isAdFree() ? 1L : 0L);
                } else {
                    Analytics.trackEvent(helper.activity, "ui_action", "Billing", "GotInventoryListener : Ad-Free version NOT purchased", (!AdFreePrefs.getInstance(helper.activity).isAdFree()) ? 1L : 0L);
                }
                // Listeners run before the flag is saved, so a listener calling isAdFree sees the
                // previous value.
                helper.notifyListeners(adFree != 0);
                AdFreePrefs.getInstance(helper.activity).saveFlag("DISABLE_ADS", (adFree == 0));
            }
        }
    }
}

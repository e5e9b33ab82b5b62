/*
 * Completion callback for IabHelper.startSetup; on success it marks billing ready, runs the
 * deferred action and starts the inventory query.
 */
package com.lordabex.instasave.billing;

import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.RatingPrompt;
import com.lordabex.instasave.iab.IabResult;
import com.lordabex.instasave.iab.OnSetupFinishedListener;

class SetupListener implements OnSetupFinishedListener {
    final BillingHelper helper;

    SetupListener(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            Analytics.trackEvent(helper.activity, "ui_action", "Billing", "Problem setting up in-app billing", RatingPrompt.isPlayServicesAvailable(helper.activity) ? 1L : 0L);
            // On failure setupDone stays false and any pending action is kept, so isReady keeps
            // returning false.
            return;
        }

        if (helper.iabHelper != null) {
            helper.setupDone = true;
            if (helper.pendingAction != null) {
                // The deferred action runs before the inventory query, so the ad-free flag may not
                // be refreshed yet.
                helper.pendingAction.onMenuDismissed();
            }
            // Clearing it makes the action run at most once per setup.
            helper.pendingAction = null;
            helper.iabHelper.queryInventoryAsync(helper.inventoryListener);
        }
    }
}

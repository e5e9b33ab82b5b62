/*
 * Singleton that owns the IabHelper billing connection. Creating it starts asynchronous setup;
 * SetupListener then sets setupDone, runs any deferred ToolbarMenu action and queries inventory.
 * InventoryListener and PurchaseListener report the results to the registered AdFreeListeners and
 * persist the flag through AdFreePrefs. reset disposes the connection and drops the instance, so
 * the next getInstance sets up again.
 */
package com.lordabex.instasave.billing;

import android.app.Activity;

import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.AlertHelper;
import com.lordabex.instasave.RatingPrompt;
import com.lordabex.instasave.iab.IabHelper;
import com.lordabex.instasave.iab.OnPurchaseFinishedListener;
import com.lordabex.instasave.iab.OnQueryInventoryListener;
import com.lordabex.instasave.menu.ToolbarMenu;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {
    private static BillingHelper instance;
    Activity activity;
    /**
     * Raw list cast to AdFreeListener in notifyListeners; addListener is the only way in, which
     * keeps the cast valid.
     */
    private List listeners;
    IabHelper iabHelper;
    boolean setupDone = false;
    OnQueryInventoryListener inventoryListener = new InventoryListener(this);
    OnPurchaseFinishedListener purchaseListener = new PurchaseListener(this);
    /**
     * Action deferred by checkReadyOrDefer; SetupListener calls its onMenuDismissed after a
     * successful setup and then clears it.
     */
    ToolbarMenu pendingAction;

    private BillingHelper (Activity activity) {
        this.activity = activity;
        listeners = new ArrayList();
        setupDone = false;
        setUp();
    }

    public static BillingHelper getInstance(Activity activity) {
        if (instance == null)
            instance = new BillingHelper(activity);
        // Rebinds to the caller's activity on every call, but IabHelper keeps the activity it was
        // built with.
        instance.activity = activity;
        return instance;
    }

    /**
     * Listeners are cleared only when a connection exists; either way the instance is dropped.
     */
    public static void reset() {
        if (instance != null) {
            if (instance.iabHelper != null) {
                instance.iabHelper.dispose();
                instance.iabHelper = null;
                instance.setupDone = false;
                instance.listeners.clear();
            }
            instance = null;
        }
    }

    void notifyListeners(boolean adFree) {
        if (listeners.size() > 0) {
            for (Object listener : listeners) {
                ((AdFreeListener) listener).onAdFreeChanged(adFree);
            }
        }
    }

    private void setUp() {
        iabHelper = new IabHelper(activity, AdFreePrefs.getInstance(activity).getEncodedKey());
        iabHelper.enableDebugLogging(false);
        iabHelper.startSetup(new SetupListener(this));
    }

    public void addListener(AdFreeListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns true only when the app is not ad-free, Play services are available and setup has
     * finished. In every false case, including when the app is already ad-free, postAction
     * replaces any earlier pending action.
     */
    public boolean checkReadyOrDefer(ToolbarMenu postAction) {
        boolean ready = false;

        if (!AdFreePrefs.getInstance(activity).isAdFree()) {
            if (RatingPrompt.isPlayServicesAvailable(activity)) {
                // getInstance returns this same object unless reset ran in between.
                ready = getInstance(activity).isReady();
            }
        }
        if (!ready)
            pendingAction = postAction;
        return ready;
    }

    public void purchaseAdFree() {
        // Check if Google Play installed on the device
        if (!RatingPrompt.isPlayServicesAvailable(activity)) {
            AlertHelper alertHelper = new AlertHelper(activity);
            alertHelper.show("Please, install Google Play app to use this feature.");
            return;
        }

        if (!AdFreePrefs.getInstance(activity).isAdFree()) {
            try {
                Analytics.trackEvent(activity, "ui_action", "Billing", "Purchase flow for Ad-Free version started", null);
                if (iabHelper != null) {
                    // The result comes back through purchaseListener.
                    iabHelper.launchPurchaseFlow(activity, "instasave.ads.disable", 10001, purchaseListener, null);
                } else {
                    Analytics.trackEvent(activity, "ui_action", "Billing", "Purchase flow for Ad-Free version COULDN'T be started", null);
                }
            } catch (Exception e) {
                // Any exception from starting the flow is logged and swallowed, so the caller sees
                // no error.
                Analytics.logException(activity, e);
            }
        }
    }

    public IabHelper getIabHelper() {
        return iabHelper;
    }

    public boolean isReady() {
        // Logs each readiness check, with value 1 when a connection object exists.
        Analytics.trackEvent(activity, "ui_action", "Billing", (setupDone) ? "ready" : "not ready", (iabHelper != null) ? 1L : 0L);
        return (setupDone && iabHelper != null);
    }
}

/*
 * Callback that BillingHelper invokes with a boolean after billing results.
 */
package com.lordabex.instasave.billing;

public interface AdFreeListener {
    public void onAdFreeChanged(boolean disabled);
}

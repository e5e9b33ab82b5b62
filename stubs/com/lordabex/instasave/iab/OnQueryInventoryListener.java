// Stand-in for the in-app billing helper's inventory callback (no store here).
package com.lordabex.instasave.iab;

public interface OnQueryInventoryListener {
    void onQueryInventoryFinished(IabResult result, Inventory inv);
}

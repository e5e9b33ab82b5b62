// Stand-in for an in-app billing purchase (no store here). Made only by Inventory.addPurchase.
package com.lordabex.instasave.iab;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    // 0: purchased
    public int getPurchaseState() {
        return 0;
    }
}

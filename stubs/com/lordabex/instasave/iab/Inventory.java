// Stand-in for the in-app billing inventory (no store here): holds no purchase, unless a test
// adds one with addPurchase.
package com.lordabex.instasave.iab;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private static final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    /**
     * For tests only; nothing in the app calls it. The purchase stays for the rest of the process.
     */
    public static void addPurchase(String sku) {
        purchases.put(sku, new Purchase(sku));
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}

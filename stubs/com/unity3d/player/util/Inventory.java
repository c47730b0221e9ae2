// Stand-in for the in-app billing helper (no store is reached here): the items the user owns.
package com.unity3d.player.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}

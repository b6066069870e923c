// Stands in for the app store's billing service (the store app that in-app purchases go
// through). It answers as for an unpaid install: billing is not supported and purchase requests
// are refused, unless a test's own call sets otherwise. No network.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.List;

public class BillingStore {
    private static boolean billingSupported = false;
    private static boolean purchaseAllowed = false;

    // the purchases the store has accepted, as "package:productId"
    public static final List<String> purchases = new ArrayList<String>();

    public static void setBillingSupported(boolean supported) {
        billingSupported = supported;
    }

    public static void setPurchaseAllowed(boolean allowed) {
        purchaseAllowed = allowed;
    }

    public static boolean isBillingSupported() {
        return billingSupported;
    }

    /**
     * Returns whether the purchase went through.
     */
    public static boolean purchase(String packageName, String productId) {
        if (!billingSupported || !purchaseAllowed) {
            return false;
        }
        purchases.add(packageName + ":" + productId);
        return true;
    }
}

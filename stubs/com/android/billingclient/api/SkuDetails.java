// Stand-in for Google Play Billing (no Play Store here; see BillingClient.java): a product of the store's catalog (the old SKU API).
package com.android.billingclient.api;

public class SkuDetails {
    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    /** the formatted price with its currency sign */
    public String getPrice() {
        return price;
    }
}

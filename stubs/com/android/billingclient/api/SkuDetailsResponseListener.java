// Stand-in for Google Play Billing (no Play Store here; see BillingClient.java): receives the SKUs found for a query (the old SKU API).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}

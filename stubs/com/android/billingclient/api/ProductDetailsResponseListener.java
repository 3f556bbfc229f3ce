// Stand-in for Google Play Billing (no Play Store here; see BillingClient.java): receives the products found for a query.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}

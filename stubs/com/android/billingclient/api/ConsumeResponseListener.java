// Stand-in for Google Play Billing (no Play Store here; see BillingClient.java): receives the outcome of consuming a purchase.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

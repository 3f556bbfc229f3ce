// Stand-in for Google Play Billing (billing 5-7 talks to the Play Store app, which does not exist here). The
// store's catalog is the file billing_products.properties at the root of stubs/ (productId=price in US dollars):
// queries answer with the catalog's products among those asked for, formatted like "$0.99"; a subscription
// (SUBS) has one offer with one pricing phase. The purchase flow shows nothing and answers USER_CANCELED with no
// purchases, unless a test called payNextPurchase(orderId) before: then the next flow pays, answering OK with one
// PURCHASED purchase of that order id, a new token and quantity 1. Consume and acknowledge answer OK. Answers come
// on the main thread, as posted messages.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

public class BillingClient {
    private static String nextOrderId;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: the next purchase flow (of any client) pays, with this order id. */
    public static synchronized void payNextPurchase(String orderId) {
        nextOrderId = orderId;
    }

    private static synchronized String takeNextOrderId() {
        String orderId = nextOrderId;
        nextOrderId = null;
        return orderId;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        main.removeCallbacksAndMessages(null);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        Properties catalog = catalog();
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            String price = formattedPrice(catalog, product.productId);
            if (price == null) continue;
            List<ProductDetails.SubscriptionOfferDetails> offers = null;
            if (ProductType.SUBS.equals(product.productType)) {
                offers = Collections.singletonList(new ProductDetails.SubscriptionOfferDetails(
                        "offer-" + product.productId,
                        new ProductDetails.PricingPhases(Collections.singletonList(new ProductDetails.PricingPhase(price)))));
            }
            found.add(new ProductDetails(offers));
        }
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        Properties catalog = catalog();
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skusList) {
            String price = formattedPrice(catalog, sku);
            if (price != null) found.add(new SkuDetails(price));
        }
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String orderId = takeNextOrderId();
        if (orderId == null) {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        } else {
            List<Purchase> purchases = Collections.singletonList(new Purchase(orderId, UUID.randomUUID().toString()));
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        main.post(() -> responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    private static Properties catalog() {
        Properties catalog = new Properties();
        try (InputStream in = BillingClient.class.getClassLoader().getResourceAsStream("billing_products.properties")) {
            catalog.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("billing_products.properties is missing from the class path", e);
        }
        return catalog;
    }

    private static String formattedPrice(Properties catalog, String productId) {
        String dollars = catalog.getProperty(productId);
        return dollars == null ? null : NumberFormat.getCurrencyInstance(Locale.US).format(Double.parseDouble(dollars));
    }
}

/*
 * Receives the result of a current-purchases query and turns it, together with earlier purchase
 * history and SKU details, into ProductInfo records for the billing info sender. The response
 * callback moves the work to the worker executor. There, the static a method runs the merge and
 * then hands this collector to the processor's b method. The merge indexes current purchases and
 * history records by SKU and walks the SKU details in order. It emits one ProductInfo for each SKU
 * that has a history record, then sends the list and invokes the completion callback. The history
 * and SKU lists are fixed at construction, so each instance serves a single query.
 */
package io.appmetrica.analytics.billingv4.impl;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;

import io.appmetrica.analytics.billinginterface.internal.Period;
import io.appmetrica.analytics.billinginterface.internal.ProductInfo;
import io.appmetrica.analytics.billinginterface.internal.ProductType;
import io.appmetrica.analytics.billinginterface.internal.library.UtilsProvider;
import io.appmetrica.analytics.coreutils.internal.executors.SafeRunnable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class i implements PurchasesResponseListener {
    private final UtilsProvider a;
    private final Function0<Unit> b;
    private final List<PurchaseHistoryRecord> c;
    private final List<SkuDetails> d;
    private final e_2 e;

    public i(UtilsProvider utilsProvider,
             Function0<Unit> onComplete,
             List<? extends PurchaseHistoryRecord> purchaseHistory,
             List<? extends SkuDetails> skuDetails,
             e_2 processor) {
        this.a = utilsProvider;
        this.b = onComplete;
        // Stores the caller's list itself, only cast to the concrete element type, so changes the
        // caller makes to it later show through here.
        this.c = (List<PurchaseHistoryRecord>) purchaseHistory;
        this.d = (List<SkuDetails>) skuDetails;
        this.e = processor;
    }

    public static final e_2 a(i collector) {
        return collector.e;
    }

    @Override
    public void onQueryPurchasesResponse(@NotNull final BillingResult billingResult,
                                         @NotNull final List<? extends Purchase> purchases) {
        // The work is posted to the worker executor instead of running on the thread that
        // delivered the billing callback.
        a.getWorkerExecutor().execute(new SafeRunnable() {
            @Override
            public void runSafety() {
                i.a(i.this, billingResult, purchases);
                // Runs after the merge whatever its outcome, so the processor receives this
                // collector even when the response code was not OK and nothing was sent.
                i.a(i.this).b(i.this);
            }
        });
    }

    public static final void a(i collector,
                               @NotNull BillingResult billingResult,
                               @NotNull List<? extends Purchase> purchases) {

        // On any non-OK response the method returns early: no info is sent and the completion
        // callback b is not invoked.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        // A purchase listing several SKUs is stored under each of them. If two purchases share a
        // SKU, the later one in the list replaces the earlier.
        final Map<String/* SKU */, Purchase> purchasesBySku = new LinkedHashMap<String, Purchase>();
        for (final Purchase purchase : purchases) {
            for (final String sku : purchase.getSkus()) {
                purchasesBySku.put(sku, purchase);
            }
        }

        // Same indexing for history records: the last record listed for a SKU wins.
        final Map<String, PurchaseHistoryRecord> historyBySku = new LinkedHashMap<String, PurchaseHistoryRecord>();
        for (final PurchaseHistoryRecord purchaseHistoryRecord : collector.c) {
            for (final String sku : purchaseHistoryRecord.getSkus()) {
                historyBySku.put(sku, purchaseHistoryRecord);
            }
        }

        final List<ProductInfo> productsInfo = new ArrayList<ProductInfo>();
        for (SkuDetails skuDetailsItem : collector.d) {
            ProductInfo productInfo = null;
            // A SKU with no history record leaves productInfo null and is dropped later. A current
            // purchase alone is not enough to produce a record.
            PurchaseHistoryRecord purchaseHistoryItem = historyBySku.get(skuDetailsItem.getSku());
            if (purchaseHistoryItem != null) {
                Purchase purchase = purchasesBySku.get(skuDetailsItem.getSku());
                // Maps the billing type string to ProductType: "inapp" gives INAPP, "subs" gives
                // SUBS, and anything else, including null, gives UNKNOWN.
                final ProductType productType = "inapp".equals(skuDetailsItem.getType())
                    ? ProductType.INAPP
                    : "subs".equals(skuDetailsItem.getType())
                        ? ProductType.SUBS
                        : ProductType.UNKNOWN;

                // The introductory fields depend on whether a free trial exists. With an empty
                // trial period, the intro price, intro period and intro cycles come from the SKU.
                // With a trial such as "P7D", the intro price is 0, the period is parsed from
                // "P7D" and cycles is 1. Auto-renew is false, and the JSON is "{}", when no
                // current purchase matches the SKU.
                productInfo = new ProductInfo(
                    productType,
                    skuDetailsItem.getSku(),
                    purchaseHistoryItem.getQuantity(),
                    skuDetailsItem.getPriceAmountMicros(),
                    skuDetailsItem.getPriceCurrencyCode(),
                    skuDetailsItem.getFreeTrialPeriod().isEmpty()
                        ? skuDetailsItem.getIntroductoryPriceAmountMicros()
                        : 0,
                    skuDetailsItem.getFreeTrialPeriod().isEmpty()
                        ? Period.parse(skuDetailsItem.getIntroductoryPricePeriod())
                        : Period.parse(skuDetailsItem.getFreeTrialPeriod()),
                    skuDetailsItem.getFreeTrialPeriod().isEmpty()
                        ? skuDetailsItem.getIntroductoryPriceCycles()
                        : 1,
                    Period.parse(skuDetailsItem.getSubscriptionPeriod()),
                    purchaseHistoryItem.getSignature(),
                    purchaseHistoryItem.getPurchaseToken(),
                    purchaseHistoryItem.getPurchaseTime(),
                    purchase != null && purchase.isAutoRenewing(),
                    purchase != null && purchase.getOriginalJson() != null ? purchase.getOriginalJson() : "{}"
                );
            }
            // Filters out the SKUs skipped above, so productsInfo holds only SKUs that have
            // history records.
            if (productInfo != null) {
                productsInfo.add(productInfo);
            }
        }

        // Sent even when the list is empty, for example when no SKU detail matched a history
        // record; the completion callback runs only after sending.
        collector.a.getBillingInfoSender().sendInfo(productsInfo);
        collector.b.invoke();
    }
}

/*
 * Receives the SKU details response for one product type and, on success, creates the next-stage
 * collector that will pair those details with current purchases. The callback moves to the worker
 * executor. There, the static a method checks the response, builds an i collector from the stored
 * utilities, callback, history and the new details, and registers it with the processor through
 * its a method. It then posts an l task, built with this listener and the new collector, on the UI
 * executor. After that, the processor's b method receives this listener whether or not a collector
 * was created.
 */
package io.appmetrica.analytics.billingv4.impl;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import io.appmetrica.analytics.billinginterface.internal.library.UtilsProvider;
import io.appmetrica.analytics.coreutils.internal.executors.SafeRunnable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class k implements SkuDetailsResponseListener {

    private final String a;
    private final BillingClient b;
    private final UtilsProvider c;
    private final Function0<Unit> d;
    private final List<PurchaseHistoryRecord> e;
    private final e_2 f;

    public k(String productType,
             BillingClient billingClient,
             UtilsProvider utilsProvider,
             Function0<Unit> onComplete,
             List<? extends PurchaseHistoryRecord> purchaseHistory,
             e_2 processor) {
        this.a = productType;
        this.b = billingClient;
        this.c = utilsProvider;
        this.d = onComplete;
        // Keeps the caller's history list itself, not a copy, and passes that same list on to the
        // i collector.
        this.e = (List<PurchaseHistoryRecord>) purchaseHistory;
        this.f = processor;
    }

    public static final BillingClient a(k collector) {
        return collector.b;
    }

    public static final e_2 b(k collector) {
        return collector.f;
    }

    public static final String c(k collector) {
        return collector.a;
    }

    public static final UtilsProvider d(k collector) {
        return collector.c;
    }

    @Override
    public void onSkuDetailsResponse(@NotNull final BillingResult billingResult,
                                     @Nullable final List<? extends SkuDetails> skuDetails) {
        c.getWorkerExecutor().execute(new SafeRunnable() {
            @Override
            public void runSafety() {
                k.a(k.this, billingResult, skuDetails);
                // Runs after a returns on every path, so the processor is handed this listener
                // even when the response failed or had no details.
                k.b(k.this).b(k.this);
            }
        });
    }

    public static final void a(k collector,
                               @NotNull BillingResult billingResult,
                               @Nullable List<? extends SkuDetails> skuDetails) {
        // A non-OK code, or a null or empty details list, ends the method here: no collector is
        // built, nothing is posted, and the completion callback is passed to nothing further.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && !(skuDetails == null || skuDetails.isEmpty())) {
            final i purchasesInfoCollector =
                    new i(
                            collector.c,
                            collector.d,
                            collector.e,
                            skuDetails,
                            collector.f
                    );
            // Registration with the processor happens before the l task is submitted, so the
            // processor already holds the collector by the time that task can run on the UI
            // executor.
            collector.f.a(purchasesInfoCollector);
            collector.c.getUiExecutor().execute(new l(collector, purchasesInfoCollector));
        }
    }
}

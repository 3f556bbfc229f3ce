// Stand-in for the prinerel ads SDK (not in the repo, not served on Maven Central): the full-screen ad events
// plus the revenue report (the stand-in ads earn nothing, so onAdRevenuePaid is never called).
package prinerel.sdk.listener;

public abstract class PrineRelFullScreenCallBack implements PrineRelAdListener {
    public abstract void onAdRevenuePaid(PrineRelImpressionData impressionData);

    public static class PrineRelImpressionData {
    }
}

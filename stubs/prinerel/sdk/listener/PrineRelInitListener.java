// Stand-in for the prinerel ads SDK (not in the repo, not served on Maven Central): told when init is done.
package prinerel.sdk.listener;

public interface PrineRelInitListener {
    void onInitCompleted();

    void onInitFailed(int errorCode);
}

// Stand-in for the prinerel ads SDK (not in the repo, not served on Maven Central): a full-screen ad that shows
// nothing. refreshAd loads it (onReady, then isLoaded is true); show() uses it up: onShown, onComplete, onDismiss.
// Events come on the main thread.
package prinerel.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import prinerel.sdk.listener.PrineRelAdListener;

public class PrineRelInterstitial {
    private static final String NETWORK = "prinerel";

    private final PrineRelAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public PrineRelInterstitial(Activity activity, String zoneId, PrineRelAdListener listener) {
        this.listener = listener;
    }

    public void refreshAd(boolean forceRefresh) {
        main.post(() -> {
            loaded = true;
            listener.onReady(NETWORK, 0);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        main.post(() -> {
            listener.onShown(NETWORK);
            listener.onComplete(NETWORK);
            listener.onDismiss(null);
        });
    }
}

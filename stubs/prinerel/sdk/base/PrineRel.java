// Stand-in for the prinerel ads SDK (not in the repo, not served on Maven Central): init always completes, on the
// main thread.
package prinerel.sdk.base;

import android.os.Handler;
import android.os.Looper;

import prinerel.sdk.listener.PrineRelInitListener;

public class PrineRel {
    private static final PrineRel instance = new PrineRel();

    private PrineRel() {
    }

    public static PrineRel getInstance() {
        return instance;
    }

    public void init(PrineRelConfiguration configuration, PrineRelInitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitCompleted);
    }
}

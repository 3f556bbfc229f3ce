// Stand-in for the prinerel ads SDK (not in the repo, not served on Maven Central): the app's ad configuration.
package prinerel.sdk.base;

import android.app.Activity;

public class PrineRelConfiguration {
    private PrineRelConfiguration() {
    }

    public static class Builder {
        public Builder(Activity activity, String appId) {
        }

        public PrineRelConfiguration build() {
            return new PrineRelConfiguration();
        }
    }
}

/*
 * Starts the Yandex Mobile Ads SDK for the mediation layer and gives it bidder tokens and version
 * strings. initialize marks the adapter initialized, takes the app id from the second entry of the
 * array, applies logging and consent settings, then starts the SDK. The completion callback sets
 * the success flag and notifies init listeners on the main thread. An exception thrown while
 * setting up reports failure at once. getBuyerId loads a bidder token asynchronously and hands the
 * result or the failure reason to the caller's listener.
 */
package prinerel.sdk.networkadapter;

import prinerel.sdk.base.PrineRel;
import prinerel.sdk.base.PrineRelLog;
import prinerel.sdk.interfaces.PrineRelS2SInitInterface;
import prinerel.sdk.listener.PrinerelResponseListener;
import prinerel.sdk.model.PrineRelBannerResponseItem;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.BidderTokenLoadListener;
import com.yandex.mobile.ads.common.BidderTokenLoader;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

public class PrineRelYandexInitAdapter extends PrineRelS2SInitInterface {
    public PrineRelYandexInitAdapter() {
        super(true, 2, 16, true, "banner_banner", "banner_native", "fullscreen_banner", "fullscreen_video");
    }

    @Override
    public void initialize(Activity activity, String[] additionalInfoArray) {
        // Set before the SDK call, so the adapter counts as initialized whether setup then
        // succeeds or throws.
        setAsInitialized();

        try {
            // Only index 1 is read; a shorter array leaves appId as it was, and a null array
            // throws and takes the failure path below.
            if (additionalInfoArray.length > 1)
                appId = additionalInfoArray[1];

            if (PrineRelLog.isAdNetworkLogsEnabled())
                MobileAds.enableLogging(true);

            // Consent follows the configuration's personalized-ads setting for GDPR.
            MobileAds.setUserConsent(PrineRel.getInstance().getConfiguration().showPersonalizedAdForGDPR());
            MobileAds.initialize(PrineRel.getInstance().getContext(), new InitializationListener() {
                @Override
                public void onInitializationCompleted() {
                    isInitAdNetworkCompletedSuccessfully = true;
                    // Init listeners are notified through a main-looper Handler, so they run on
                    // the main thread whatever thread this callback arrives on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            sendSuccessToInitListeners();
                        }
                    });

                    PrineRelLog.log("Yandex initialized successfully");
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown synchronously reach here; there is no failure callback from
            // the SDK, so if completion never fires, neither success nor failure is sent.
            e.printStackTrace();
            PrineRelLog.e("Please check YANDEX API Key");
            isInitAdNetworkCompletedSuccessfully = false;
            sendFailToInitListeners();
        }
    }

    @Override
    public String getVersion() {
        return MobileAds.getLibraryVersion();
    }

    @Override
    public void getBuyerId(PrineRelBannerResponseItem item, final PrinerelResponseListener<String> responseListener) {
        // Uses the current activity; the listener gets the token, or the reason with a null second
        // argument.
        BidderTokenLoader.loadBidderToken(PrineRel.getInstance().getActivity(), new BidderTokenLoadListener() {
            @Override
            public void onBidderTokenLoaded(String bidderToken) {
                responseListener.onResponse(bidderToken);
            }

            @Override
            public void onBidderTokenFailedToLoad(String reason) {
                responseListener.onError(reason, null);
            }
        });
    }

    /**
     * Filled only by initialize, and stays null until an array with at least two entries is
     * passed.
     */
    public String appId;

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getAdapterFullVersion() {
        return "6.0.0.a39";
    }

    @Override
    public String getAdapterVersion() {
        // Matches the suffix of getAdapterFullVersion.
        return ".a39";
    }

    @Override
    public String getMinSdkVersion() {
        return "2.8.5";
    }
}

/*
 * Wraps the Yandex Mobile Ads interstitial and rewarded ads for the full-screen base class and
 * accepts a bidding token and price from it. Each load method builds a loader and a request; when
 * a non-empty token was set earlier through setBiddingLoadToken, the request carries it as bidding
 * data. The load listener stores the loaded ad in a field before reporting ready or failure to the
 * base class. The show methods use that field, so they need a successful load first, and the
 * destroy methods detach the listener and drop the reference. The price is kept as one hundredth
 * of the value set and scaled back by the response item's BidScore when read.
 */
package prinerel.sdk.networkadapter;

import prinerel.sdk.base.PrineRel;
import prinerel.sdk.base.PrineRelLog;
import prinerel.sdk.interfaces.PrineRelBiddingInterface;
import prinerel.sdk.interfaces.PrineRelFullScreenInterface;
import prinerel.sdk.listener.PrineRelBiddingListener;
import prinerel.sdk.model.S2SBidItem;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

public class PrineRelYandexFullScreenAdapter extends PrineRelFullScreenInterface implements PrineRelBiddingInterface {
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;
    /**
     * Bidding token, written only by setBiddingLoadToken; when null or empty, both load methods
     * send a request without bidding data.
     */
    private String adm = null;
    /**
     * Holds one hundredth of the price passed to setBiddingPrice, and getBiddingPrice scales it
     * back up.
     */
    private double bidPrice = 0;

    @Override
    protected void loadInterstitial() {
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(PrineRel.getInstance().getContext());
        interstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                // The ad is stored before ready is reported, so a show that follows finds
                // mInterstitialAd set.
                onAmrReady();
            }

            @Override
            public void onAdFailedToLoad(final AdRequestError adRequestError) {
                // A null error is reported with code -1 and an empty description after the prefix.
                onAmrFail(mBannerResponseItem, adRequestError == null ? -1 : adRequestError.getCode(), "onInterstitialFailedToLoad: " + (adRequestError == null ? "" : adRequestError.getDescription()));
            }
        });
        // Default request, replaced below when a bidding token is present.
        AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(mBannerResponseItem.AdSpaceId)
                .setParameters(PrineRelYandexAdRequestProvider.getAdRequestParameters())
                .build();

        // The null check comes before length(), and an empty token is treated the same as no
        // token.
        if (adm != null && adm.length() > 0) {
            PrineRelLog.i("Yandex interstitial load with adm(signaldata) : " + adm);
            adRequestConfiguration = new AdRequestConfiguration.Builder(mBannerResponseItem.AdSpaceId)
                    .setParameters(PrineRelYandexAdRequestProvider.getAdRequestParameters())
                    .setBiddingData(adm)
                    .build();
        }
        interstitialAdLoader.loadAd(adRequestConfiguration);
    }

    @Override
    protected void showInterstitial() {
        // The event listener is attached at show time, and mInterstitialAd is assigned only in
        // onAdLoaded, so this must follow a successful load.
        mInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {
            @Override
            public void onAdFailedToShow(AdError adError) {
                onAmrFailToShow(mBannerResponseItem, adError.getDescription());
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdDismissed() {
                onAmrDismiss();
            }

            @Override
            public void onAdClicked() {
                onAmrClick();
            }

            @Override
            public void onAdImpression(ImpressionData impressionData) {
                // Impressions come from this callback; onAdShown reports nothing.
                onAdNetworkImpression();
            }
        });

        mInterstitialAd.show(PrineRel.getInstance().getActivity());
    }

    @Override
    protected void destroyInterstitial() {
        // Detaching the listener first stops later callbacks from this ad from reaching the base
        // class; there is no null check, so a loaded ad is required.
        mInterstitialAd.setAdEventListener(null);
        mInterstitialAd = null;
    }

    @Override
    protected void loadVideo() {
        final RewardedAdLoader rewardedAdLoader = new RewardedAdLoader(PrineRel.getInstance().getContext());
        rewardedAdLoader.setAdLoadListener(new RewardedAdLoadListener() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                onAmrReady();
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                PrineRelLog.e("Yandex onAdFailedToLoad : " + adRequestError);
                onAmrFail(mBannerResponseItem, adRequestError == null ? -1 : adRequestError.getCode(), "onAdFailedToLoad: " + (adRequestError == null ? "" : adRequestError.getDescription()));
            }
        });

        AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(mBannerResponseItem.AdSpaceId)
                .setParameters(PrineRelYandexAdRequestProvider.getAdRequestParameters())
                .build();

        if (adm != null && adm.length() > 0) {
            PrineRelLog.i("Yandex video load with adm(signaldata) : " + adm);
            adRequestConfiguration = new AdRequestConfiguration.Builder(mBannerResponseItem.AdSpaceId)
                    .setParameters(PrineRelYandexAdRequestProvider.getAdRequestParameters())
                    .setBiddingData(adm)
                    .build();
        }
        rewardedAdLoader.loadAd(adRequestConfiguration);
    }

    @Override
    protected void showVideo() {
        mRewardedAd.setAdEventListener(new RewardedAdEventListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdDismissed() {
                onAmrDismiss();
            }

            @Override
            public void onAdClicked() {
                onAmrClick();
            }

            @Override
            public void onAdImpression(ImpressionData impressionData) {
                onAdNetworkImpression();

            }

            @Override
            public void onRewarded(Reward reward) {
                // The reward callback becomes onAmrComplete; the Reward object is not passed on.
                onAmrComplete();
            }

            @Override
            public void onAdFailedToShow(AdError adError) {
                // Unlike the interstitial path, the whole AdError's toString() is reported, not
                // just its description.
                onAmrFailToShow(mBannerResponseItem, adError.toString());
            }
        });
        mRewardedAd.show(PrineRel.getInstance().getActivity());
    }

    @Override
    protected void destroyVideo() {
        mRewardedAd.setAdEventListener(null);
        mRewardedAd = null;
    }

    @Override
    public String getBiddingLoadToken() {
        return adm;
    }

    @Override
    public void setBiddingPrice(double biddingPrice) {
        // Example: 250 is stored as 2.5, and 0 stays 0.
        bidPrice = (biddingPrice == 0 ? 0 : biddingPrice / 100.0);
    }

    @Override
    public double getBiddingPrice() {
        // Example: a stored 2.5 with BidScore 80 gives 200; with no response item the factor is
        // 100, giving back the original 250.
        return bidPrice * (mBannerResponseItem == null ? 100 : mBannerResponseItem.BidScore);
    }

    @Override
    public void setBiddingLoadToken(String biddingLoadToken) {
        this.adm = biddingLoadToken;
    }

    /**
     * Server-to-server data is ignored, and getS2SNetworkData always returns null.
     */
    @Override
    public void setS2SNetworksData(S2SBidItem s2SNetworksData) {
    }

    @Override
    public S2SBidItem getS2SNetworkData() {
        return null;
    }

    /**
     * Win and loss notices and bid() do nothing; the only token the loads use is the one given to
     * setBiddingLoadToken.
     */
    @Override
    public void sendWinNotice(double price) {

    }

    @Override
    public void sendLossNotice(double price, int nBidder) {

    }

    @Override
    public void bid(PrineRelBiddingListener prineRelBiddingListener) {

    }

}

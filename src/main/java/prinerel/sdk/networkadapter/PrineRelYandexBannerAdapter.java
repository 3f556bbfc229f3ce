/*
 * Loads Yandex banner and native ads for a PrineRel placement and turns them into views for the
 * SDK. Each load method builds a request, adding bidding data when a token has been set through
 * setBiddingLoadToken, and starts an asynchronous load. On success the loaded object is stored in
 * the inherited mAd field and onAmrReady is called, so getBannerAdView and getNativeAdView only
 * yield an ad after that callback. The bid price is stored divided by 100 and scaled by BidScore
 * when read, and getAdInfo turns native assets into a JSON string.
 */
package prinerel.sdk.networkadapter;

import prinerel.sdk.PrineRelViewBinder;
import prinerel.sdk.base.PrineRel;
import prinerel.sdk.base.PrineRelLog;
import prinerel.sdk.base.PrineRelUtil;
import prinerel.sdk.interfaces.PrineRelBannerInterface;
import prinerel.sdk.interfaces.PrineRelBiddingInterface;
import prinerel.sdk.listener.PrineRelBiddingListener;
import prinerel.sdk.model.S2SBidItem;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import java.lang.ref.WeakReference;

/**
 * mAd and mBannerResponseItem are not declared here, so they come from PrineRelBannerInterface;
 * every method below reads or writes them.
 */
public class PrineRelYandexBannerAdapter extends PrineRelBannerInterface implements PrineRelBiddingInterface {

    @Override
    protected boolean loadBanner(WeakReference<Activity> activity) {
        final BannerAdView mAdView = new BannerAdView(PrineRel.getInstance().getContext());
        mAdView.setAdUnitId(mBannerResponseItem.AdSpaceId);
        // Zone size picks the sticky banner width: 250 gives width 300 and 50 gives width 320. Any
        // other size returns false before a view listener is set or a load starts.
        if (mBannerResponseItem.ZoneSize == 250) {
            mAdView.setAdSize(BannerAdSize.stickySize(PrineRel.getInstance().getContext(), 300));
        } else if (mBannerResponseItem.ZoneSize == 50) {
            mAdView.setAdSize(BannerAdSize.stickySize(PrineRel.getInstance().getContext(), 320));
        } else {
            PrineRelLog.e("Yandex doesn't support 320x90 sized banner");
            return false;
        }

        // Starts as a plain request; it is replaced only when the bidding token is non-null and
        // non-empty, so a null or "" token loads without bidding data.
        AdRequest adRequest = new AdRequest.Builder().setParameters(PrineRelYandexAdRequestProvider.getAdRequestParameters()).build();
        if (this.adm != null && this.adm.length() > 0) {
            PrineRelLog.i("Yandex banner ad is loading with adm(bidID) : " + this.adm);
            adRequest = new AdRequest.Builder().setParameters(PrineRelYandexAdRequestProvider.getAdRequestParameters()).setBiddingData(this.adm).build();
        }
        mAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // mAd is set only here, so before this callback getBannerAdView returns null and
                // destroyBanner does nothing.
                mAd = mAdView;
                onAmrReady();
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                // A null error is reported with code -1 and the text "onAdFailedToLoad: " followed
                // by an empty description.
                onAmrFail(mBannerResponseItem, adRequestError == null ? -1 : adRequestError.getCode(), "onAdFailedToLoad: " + (adRequestError == null ? "" : adRequestError.getDescription()));
            }

            @Override
            public void onAdClicked() {
                onAmrClick();
            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }

            @Override
            public void onImpression(ImpressionData impressionData) {
                onAdNetworkImpression();
            }
        });

        // The load is asynchronous; true only means the request was sent, and the result arrives
        // through the listener above.
        mAdView.loadAd(adRequest);
        return true;
    }

    @Override
    protected View getBannerAdView(WeakReference<Activity> activity) {
        // Cast to View, which holds only when mAd came from loadBanner; before a successful load
        // this returns null.
        return (View) this.mAd;
    }

    @Override
    protected void destroyBanner() {
        // The null check skips destroy when no banner has loaded yet.
        if (this.mAd != null)
            ((BannerAdView) this.mAd).destroy();
    }

    @Override
    protected boolean loadNative(WeakReference<Activity> activity) {
        // Native ads load only for zone size 250; any other size returns false without creating a
        // loader.
        if (mBannerResponseItem.ZoneSize != 250) {
            PrineRelLog.w("Only MEDIUM_RECTANGLE (250) zone size is supported for YANDEX ..!");
            return false;
        }


        // Creating a NativeAdLoader instance.
        NativeAdLoader nativeAdLoader = new NativeAdLoader(PrineRel.getInstance().getContext());
        // Setting an ad load listener.
        nativeAdLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                // Stores the NativeAd so getNativeAdView and getAdInfo can cast mAd to NativeAd.
                mAd = nativeAd;
                onAmrReady();
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                onAmrFail(mBannerResponseItem, adRequestError.getCode(), adRequestError.getDescription());
            }
        });

        // Creating an ad request and setting custom targeting parameters.
        NativeAdRequestConfiguration nativeAdRequestConfiguration = new NativeAdRequestConfiguration.Builder(mBannerResponseItem.AdSpaceId).setParameters(PrineRelYandexAdRequestProvider.getAdRequestParameters())
                .build();

        // Same token rule as the banner path: a non-empty token rebuilds the configuration with
        // bidding data.
        if (this.adm != null && this.adm.length() > 0) {
            PrineRelLog.i("Yandex native ads is loading with adm(bidID) : " + this.adm);
            nativeAdRequestConfiguration = new NativeAdRequestConfiguration.Builder(mBannerResponseItem.AdSpaceId).setBiddingData(this.adm).setParameters(PrineRelYandexAdRequestProvider.getAdRequestParameters())
                    .build();
        }

        // Loading an ad.
        nativeAdLoader.loadAd(nativeAdRequestConfiguration);

        return true;
    }

    @Override
    protected View getNativeAdView(LayoutInflater inflater, PrineRelViewBinder binder, WeakReference<Activity> activity, ViewGroup convertView) {

        // Inflated with attachToRoot false, so convertView is used only for layout params and is
        // not changed.
        final View newView = inflater.inflate(binder.layoutId, convertView, false);

        NativeAdView nativeAdView = new NativeAdView(PrineRel.getInstance().getContext());

        // Both the main image and warning views must exist, because the image is swapped for a
        // MediaView and the warning is hidden later; without either, null is returned before
        // anything is bound.
        View mainImageView = newView.findViewById(binder.mainImageId);
        View warningImageView = newView.findViewById(binder.warningId);
        if (mainImageView == null || warningImageView == null) {
            PrineRelLog.e("YANDEX mainImage or domain view is null");
            return null;
        }
        // The inflated layout becomes a child of nativeAdView, the container that the
        // NativeAdViewBinder builders below are given.
        nativeAdView.addView(newView);

        ((NativeAd) this.mAd).setNativeAdEventListener(new NativeAdEventListener() {
            @Override
            public void onAdClicked() {
                onAmrClick();
            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }

            @Override
            public void onImpression(ImpressionData impressionData) {
                onAdNetworkImpression();
            }
        });

        ViewGroup.LayoutParams params = mainImageView.getLayoutParams();
        // Only a size with one positive side and one non-positive side is changed, since
        // match_parent and wrap_content are negative. Example: height 100 with width -1 gives
        // width 100*191/100 = 191; width 382 with height -2 gives height 382*100/191 = 200.
        if (PrineRel.getInstance().getConfiguration().adjustNativeAdsRatio()) {
            // Keep the media view at a 1.91:1 aspect ratio
            if (params.height > 0 && params.width <= 0) {
                params.width = params.height * 191 / 100;
            } else if (params.height <= 0 && params.width > 0) {
                params.height = params.width * 100 / 191;
            }
        }
        // The image view is replaced by a MediaView at the same index with the same layout params.
        MediaView mediaView = new MediaView(mainImageView.getContext());
        ViewGroup parent = (ViewGroup) mainImageView.getParent();
        int indx = parent.indexOfChild(mainImageView);
        ((ViewGroup) mainImageView.getParent()).addView(mediaView, indx, params);
        ((ViewGroup) mainImageView.getParent()).removeView(mainImageView);


        // Reusing the image view's id lets the binders find the MediaView through
        // findViewById(binder.mainImageId) and cast it to MediaView.
        mediaView.setId(binder.mainImageId);
        // Any exception here, such as the warning view having no parent, is printed and ignored so
        // rendering goes on.
        try {
            ((ViewGroup) warningImageView.getParent()).setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // nativeAdView is attached to the activity's decor view while binding and taken off again
        // afterwards; activity.get() must not be null here.
        ViewGroup views = (ViewGroup) activity.get().getWindow().getDecorView();
        views.addView(nativeAdView);

        // A non-empty warning asset sends the warning text to the textId view and leaves the body
        // unbound; otherwise textId shows the body and the warning view is set to null. Both
        // branches hide the warningId view.
        if (((NativeAd) mAd).getAdAssets().getWarning() != null && ((NativeAd) mAd).getAdAssets().getWarning().length() >= 1) {
            NativeAdViewBinder v = new NativeAdViewBinder.Builder(nativeAdView)
                    .setCallToActionView((TextView) newView.findViewById(binder.callToActionId))
                    .setIconView((ImageView) newView.findViewById(binder.iconImageId))
                    .setMediaView((MediaView) newView.findViewById(binder.mainImageId))
                    .setTitleView((TextView) newView.findViewById(binder.titleId))
                    .setSponsoredView((TextView) newView.findViewById(binder.attributionId))
                    .setFeedbackView((ImageView) newView.findViewById(binder.privacyIconId))
                    .setDomainView((TextView) newView.findViewById(binder.domainId))
                    .setPriceView((TextView) newView.findViewById(binder.priceId))
                    .setWarningView((TextView) newView.findViewById(binder.textId))
                    .build();
            newView.findViewById(binder.warningId).setVisibility(View.GONE);

            // If binding throws NativeAdException, nativeAdView is taken off the decor view and
            // null is returned.
            try {
                ((NativeAd) this.mAd).bindNativeAd(v);
                nativeAdView.setVisibility(View.VISIBLE);
            } catch (NativeAdException e) {
                e.printStackTrace();
                PrineRelLog.e("YANDEX native view has an exception..!");
                try {
                    views.removeView(nativeAdView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }
        } else {
            NativeAdViewBinder v = new NativeAdViewBinder.Builder(nativeAdView)
                    .setBodyView((TextView) newView.findViewById(binder.textId))
                    .setCallToActionView((TextView) newView.findViewById(binder.callToActionId))
                    .setIconView((ImageView) newView.findViewById(binder.iconImageId))
                    .setMediaView((MediaView) newView.findViewById(binder.mainImageId))
                    .setTitleView((TextView) newView.findViewById(binder.titleId))
                    .setSponsoredView((TextView) newView.findViewById(binder.attributionId))
                    .setFeedbackView((ImageView) newView.findViewById(binder.privacyIconId))
                    .setDomainView((TextView) newView.findViewById(binder.domainId))
                    .setPriceView((TextView) newView.findViewById(binder.priceId))
                    .setWarningView(null)
                    .build();
            newView.findViewById(binder.warningId).setVisibility(View.GONE);

            try {
                ((NativeAd) this.mAd).bindNativeAd(v);
                nativeAdView.setVisibility(View.VISIBLE);
            } catch (NativeAdException e) {
                e.printStackTrace();
                PrineRelLog.e("YANDEX native view has an exception..!");
                try {
                    views.removeView(nativeAdView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }
        }

        // After a successful bind the container is taken off the decor view; newView, still a
        // child of nativeAdView, is what gets returned.
        views.removeView(nativeAdView);

        newView.setVisibility(View.VISIBLE);

        return newView;
    }

    @Override
    protected void destroyNative() {
        super.destroyNative();
    }

    /**
     * Bidding token given by setBiddingLoadToken and read by both load methods when they build a
     * request.
     */
    private String adm;

    @Override
    public String getBiddingLoadToken() {
        return this.adm;
    }

    @Override
    public void bid(PrineRelBiddingListener listener) {

    }

    @Override
    public void setBiddingLoadToken(String adm) {
        this.adm = adm;
    }

    private double bidPrice;

    @Override
    public void setBiddingPrice(double bidPrice) {
        // Stored divided by 100, with zero kept as 0.0. Example: 250 is stored as 2.5.
        this.bidPrice = bidPrice == 0.0 ? 0.0 : (bidPrice / 100);
    }

    @Override
    public double getBiddingPrice() {
        // Scales the stored value back up. With no response item the factor is 100, so 2.5 returns
        // 250; with a BidScore of 90 it returns 225.
        return this.bidPrice * (this.mBannerResponseItem == null ? 100 : this.mBannerResponseItem.BidScore);
    }

    @Override
    public S2SBidItem getS2SNetworkData() {
        return null;
    }

    @Override
    public void setS2SNetworksData(S2SBidItem item) {
    }

    @Override
    public void sendWinNotice(double wp) {

    }

    @Override
    public void sendLossNotice(double wp, int i) {

    }

    @Override
    public String getAdInfo() {
        // Empty string when nothing has loaded; a loaded banner also reaches the final return and
        // gives "".
        if (mAd == null)
            return "";

        if (mAd instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) mAd;
            // Advertiser, title, body and call-to-action text pass through escapeJSONString;
            // network, placement, ad type, domain and the icon and image values are inserted as
            // they are, and a missing icon or image becomes "".
            String psonString = String.format("{\"Network\":\"%s\",\"Placement\":\"%s\",\"Advertiser\":\"%s\",\"AdId\":\"%s\",\"Title\":\"%s\",\"Body\":\"%s\",\"Icon\":\"%s\",\"Image\":\"%s\",\"CTAText\":\"%s\",\"CTAUrl\":\"%s\"}",
                    mBannerResponseItem.Network, mBannerResponseItem.PlacementId, PrineRelUtil.escapeJSONString(nativeAd.getAdAssets().getSponsored()),
                    nativeAd.getAdType().getValue(),
                    PrineRelUtil.escapeJSONString(nativeAd.getAdAssets().getTitle()),
                    PrineRelUtil.escapeJSONString(nativeAd.getAdAssets().getBody()),
                    nativeAd.getAdAssets().getIcon() != null ? nativeAd.getAdAssets().getIcon().a() : "",
                    nativeAd.getAdAssets().getImage() != null ? nativeAd.getAdAssets().getImage().a() : "",
                    PrineRelUtil.escapeJSONString(nativeAd.getAdAssets().getCallToAction()),
                    nativeAd.getAdAssets().getDomain());
            return psonString;
        }
        return "";
    }
}

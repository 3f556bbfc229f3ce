// Stand-in for the AppLovin MAX SDK (the app only implements its rewarded-ad listener and never loads an ad):
// a type named by MaxRewardedAdListener.
package com.applovin.mediation;

public interface MaxAd {
}

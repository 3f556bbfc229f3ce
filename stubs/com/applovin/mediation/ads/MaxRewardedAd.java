// Stand-in for the AppLovin MAX SDK: KycActivity only declares a field of this type and never uses it.
package com.applovin.mediation.ads;

public class MaxRewardedAd {
    private MaxRewardedAd() {
    }
}

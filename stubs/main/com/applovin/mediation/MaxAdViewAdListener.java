// Stand-in for the ad SDK's MaxAdViewAdListener (the ad SDK is not served; ads are not rebuilt):
// hears of a banner's or an interstitial's events.
package com.applovin.mediation;

public interface MaxAdViewAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdDisplayFailed(MaxAd ad, MaxError error);

    void onAdCollapsed(MaxAd ad);

    void onAdExpanded(MaxAd ad);
}

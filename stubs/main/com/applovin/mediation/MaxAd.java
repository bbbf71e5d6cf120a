// Stand-in for the ad SDK's MaxAd (the ad SDK is not served; ads are not rebuilt): a loaded ad.
package com.applovin.mediation;

public interface MaxAd {
}

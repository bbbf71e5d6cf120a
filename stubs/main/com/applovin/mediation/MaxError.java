// Stand-in for the ad SDK's MaxError (the ad SDK is not served; ads are not rebuilt): why an ad failed.
package com.applovin.mediation;

public interface MaxError {
}

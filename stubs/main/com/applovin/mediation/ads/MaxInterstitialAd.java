// Stand-in for the ad SDK's interstitial (the ad SDK is not served; ads are not rebuilt): a load
// always succeeds with a blank ad, which is ready once the listener has heard of it on the main
// thread; showing it uses it up.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxInterstitialAd {

    private final MaxAd blankAd = new MaxAd() {
    };
    private MaxAdViewAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(blankAd);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (ready) {
            ready = false;
            if (listener != null) {
                listener.onAdDisplayed(blankAd);
            }
        }
    }
}

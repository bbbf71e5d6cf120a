// Stand-in for the ad SDK's banner view (the ad SDK is not served; ads are not rebuilt): a load
// always succeeds with a blank ad, and the listener hears of it later on the main thread.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {

    private MaxAdViewAdListener listener;

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final MaxAd blankAd = new MaxAd() {
        };
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(blankAd);
            }
        });
    }

    /** A blank ad has nothing to refresh. */
    public void startAutoRefresh() {
    }

    /** Ends the view's ads: a load still under way reports to no one. */
    public void destroy() {
        listener = null;
    }
}

package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * Stand-in for Google Mobile Ads' Ad Manager banner view (play-services-ads is not served here).
 * It shows nothing. A load answers on the main thread: "no fill" (code 3) to onAdFailedToLoad, or,
 * while a test sets {@link MobileAds#testFill}, onAdLoaded and then onAdImpression.
 */
public class AdManagerAdView extends ViewGroup {
    private AdListener adListener;
    private boolean destroyed;

    public AdManagerAdView(Context context) {
        super(context);
    }

    /**
     * The size and unit id are ignored here.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    /**
     * Unlike Google Mobile Ads, no request is made: the answer is posted, and dropped if destroy
     * came first or no listener is set.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (destroyed || listener == null) {
                    return;
                }
                if (MobileAds.testFill) {
                    listener.onAdLoaded();
                    listener.onAdImpression();
                } else {
                    listener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads", null, null));
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}

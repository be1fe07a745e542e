/*
 * Declares the banner ad contract: startWithSize begins loading, refresh reloads, and stopTimer
 * and cancel halt reloads. BannerListener receives the results, and BannerAdFactory builds a
 * BannerAdImpl for the banner placement.
 */
package ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import ads.banner.impl.BannerAdImpl;
import ads.base.AdLifecycle;

public interface BannerAd extends AdLifecycle {

     void refresh();

     void stopTimer();

     void cancel();

     void startWithSize(BannerSize size);

    public interface BannerListener {

         void onAdReady();

         void onAdClicked();

         void onAdFailed(String msg);

         void onAdImpl();

         void onAdImpression();

        void onAdClosed();

    }

    public static class BannerAdFactory {


        public BannerAd create(Activity activity, FrameLayout container, BannerListener listener) {
            return new BannerAdImpl(activity, container, listener, "banner");
        }
    }


}

/*
 * Contract for interstitial ads: load plus the AdDisplay members, a listener for request, load,
 * display, click and close events, and a factory that returns an InteractionLoader built for the
 * "interaction" placement.
 */
package app.interaction;

import android.app.Activity;

import ads.base.AdDisplay;

import app.interaction.loader.InteractionLoader;

/**
 * 插屏返回广告接口
 */
public interface InteractionAd extends AdDisplay {


    /**
     * 插屏前 广告回调接口
     */
    interface InteractionListener {

        void onAdRequested(String adType);

        void onAdLoaded();

        void onAdFailed(String errorMsg);

        void onAdImpl();//展示

        void onAdClicked();//点击

        void onAdClosed();

        void onAdImpression();

    }

    void load();

    class InteractionAdFactory {

        /**
         * 创建后返回插屏广告
         *
         * @param activity 当前Activity
         * @param listener 插屏广告回调接口
         */
        public InteractionAd create(Activity activity, InteractionListener listener) {
            return new InteractionLoader(activity, listener, "interaction");
        }
    }
}

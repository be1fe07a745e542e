/*
 * Owns one static interstitial ad created in init and passes some of its events on to a single app
 * listener. When no ad exists, each public load or show method reports a fixed failure message
 * through adListener.onAdRequested, which reaches the app listener's onAdShowFailed. setListener
 * must be called before any of these calls or events, because the forwarding callbacks call the
 * listener without a null check.
 */
package com.bridador.cn.bridador.monetize;

import android.app.Activity;

import app.ads.core.AdsBootstrap;
import app.interaction.InteractionAd;
import app.interaction.cache.InteractionCacheManager;
import app.config.ConfigManager;
import app.util.log.Logger;

public class InteractionAdManager {
    /**
     * Static, so it is shared by every caller; release sets it to null and the guard branches then
     * fire until init runs again.
     */
    private static InteractionAd interactionAd;
    private static InteractionCacheManager cacheManager;
    private static InteractionAdManager instance;
    private InteractionListener listener;

    /**
     * Only the closed, requested, failed and onAdImpl events reach the app listener; impression,
     * click and loaded are only logged.
     */
    private InteractionAd.InteractionListener adListener = new InteractionAd.InteractionListener() {
        @Override
        public void onAdImpression() {
            Logger.d("InteractionLoaderManager", "Interaction onAdLoaded()");
        }

        @Override
        public void onAdClicked() {
            Logger.d("InteractionLoaderManager", "Interaction onAdClick()");
        }

        @Override
        public void onAdClosed() {
            Logger.d("InteractionLoaderManager", "Interaction onAdClickClose()");
            listener.onAdClosed();
        }

        // The manager's own guards also call this when no ad exists, so their error text reaches
        // the app listener through onAdShowFailed.
        @Override
        public void onAdRequested(String error) {
            Logger.d("InteractionLoaderManager", "Interaction onAdShowFailed()");
            listener.onAdShowFailed(error);
        }

        @Override
        public void onAdFailed(String error) {
            // A load failure is surfaced through the same onAdShowFailed as a show failure, so the
            // app listener cannot tell the two apart.
            Logger.d("InteractionLoaderManager", "Interaction onAdloadFailed()");
            listener.onAdShowFailed(error);
        }

        @Override
        public void onAdLoaded() {
            Logger.d("InteractionLoaderManager", "Interaction onAdRequest()");
        }

        @Override
        public void onAdImpl() {
            Logger.d("InteractionLoaderManager", "Interaction onAdImpl()");
            // onAdImpl is the one event that the app listener receives as onAdShown.
            listener.onAdShown();
        }
    };

    public static InteractionAdManager getInstance() {
        if (instance == null) {
            synchronized (InteractionAdManager.class) {
                if (instance == null) {
                    instance = new InteractionAdManager();
                }
            }
        }
        return instance;
    }

    public void setListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void loadAd(){
        if (interactionAd == null){
            // Without an ad nothing is loaded; the failure message goes through onAdRequested to
            // the app listener instead.
            adListener.onAdRequested("加载失败");
            return;
        }
        interactionAd.load();
    }

    public void showAd(){
        if (interactionAd == null){
            adListener.onAdRequested("加载失败");
            return;
        }
        interactionAd.hide();
    }

    public void loadAndShowAd(){
        if (interactionAd == null){
            adListener.onAdRequested("加载失败");
            return;
        }
        interactionAd.pause();
    }

    public void init(Activity context){
        // The ad is built with adListener, so all its events pass through the forwarding callbacks
        // above.
        interactionAd = AdsBootstrap.createInterstitial(context, adListener);
        cacheManager = InteractionCacheManager.getInstance("interaction");
        String loadMode = ConfigManager.getInstance(context).getString("InteractionLoadMode");
        // The cache manager is initialised with the application context for every mode except "1":
        // a mode of "0" initialises it, while "1" skips it.
        if (!loadMode.equals("1")){
            cacheManager.init(context.getApplication());
        }
    }

    public void preloadAd(){
        if (interactionAd == null){
            adListener.onAdRequested("加载失败");
            return;
        }
        interactionAd.show();
    }

    public InteractionAd getAd(){
        return interactionAd;
    }

    public void release(){
        if (interactionAd != null){
            interactionAd = null;
        }
    }

    public interface InteractionListener {
        void onAdClosed();

        void onAdShowFailed(String error);

        void onAdShown();
    }
}

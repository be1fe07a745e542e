/*
 * Starts the Google Mobile Ads SDK with a global request configuration and offers factory
 * shortcuts for interstitial and banner ads. initialize sets child-directed treatment and a G
 * content rating before calling MobileAds.initialize, so the settings apply to ad requests made
 * afterwards. When start-up completes, it logs each adapter's status. The create methods build a
 * new factory on each call and return what it produces.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

import app.util.log.Logger;
import ads.banner.BannerAd;
import app.interaction.InteractionAd;

public class AdsBootstrap {
    public static void initialize(Context context) {
        // Starts from the current global configuration, so settings not changed here are kept.
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        // 1 is the SDK's RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE value.
        builder.setTagForChildDirectedTreatment(1);
        builder.setMaxAdContentRating("G");
        RequestConfiguration requestConfiguration = builder.build();
        // 设置 RequestConfiguration 全局默认值
        MobileAds.setRequestConfiguration(requestConfiguration);
        // Passes the application context instead of the given one. The callback only logs each
        // adapter's name, description and latency.
        MobileAds.initialize(context.getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Logger.e(
                            "BTAdsSdk ", String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass,
                                    status.getDescription(),
                                    status.getLatency()));
                }
            }
        });
    }
	
    public static InteractionAd createInterstitial(Activity activity, InteractionAd.InteractionListener listener) {
        // Each call makes a fresh factory and passes the activity and listener to its create
        // method.
        InteractionAd.InteractionAdFactory factory = new InteractionAd.InteractionAdFactory();
        return factory.create(activity, listener);
    }

    public static BannerAd createBanner(Activity activity, FrameLayout container, BannerAd.BannerListener listener) {
        // Same pattern as createInterstitial, with the container passed through as well.
        BannerAd.BannerAdFactory factory = new BannerAd.BannerAdFactory();
        return factory.create(activity, container, listener);
    }
}

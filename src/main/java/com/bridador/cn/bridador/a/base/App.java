/*
 * Sets up the app process, and only the main process goes past the name check in onCreate. There,
 * initSdks configures device flags, analytics, tracking, the database, one shared HTTP client, the
 * online config, first-open records and ads, and lifecycle callbacks then record live activities
 * in a static list. The static adsEnabled flag is fixed once from shouldEnableAds. It selects test
 * mode or the config request, and it selects which ad SDK initAds starts. Font scale is reset to 1
 * in getResources and onConfigurationChanged.
 */
package com.bridador.cn.bridador.a.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bridador.cn.bridador.config.AppConfig;
import com.bridador.cn.bridador.a.data.DBManager;
import com.bridador.cn.bridador.monetize.BillingManager;
import com.bridador.cn.bridador.app.utils.ReportUtils;
import com.bridador.cn.bridador.app.utils.ScreenMatchUtil;
import com.bridador.cn.bridador.app.utils.SettingsUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.garsavik.db.DBConfig;

import app.core.AppContext;
import app.config.ConfigManager;
import app.config.ServerUrls;
import app.util.DeviceUtil;
import http.RetryInterceptor;
import app.util.log.Logger;
import sharedpreferences.SpUtils;
import app.ads.core.AdsBootstrap;
import app.analytics.AnalyticsUtil;
import app.net.request.core.RequestFactory;
import core.track.sdk.event.manager.TrackManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class App extends Application {

    /**
     * Set in initSdks from shouldEnableAds; it stays false in processes other than the main one,
     * since initSdks never runs there.
     */
    public static boolean adsEnabled;

    /**
     * Holds each activity from onActivityCreated until onActivityDestroyed, in creation order; it
     * is filled only in the main process, where the callbacks are registered.
     */
    public static List<Activity> activityStack = new ArrayList<>();
    /**
     * The list is not cleared here; each entry leaves later, when that activity's destroy callback
     * fires.
     */
    public static void finishAllActivities(){
        for (int i = 0;i<activityStack.size();++i){
            activityStack.get(i).finish();
        }
    }

    public static boolean isActivityOpen(String className) {
        for (int i = 0;i<activityStack.size();++i){
            String name = activityStack.get(i).getClass().getName();
            // Compares against the fully qualified name from getName, so a simple name such as
            // "MainActivity" never matches.
            if (className.equals(name)){
                return true;
            }
        }
        return false;
    }

    private void initAds() {
        // Any VIP status other than 0 skips every ad SDK; only status 0 goes on to set up ads.
        if (BillingManager.getInstance().queryVipStatus(getApplicationContext()) != 0) {
            return;
        }
        if (adsEnabled) {
            RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration();
            // Builds on the current request configuration so its earlier settings are kept, then
            // adds the child-directed flag, the listed test devices and a maximum content rating
            // of G.
            MobileAds.setRequestConfiguration(requestConfiguration
                    .toBuilder()
                    .setTagForChildDirectedTreatment(1)
                    .setTestDeviceIds(Arrays.asList("17FDCABC8394D75B9B459BFE9FDE5A0E", "F605CB9A3075EB0B85C16CB47C0B4B8E", "0448EDDC227444BB14C784BB67387E44", "B8AA6BBA1C3D585ED26404CFC4785E66"))
                    .setMaxAdContentRating("G")
                    .build());
            MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                    Logger.d("BTAdsSdk", "google init status" + initializationStatus.toString());
                }
            });
        } else {
            // When adsEnabled is false, AdsBootstrap starts instead of MobileAds, so one of the
            // two is set up per launch and neither for VIP users.
            AdsBootstrap.initialize(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs as soon as the base context is attached, before onCreate, so classes in secondary
        // dex files can load.
        MultiDex.install(this);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A font scale other than 1, e.g. 1.3 from system settings, is replaced by a default
        // Configuration, so text sizes ignore the user's font setting.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    protected void setServerUrls() {
        ServerUrls.cdnUrl = "http://media-host.example";
        ServerUrls.apiUrl = "https://res.media-host.example/cfg";
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            Resources res = getResources();
            Configuration newConfigs = new Configuration();
            newConfigs.setToDefaults();
            res.updateConfiguration(newConfigs, res.getDisplayMetrics());
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String processName = DeviceUtil.getProcessName(this, android.os.Process.myPid());
        // Any process whose name differs from the package name skips all SDK setup and activity
        // tracking, and so does a process whose name cannot be read.
        if (processName == null || !processName.equalsIgnoreCase(getPackageName())) {
            return;
        }

        initSdks();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }
            @Override
            public void onActivityPaused(Activity activity) {}
            @Override
            public void onActivityResumed(Activity activity) {}
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override
            public void onActivityStarted(Activity activity) {}
            @Override
            public void onActivityStopped(Activity activity) {}
        });
    }

    protected boolean shouldEnableAds() {
        return false;
    }

    public void initSdks() {
        AppConfig.isPad = DeviceUtil.isLargeScreen(this);
        DeviceUtil.detectStorageOverflow(this);

        AppContext.init(this);
        ARouter.init(this);
        AnalyticsUtil.init(this, "google");
        TrackManager.prepare();
        TrackManager.init(this);
        // Subclasses turn ads on by overriding shouldEnableAds(); the test mode, the config request
        // and initAds below read the value set here.
        adsEnabled = shouldEnableAds();
        if (adsEnabled) {
            TrackManager.enableTestMode();
        }
        setServerUrls();

        // The ads flag is read again from shouldEnableAds rather than from adsEnabled; both give
        // the same value unless an override changes its answer.
        DBConfig.init(this, "cnbabytiger_zh.db", shouldEnableAds());
        DBManager.getInstance(this).clearUserBehaviorBean();

        // One client serves requests made through RequestFactory, with 2.5 s each for connect,
        // read and write and a RetryInterceptor built with 3.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(2500, TimeUnit.MILLISECONDS)
                .readTimeout(2500, TimeUnit.MILLISECONDS)
                .writeTimeout(2500, TimeUnit.MILLISECONDS)
                .addInterceptor(new RetryInterceptor(3))
                .build();
        Logger.d("OKHTTP_APPLICATION", okHttpClient.hashCode() + "");
        RequestFactory.setOkHttpClient(okHttpClient);
        ScreenMatchUtil.init(this);

        ConfigManager.setConfigSuffix("v101");

        if (!adsEnabled) {
            // One Bundle is shared by both callbacks; each callback adds reqTimeDiff, reqCode and
            // reqState to the country and network keys set here.
            final Bundle params = new Bundle();
            params.putString("reqCountry", ReportUtils.getCountry(this));
            params.putString("netType", "t" + DeviceUtil.getNetworkType(this));
            final long startTime = System.currentTimeMillis();
            ConfigManager.getInstance(this).updateOnlineConfig(this, new ConfigManager.ConfigListener() {
                @Override
                public void onSuccess() {
                    final long endTime = System.currentTimeMillis();
                    params.putString("reqTimeDiff", ReportUtils.formatTimeDiff(endTime - startTime));
                    // Success logs r0/s0 and failure logs r-101/s1; both log the elapsed time,
                    // e.g. end minus start of 1200 ms, passed through formatTimeDiff.
                    params.putString("reqCode", "r0");
                    params.putString("reqState", "s0");
                    AnalyticsUtil.getInstance().logEvent("ReqTime", params);
                }

                @Override
                public void onFailure() {
                    final long endTime = System.currentTimeMillis();
                    params.putString("reqTimeDiff", ReportUtils.formatTimeDiff(endTime - startTime));
                    params.putString("reqCode", "r-101");
                    params.putString("reqState", "s1");
                    AnalyticsUtil.getInstance().logEvent("ReqTime", params);
                }
            });
        }

        // The default of true makes the first launch log AppFirstOpen, then the flag is stored as
        // false so later launches skip it.
        if ((boolean) SpUtils.get(this, "is_app_first_open", true)) {
            AnalyticsUtil.getInstance().logEvent("AppFirstOpen", null);
            SpUtils.put(this, "is_app_first_open", false);
        }
        // The install time is written only while the stored value is missing (default 0) or not
        // positive, so later launches keep the first timestamp.
        if ((long) SpUtils.get(this, "user_install_time", 0L) <= 0) {
            SpUtils.put(this, "user_install_time", System.currentTimeMillis());
        }

        SettingsUtils.init(this);
        initAds();
    }

    public static long getTodayStartMillis() {
        // Uses the default time zone; at 15:42:10.500 it returns the millis for 00:00:00.000 of
        // the same day.
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTimeInMillis();
    }

}

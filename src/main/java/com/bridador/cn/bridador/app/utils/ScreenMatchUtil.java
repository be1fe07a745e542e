/*
 * Makes a page's design width span the real screen by rewriting the DisplayMetrics values that dp,
 * sp and pt conversions read. init stores the device's original values in appInfo and registers
 * lifecycle callbacks once; on each create and resume, BlhAbsActivity pages are matched with their
 * own design width, reference side and match type, MovieActivity pages get the original values
 * back through cancelMatch, and other activities are only logged. init must run before a density
 * match, since applyDensity reads appInfo, and lastMatch lets match(Context) repeat the latest
 * parameters.
 */
package com.bridador.cn.bridador.app.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.activity.BlhAbsActivity;
import app.util.log.Logger;

public class ScreenMatchUtil {

    /**
     * The device's own metrics as read in init; cancelMatch restores from them and applyDensity
     * takes their scaledDensity to density ratio. Null until init runs.
     */
    private static AppDefaultInfo appInfo;
    /**
     * Set on the first init only, so calling init again refreshes appInfo without registering a
     * second set of callbacks.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * 取消适配
     */
    public static void cancelMatch(Context activity) {
        Logger.i("ScreenMatchUtil", "cancelMatch:" + activity.getClass().getSimpleName());

        // Before init there is nothing stored to restore, so the call does nothing.
        if (appInfo != null) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            DisplayMetrics appDisplayMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();

            // Each field is compared on the activity's metrics, and only when it differs are both
            // the activity and application metrics given the stored value.
            if (displayMetrics.density != appInfo.getDensity()) {
                displayMetrics.density = appInfo.getDensity();
                appDisplayMetrics.density = appInfo.getDensity();
            }

            if (displayMetrics.densityDpi != appInfo.getDensityDpi()) {
                // densityDpi was stored as a float, so it is cast back to int here.
                displayMetrics.densityDpi = (int) appInfo.getDensityDpi();
                appDisplayMetrics.densityDpi = (int) appInfo.getDensityDpi();
            }

            if (displayMetrics.xdpi != appInfo.getXdpi()) {
                displayMetrics.xdpi = appInfo.getXdpi();
                appDisplayMetrics.xdpi = appInfo.getXdpi();
            }
        }
    }

    /**
     * The design width, reference side and type of the last match; null before the first.
     */
    private static float[] lastMatch;

    /**
     * Repeats the last page's match for the current screen size (after a rotation, say); does
     * nothing before the first match.
     */
    public static void match(Context context) {
        if (lastMatch == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        MatchInfo info = new MatchInfo();
        info.setScreenWidth(metrics.widthPixels);
        info.setScreenHeight(metrics.heightPixels);
        // referType and matchType were stored as floats in lastMatch and are cast back to int; the
        // screen size is read again so a rotated screen gets new values.
        match(context, info, lastMatch[0], (int) lastMatch[1], (int) lastMatch[2]);
    }

    /**
     * 适配方法
     *
     * @param activity      页面
     * @param info          当前手机的屏幕信息
     * @param designWidth   页面设计稿的宽度
     * @param referType     参照类型（ 0-宽度  1-高度）
     * @param matchType     适配类型    0- density方法适配   1-Xdpi方法适配
     */
    public static void match(Context activity, MatchInfo info, float designWidth, int referType, int matchType) {
        Logger.i("ScreenMatchUtil", "match:" + activity.getClass().getSimpleName() + info.toString());
        // Parameters are recorded before the zero check, so a call with designWidth 0 is
        // remembered and a later match(Context) throws again.
        lastMatch = new float[]{designWidth, referType, matchType};
        // Zero is rejected because dividing by it in applyDensity or applyXdpi gives an infinite
        // density or xdpi.
        if (designWidth == 0) throw new UnsupportedOperationException("The designSize cannot be equal to 0");

        // Any matchType other than 0 or 1 leaves the metrics untouched.
        if (matchType == 0) {
            applyDensity(activity, info, designWidth, referType);
        } else if (matchType == 1) {
            applyXdpi(activity, info, designWidth, referType);
        }
    }

    /**
     * XDPI方法
     *
     * @param activity      页面
     * @param info          当前手机的屏幕信息
     * @param designWidth   页面设计稿的宽度
     * @param referType     参照类型
     */
    private static void applyXdpi(Context activity, MatchInfo info, float designWidth, int referType) {
        // Since 1 pt is xdpi / 72 px, this makes designWidth pt span the screen: 1080 px with a
        // 360 design gives xdpi 216, so 1 pt = 3 px. Any referType other than 1 measures width.
        float targetXdpi = 0f;
        if (referType == 0) {
            targetXdpi = (info.getScreenWidth() * 72f / designWidth);
        } else if (referType == 1) {
            targetXdpi = (info.getScreenHeight() * 72f / designWidth);
        } else {
            targetXdpi = (info.getScreenWidth() * 72f / designWidth);
        }
        // 这里修改XDPI的值
        activity.getResources().getDisplayMetrics().xdpi = targetXdpi;
    }

    /**
     * density 方法
     *
     * @param activity    页面
     * @param info        当前手机的屏幕信息
     * @param designWidth 页面设计稿的宽度
     * @param referType   参照类型
     */
    private static void applyDensity(Context activity, MatchInfo info, float designWidth, int referType) {
        // Density becomes screen pixels per design unit, so designWidth dp spans the reference
        // side: 1080 px / 360 gives 3.0, and densityDpi 480. Any referType other than 1 measures
        // width.
        float targetDensity = 0f;
        if (referType == 0) {
            targetDensity = (info.getScreenWidth() * 1f / designWidth);
        } else if (referType == 1) {
            targetDensity = (info.getScreenHeight() * 1f / designWidth);
        } else {
            targetDensity = (info.getScreenWidth() * 1f / designWidth);
        }
        // 屏幕密度为1时，所对应的dpi为160。
        //计算适配用的dpi
        int targetDensityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);
        // Keeps the user's font scale: original density 2.0 and scaledDensity 2.4 give a ratio of
        // 1.2, so a target density of 3.0 makes 1 sp 3.6 px.
        float targetScaleDensity = targetDensity * (appInfo.getScaledDensity() / appInfo.getDensity());
        // 这里修改density的值
        DisplayMetrics appDisplayMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
        // The application metrics get density and densityDpi but not scaledDensity; only the
        // activity's metrics get the scaled value.
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
        activityDisplayMetrics.scaledDensity = targetScaleDensity;
    }

    /**
     * 屏幕适配初始化，获取默认的手机的屏幕默认信息
     */
    public static void init(Application application) {
        // Read from the application before any match so the stored values are the device's own;
        // calling init after a density match would store the adapted values instead.
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        appInfo = new AppDefaultInfo();
        appInfo.setDensity(appDisplayMetrics.density);
        appInfo.setDensityDpi(appDisplayMetrics.densityDpi);
        appInfo.setScaledDensity(appDisplayMetrics.scaledDensity);
        appInfo.setXdpi(appDisplayMetrics.xdpi);
        Logger.i("ScreenMatchUtil", "屏幕初始化信息：" + appInfo.toString());


        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    // MovieActivity gets the original metrics, BlhAbsActivity its own design
                    // parameters, and any other activity keeps whatever metrics the previous page
                    // left.
                    if (activity instanceof MovieActivity) {
                        cancelMatch(activity);
                    } else if (activity instanceof BlhAbsActivity) {
                        BlhAbsActivity blhAbsActivity = (BlhAbsActivity) activity;
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        // The screen size in pixels comes from the default display, so the design
                        // width is spread over the pixels this window reports.
                        blhAbsActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        MatchInfo matchInfo = new MatchInfo();
                        matchInfo.setScreenWidth(displayMetrics.widthPixels);
                        matchInfo.setScreenHeight(displayMetrics.heightPixels);
                        match(activity, matchInfo, blhAbsActivity.getDesignWidth(), blhAbsActivity.getReferType(), blhAbsActivity.getMatchType());
                    } else {
                        Logger.e("ScreenMatchUtil", "未找到适配方案" + activity.getLocalClassName());
                    }
                }

                // This and the other empty callbacks are required by the interface and do nothing.
                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Adaptation is applied again on every resume, and movie pages get the
                    // device metrics back, since cancelMatch and other pages write the same
                    // application metrics.
                    if (!(activity instanceof MovieActivity)) {
                        if (activity instanceof BlhAbsActivity) {
                            BlhAbsActivity blhAbsActivity = (BlhAbsActivity) activity;
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            blhAbsActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            MatchInfo matchInfo = new MatchInfo();
                            matchInfo.setScreenWidth(displayMetrics.widthPixels);
                            matchInfo.setScreenHeight(displayMetrics.heightPixels);
                            match(activity, matchInfo, blhAbsActivity.getDesignWidth(), blhAbsActivity.getReferType(), blhAbsActivity.getMatchType());
                        } else {
                            Logger.e("ScreenMatchUtil", "未找到适配方案" + activity.getLocalClassName());
                        }
                    } else {
                        cancelMatch(activity);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, @NonNull Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };
            // Registration happens once per process here, so the callbacks then run for every
            // activity the application creates.
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Screen size in pixels passed to match; a size left unset stays 0 and then gives a target
     * density or xdpi of 0.
     */
    public static class MatchInfo {
        private int screenWidth;//屏幕宽px
        private int screenHeight;//屏幕高px

        public int getScreenHeight() {
            return screenHeight;
        }

        public int getScreenWidth() {
            return screenWidth;
        }

        public void setScreenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
        }

        public void setScreenHeight(int screenHeight) {
            this.screenHeight = screenHeight;
        }


        @Override
        public String toString() {
            return "MatchInfo{" +
                    "screenWidth=" + screenWidth +
                    ", screenHeight=" + screenHeight +
                    '}';
        }
    }

    /**
     * The device's original density values from init; densityDpi is kept as a float although
     * DisplayMetrics stores it as an int.
     */
    private static class AppDefaultInfo {
        private float density;//屏幕密度
        private float densityDpi; //屏幕密度DPI
        private float scaledDensity;//屏幕缩放密度
        private float xdpi;

        public float getDensity() {
            return density;
        }

        public float getDensityDpi() {
            return densityDpi;
        }

        public void setXdpi(float xdpi) {
            this.xdpi = xdpi;
        }

        public void setDensityDpi(float densityDpi) {
            this.densityDpi = densityDpi;
        }

        public void setDensity(float density) {
            this.density = density;
        }

        public float getXdpi() {
            return xdpi;
        }

        public void setScaledDensity(float scaledDensity) {
            this.scaledDensity = scaledDensity;
        }

        public float getScaledDensity() {
            return scaledDensity;
        }

        @Override
        public String toString() {
            return "AppDefaultInfo{" +
                    "appDensity=" + density +
                    ", appDensityDpi=" + densityDpi +
                    ", appScaledDensity=" + scaledDensity +
                    ", appXdpi=" + xdpi +
                    '}';
        }
    }
}

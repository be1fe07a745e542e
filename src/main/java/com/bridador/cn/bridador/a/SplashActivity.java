/*
 * Shows the launch screen, then opens the main screen that matches the device type. onCreate locks
 * the orientation from AppConfig.isPad and stores the first launch time once. loadData starts a
 * purchase query and a two-second timer. When the timer finishes it asks BillingManager for
 * product details, opens PadMainActivity or PhoneMainActivity, and finishes the splash. Destroying
 * the activity cancels the timer, so a splash that has already closed never navigates.
 */
package com.bridador.cn.bridador.a;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.bridador.cn.bridador.a.activity.BlhAbsActivity;
import com.bridador.cn.bridador.a.activity.PadMainActivity;
import com.bridador.cn.bridador.a.activity.PhoneMainActivity;
import com.bridador.cn.bridador.config.AppConfig;
import com.bridador.cn.bridador.monetize.BillingManager;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import sharedpreferences.SpUtils;

public class SplashActivity extends BlhAbsActivity {

    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .statusBarDarkFont(true,0.2f)
                .fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (AppConfig.isPad) {
            // Pads may use either landscape direction because of the sensor setting; phones stay
            // fixed in portrait. This is requested before super.onCreate runs.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        // The default 0L means no time has been stored yet, so only the first launch writes the
        // current time and later launches keep it. The cast assumes the stored value is a Long.
        long firstLaunchTime = (long) SpUtils.get(this, "first_launch_time", 0L);
        if (firstLaunchTime == 0) {
            SpUtils.put(this, "first_launch_time", System.currentTimeMillis());
        }
    }

    @Override
    protected void loadData() {
        BillingManager.getInstance().startPurchaseQuery();
        // Runs for 2000 ms with 1000 ms ticks; onTick does nothing, so only onFinish matters. It is
        // cancelled when the splash is destroyed first, e.g. by the back key.
        timer = new CountDownTimer(2 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                BillingManager.getInstance().queryProductDetails(SplashActivity.this);
                navigateToMain();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is still null if loadData has not run.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void navigateToMain() {
        // Both branches finish the splash, so pressing back on the main screen does not return
        // here.
        if (AppConfig.isPad) {
            startActivityWithAnim(PadMainActivity.class);
            finish();
        } else {
            startActivityWithAnim(PhoneMainActivity.class);
            finish();
        }
    }
}

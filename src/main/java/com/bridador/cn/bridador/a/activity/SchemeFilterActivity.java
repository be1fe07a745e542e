/*
 * Entry point for deep links: it locks orientation like the other screens, makes sure the phone or
 * tablet main activity is running, hands the intent's URI to DeepLinkRouter and closes itself at
 * once.
 */
package com.bridador.cn.bridador.a.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.base.App;
import com.bridador.cn.bridador.config.AppConfig;
import com.bridador.cn.bridador.a.router.DeepLinkRouter;

public class SchemeFilterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (AppConfig.isPad) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_filter);
        Uri uri = getIntent().getData();
        if (AppConfig.isPad) {
            // The main screen is started only if it is not already open, and it is started before
            // routing, so whatever the router opens is launched after it.
            if( !App.isActivityOpen( PadMainActivity.class.getName())) {
                startActivity(new Intent(this, PadMainActivity.class));
            }
        } else {
            if( !App.isActivityOpen( PhoneMainActivity.class.getName())) {
                startActivity(new Intent(this, PhoneMainActivity.class));
            }
        }
        DeepLinkRouter.route(uri, this);
        // Finishing right away removes this pass-through screen once routing has been requested.
        finish();
    }
}

/*
 * Base screen that inflates the subclass layout and runs initView when created, and runs loadData
 * only on the first start. It fades screens in and out by default on finish and on launch, and it
 * passes itself to HttpClient.cancel when destroyed.
 */
package com.bridador.cn.bridador.a.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AnimRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import http.HttpClient;
import app.analytics.AnalyticsUtil;
import com.bridador.cn.bridador.a.R;

public abstract class BaseActivity extends AppCompatActivity {

    protected View contentView;
    /**
     * Kept per instance, so a recreated activity loads its data again, but returning from another
     * screen does not.
     */
    private boolean firstStart = true;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void loadData();

    protected void trackEvent(String event) {
        AnalyticsUtil.getInstance().logEvent(event, null);
    }

    @Override
    public void finish() {
        // -1 is the sentinel for the default alpha fade, so every plain call to finish() fades.
        finishWithTransition(-1, -1);
    }

    public void finishWithTransition(@AnimRes int enterAnim, @AnimRes int exitAnim) {
        if (enterAnim == -1) {
            enterAnim = R.anim.activity_alpha_in;
        }
        if (exitAnim == -1) {
            exitAnim = R.anim.activity_alpha_out;
        }
        super.finish();
        overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so contentView is the layout root, and subclasses can query
        // it in initView.
        contentView = View.inflate(this, getLayoutId(), null);
        setContentView(contentView);
        initView();
    }

    @Override
    protected void onDestroy() {
        HttpClient.cancel(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (firstStart) {
            loadData();
            firstStart = false;
        }
    }

    protected void trackEventWithBundle(String event, Bundle params) {
        AnalyticsUtil.getInstance().logEvent(event, params);
    }

    public void launchActivityWithBundle(Bundle bundle, Class<? extends Activity> cls, @AnimRes int enterAnim, @AnimRes int exitAnim) {
        // A failure such as an unregistered activity class is only printed; no screen starts and
        // no transition is applied.
        try {
            final Intent intent = new Intent(this, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            overridePendingTransition(enterAnim == -1 ? R.anim.activity_alpha_in : enterAnim, exitAnim == -1 ? R.anim.activity_alpha_out : exitAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void launchActivity(Class<? extends Activity> cls, @AnimRes int enterAnim, @AnimRes int exitAnim) {
        launchActivityWithBundle(null, cls, enterAnim, exitAnim);
    }
}

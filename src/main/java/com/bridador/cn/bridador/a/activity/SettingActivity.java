/*
 * Builds the settings screen: loadData finds each row, sets the version text, attaches the click
 * handlers and finally shows the current cache size. Rows open the network screen, the agreement
 * URL, a store rating page or an email chooser. The eye-care row toggles and saves a setting. The
 * clear-cache row asks for confirmation in a reused dialog, then clears the cache and resets the
 * size text. Launches through the overridden startActivity get a left-slide transition, and finish
 * adds the right-slide one.
 */
package com.bridador.cn.bridador.a.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.analytics.AnalyticsUtil;
import app.util.DeviceUtil;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.config.AppConfig;
import com.bridador.cn.bridador.a.ui.dialog.NormalDialog;
import com.bridador.cn.bridador.app.utils.CacheUtils;
import com.bridador.cn.bridador.app.utils.SettingsUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BlhAbsActivity {

    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout agreementLayout;
    private RelativeLayout contactUsLayout;
    private RelativeLayout rateLayout;
    private RelativeLayout networkSettingLayout;
    private RelativeLayout eyeSettingLayout;
    private Switch eyeSwitch;
    private TextView cacheSizeText;
    private RelativeLayout clearCacheLayout;
    /**
     * Created on first use and reused, so its button callbacks are built once.
     */
    NormalDialog clearCacheDialog;
    private TextView versionText;

    private void clearCache() {
        CacheUtils.getInstance().clearCache(this);
        // Shows a fixed zero rather than measuring the cache again after clearing.
        cacheSizeText.setText("0MB");
    }

    private void showCacheSize() {
        try {
            String cacheSize = CacheUtils.getInstance().getCacheSize(this);
            // An empty size string falls back to "0.00MB"; any exception is printed and the text
            // is left as it was.
            if (!TextUtils.isEmpty(cacheSize)) {
                cacheSizeText.setText(String.format("%s", cacheSize));
            } else {
                cacheSizeText.setText("0.00MB");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initTitleBar() {
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.actionbar_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.mine_setting));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The catch covers a URL that no installed activity can handle, which would otherwise throw
     * from startActivity.
     */
    private void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showClearCacheDialog() {
        if (clearCacheDialog == null) {
            clearCacheDialog = new NormalDialog(this,
                    getResources().getString(R.string.sure_clear_cache),
                    getResources().getString(R.string.clear_cache_content),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.sure),
                    new NormalDialog.OnButtonClickListener() {
                        @Override
                        public void onAffirm(View v) {
                            clearCache();
                        }

                        @Override
                        public void onCancel(View v) {

                        }
                    }
            );
        }
        clearCacheDialog.show();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in_view, R.anim.slide_right_out_view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData() {
        initTitleBar();
        contactUsLayout = findViewById(R.id.contact_us_setting);
        agreementLayout = findViewById(R.id.agreement_abstract_setting);
        networkSettingLayout = findViewById(R.id.network_setting);
        eyeSettingLayout = findViewById(R.id.eye_setting);
        rateLayout = findViewById(R.id.rate_setting);
        eyeSwitch = findViewById(R.id.eye_switch);
        cacheSizeText = findViewById(R.id.cache_size_text);
        clearCacheLayout = findViewById(R.id.clear_cache);
        versionText = findViewById(R.id.tv_ver_number);
        versionText.setText(DeviceUtil.getVersionName(this));
        eyeSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch's current state drives the toggle: if it shows off, true is saved and
                // applied, the switch is checked and "s1" is tracked; if it shows on, the reverse
                // happens with "s0".
                boolean isEyeCare = eyeSwitch.isChecked();
                SettingsUtils.saveEyeCare(SettingActivity.this,!isEyeCare);
                SettingsUtils.applyEyeCare(!isEyeCare);
                eyeSwitch.setChecked(!isEyeCare);
                Bundle bundle = new Bundle();
                if (!isEyeCare) {
                    //开
                    bundle.putString("succ", "s1");
                } else {
                    //关
                    bundle.putString("succ", "s0");
                }
                trackEventWithBundle("beyecare_click", bundle);
            }
        });
        // The switch is set from the stored setting after its handler is attached, so the first
        // tap flips the saved value.
        boolean isEyeOpen = SettingsUtils.isEyeCareEnabled(SettingActivity.this);
        eyeSwitch.setChecked(isEyeOpen);
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent rate = new Intent(Intent.ACTION_VIEW);
                    // Tries the store app's market URI first and, if nothing resolves it, the web
                    // store page for the same package; if neither resolves, nothing opens but the
                    // review event is still logged.
                    rate.setData(Uri.parse("market://details?id="+ DeviceUtil.getPackageName(SettingActivity.this)));
                    if ( rate.resolveActivity(getPackageManager()) != null ) {
                        startActivity(rate);
                    } else {
                        rate.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
                        if ( rate.resolveActivity(getPackageManager()) != null ) {
                            startActivity(rate);
                        }
                    }
                    AnalyticsUtil.getInstance().logEvent("ReviewAppSucc", null);
                } catch ( Exception e) {
                    e.printStackTrace();
                }
            }
        });
        networkSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAnim(NetworkActivity.class);
            }
        });
        clearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("bclearcache_click");
                showClearCacheDialog();
            }
        });
        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(AppConfig.membersAgreementUrl);
            }
        });

        contactUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mailto selector limits the chooser to email apps, while the ACTION_SEND
                // intent carries the recipient and a subject of app label, "v" and version name,
                // for example label "Player" and version "2.0" giving "Playerv2.0".
                Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
                selectorIntent.setData(Uri.parse("mailto:"));

                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, DeviceUtil.getAppLabel() + "v" + DeviceUtil.getVersionName(SettingActivity.this) );
                emailIntent.setSelector(selectorIntent);
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });

        // Runs last, after cacheSizeText has been found above.
        showCacheSize();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in_view, R.anim.slide_left_out_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
}

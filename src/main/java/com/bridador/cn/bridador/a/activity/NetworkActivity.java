/*
 * Settings screen with a single switch, whose on/off value is stored in shared preferences under
 * "network_setting". loadData reads the stored value, defaulting to false, into the switch.
 * Tapping the row flips the stored value and the switch together and logs the change as an
 * analytics event.
 */
package com.bridador.cn.bridador.a.activity;

import sharedpreferences.SpUtils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bridador.cn.bridador.config.AppConfig;
import com.bridador.cn.bridador.a.R;

public class NetworkActivity extends BlhAbsActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private Switch networkSwitch;
    private LinearLayout networkLinear;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in_view, R.anim.slide_right_out_view);
    }

    /**
     * Taps are handled on the row around the switch, not on the switch itself. The new value is
     * saved before the switch is redrawn, so the preference and the UI always agree.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.network_linear) {
            boolean isChecked = networkSwitch.isChecked();
            Bundle bundle = new Bundle();
            // "s1" is logged when the setting is being turned on (it was off), and "s0" when it is
            // being turned off.
            if (!isChecked) {
                bundle.putString("succ", "s1");
            } else {
                bundle.putString("succ", "s0");
            }
            trackEventWithBundle("boperatordownload_click", bundle);
            SpUtils.put(this, "network_setting", !isChecked);
            networkSwitch.setChecked(!isChecked);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (AppConfig.isPad) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {
        networkLinear = findViewById(R.id.network_linear);
        networkSwitch = findViewById(R.id.network_switch);
        networkLinear.setOnClickListener(this);

        initActionBar();

        // The stored value is read back as a Boolean, and the default is a Boolean so the cast
        // also holds the first time.
        boolean setting = (Boolean) SpUtils.get(this, "network_setting", Boolean.FALSE);
        networkSwitch.setChecked(setting);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in_view, R.anim.slide_left_out_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_setting;
    }

    /**
     * Shows the title and routes the back button to the same onClick, which finishes the screen.
     */
    private void initActionBar() {
        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.actionbar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(R.string.network_set));
        backButton.setOnClickListener(this);
    }
}

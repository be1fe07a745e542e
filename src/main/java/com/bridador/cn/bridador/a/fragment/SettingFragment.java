/*
 * Builds the settings screen. It finds its rows in rootView, fills in the version and the cache
 * size, and wires each row to one action: toggling eye care, opening the network screen, opening
 * the agreement URL, confirming and clearing the cache, or writing a support email. initListeners
 * does its lookups before setting listeners and ends with refreshCacheSize, which needs
 * cacheSizeText already found. The clear-cache dialog is kept in a field, so it is built once and
 * shown again on later taps.
 */
package com.bridador.cn.bridador.a.fragment;

import app.util.DeviceUtil;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.ui.dialog.NormalDialog;
import com.bridador.cn.bridador.a.activity.NetworkActivity;
import com.bridador.cn.bridador.app.utils.CacheUtils;
import com.bridador.cn.bridador.app.utils.SettingsUtils;
import com.bridador.cn.bridador.config.AppConfig;

public class SettingFragment extends BlhAbsFragment {

    private ImageView backButton;
    private TextView titleView;
    private TextView versionText;
    private TextView cacheSizeText;
    private RelativeLayout agreementLayout;
    private RelativeLayout networkLayout;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout contactLayout;
    private RelativeLayout eyeLayout;
    private Switch eyeSwitch;
    /**
     * Built on the first clear-cache tap and reused afterwards, so its texts and listener are
     * fixed at that first creation.
     */
    NormalDialog clearCacheDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pad_setting;
    }

    private void initViews() {
        backButton = rootView.findViewById(R.id.back_btn);
        titleView = rootView.findViewById(R.id.actionbar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getActivity().getResources().getString(R.string.mine_setting));
        // The title shows the settings string and the back button is hidden, so this screen offers
        // no back action in its bar.
        backButton.setVisibility(View.GONE);
    }

    private void openUrl(String url) {

        // Any failure to start the view intent, such as no installed app accepting the URL, is
        // only printed, so the tap does nothing visible.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 清除缓存
     */
    private void showClearCacheDialog() {

        // Only the affirm button has an action; onCancel is empty.
        if (clearCacheDialog == null) {
            clearCacheDialog = new NormalDialog(getActivity(),
                    getActivity().getResources().getString(R.string.sure_clear_cache),
                    getActivity().getResources().getString(R.string.clear_cache_content),
                    getActivity().getResources().getString(R.string.cancel),
                    getActivity().getResources().getString(R.string.sure), new NormalDialog.OnButtonClickListener() {
                @Override
                public void onAffirm(View v) {
                    clearCache();
                }

                @Override
                public void onCancel(View v) {

                }
            });
        }
        clearCacheDialog.show();
    }

    private void clearCache() {
        CacheUtils.getInstance().clearCache(getActivity());
        // Sets the label straight to zero instead of reading the size again through
        // refreshCacheSize.
        cacheSizeText.setText("0MB");
    }

    private void refreshCacheSize() {
        try {
            String cache = CacheUtils.getInstance().getCacheSize(getActivity());
            // A null or empty size string falls back to 0.00MB; if getCacheSize throws, the stack
            // trace is printed and the label keeps its previous text.
            if (!TextUtils.isEmpty(cache)) {
                cacheSizeText.setText(String.format("%s", cache));
            } else {
                cacheSizeText.setText("0.00MB");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        initViews();
        contactLayout = rootView.findViewById(R.id.contact_us_setting);
        agreementLayout = rootView.findViewById(R.id.agreement_abstract_setting);
        networkLayout = rootView.findViewById(R.id.network_setting);
        this.eyeLayout = rootView.findViewById(R.id.eye_setting);
        this.eyeSwitch = rootView.findViewById(R.id.eye_switch);
        this.cacheSizeText = rootView.findViewById(R.id.cache_size_text);
        clearCacheLayout = rootView.findViewById(R.id.clear_cache);
        versionText = rootView.findViewById(R.id.tv_ver_number);
        versionText.setText(DeviceUtil.getVersionName(getActivity()));
        eyeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of what the switch shows: when it is checked, open
                // is true, so false is saved and applied, the switch is unchecked and the event
                // carries succ=s0; when it is unchecked, the same steps save true and send s1.
                boolean open = eyeSwitch.isChecked();
                SettingsUtils.saveEyeCare(getActivity(), !open);
                SettingsUtils.applyEyeCare(!open);
                eyeSwitch.setChecked(!open);
                Bundle bundle = new Bundle();
                if(!open) {
                    bundle.putString("succ","s1");
                }else {
                    bundle.putString("succ","s0");
                }
                trackEventWithBundle("beyecare_click",bundle);
            }
        });
        // Sets the switch from the saved setting at start; the listener is on the row, not the
        // switch, so this setChecked saves and logs nothing.
        boolean open = SettingsUtils.isEyeCareEnabled(getActivity());
        eyeSwitch.setChecked(open);


        networkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(NetworkActivity.class);
            }
        });
        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(AppConfig.membersAgreementUrl);
            }
        });
        clearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("bclearcache_click");
                showClearCacheDialog();
            }
        });
        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ACTION_SENDTO selector with a bare mailto URI limits the chooser to email
                // apps, while the ACTION_SEND intent carries the recipient and a subject made of
                // the app label, the letter v and the version name, so label Notes and version 2.1
                // give Notesv2.1.
                Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
                selectorIntent.setData(Uri.parse("mailto:"));
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});//收件人
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, DeviceUtil.getAppLabel() + "v" + DeviceUtil.getVersionName(getActivity()));
                emailIntent.setSelector(selectorIntent);
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });
        // Runs last because it writes to cacheSizeText, which is looked up above.
        refreshCacheSize();
    }
}

/*
 * Builds the personal page: it shows the app version, a VIP icon chosen from the billing status,
 * and rows that open the play record, download, subscription and settings screens. initListeners
 * looks up every view and then calls setupClickListeners, which fills the text and icon and
 * attaches the row handlers. The settings screen opens only through SettingPromptDialog's unlock
 * callback. The VIP icon is redrawn on a main-thread SubscribeEvent, whenever the fragment is
 * shown again, and on resume once shouldRefresh has been set.
 */
package com.bridador.cn.bridador.a.fragment;

import app.util.DeviceUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.ui.dialog.SettingPromptDialog;
import com.bridador.cn.bridador.monetize.BillingManager;
import com.bridador.cn.bridador.a.activity.DownloadActivity;
import com.bridador.cn.bridador.a.activity.PlayRecordActivity;
import com.bridador.cn.bridador.a.activity.SettingActivity;
import com.bridador.cn.bridador.a.activity.SubscribeActivity;
import com.bridador.cn.bridador.a.data.SubscribeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends BlhAbsFragment {
    private RelativeLayout playRow;
    private RelativeLayout downloadRow;
    private RelativeLayout settingRow;
    private ImageView vipIcon;
    private TextView versionText;
    private SettingPromptDialog settingPromptDialog;
    /**
     * Starts false and is set only by onHiddenChanged, never cleared, so onResume redraws the icon
     * only after the fragment has been hidden or shown at least once.
     */
    private boolean shouldRefresh = false;

    private void setupClickListeners() {
        Context context = getContext();
        // The label is the resource text followed directly by the version name.
        versionText.setText(context.getString(R.string.mine_version) + DeviceUtil.getVersionName(context));
        updateVipIcon(context);

        // Navigate to play record page
        playRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // Tags the play record screen with source "3".
                args.putString("source", "3");
                openActivityWithBundle(args, PlayRecordActivity.class);
            }
        });

        // Navigate to download management page
        downloadRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(DownloadActivity.class);
            }
        });

        // Settings row click - opens settings page once the prompt dialog confirms
        settingRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create a new prompt dialog each time
                settingPromptDialog = null;
                // The callback reads the settingPromptDialog field when it fires, so it dismisses
                // whichever dialog was assigned most recently.
                settingPromptDialog = new SettingPromptDialog(getActivity(),
                    new SettingPromptDialog.OnUnlockListener() {
                        @Override
                        public void onUnlocked() {
                            // The dialog is dismissed before the event is tracked and the settings
                            // screen opens.
                            settingPromptDialog.dismiss();
                            trackEvent("bsetting_click");
                            openActivity(SettingActivity.class);
                        }
                    });
                settingPromptDialog.show();
            }
        });
    }

    /**
     * Update VIP icon based on subscription status
     */
    private void updateVipIcon(Context context) {
        // Status 0 shows the subscribe icon; any other value shows the VIP icon.
        if (BillingManager.getInstance().queryVipStatus(context) == 0) {
            vipIcon.setImageResource(R.mipmap.ic_mine_vip_sub);
        } else {
            vipIcon.setImageResource(R.mipmap.ic_mine_vip);
        }
    }

    @Override
    protected void initListeners() {
        // All five views must be found before setupClickListeners runs, because it writes to
        // versionText and vipIcon at once.
        vipIcon = rootView.findViewById(R.id.iv_mine_vip_sub);
        playRow = rootView.findViewById(R.id.rl_mine_play);
        downloadRow = rootView.findViewById(R.id.rl_mine_download);
        settingRow = rootView.findViewById(R.id.rl_mine_setting);
        versionText = rootView.findViewById(R.id.mine_uid);

        vipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // This path tags the subscription screen with source "s1".
                args.putString("source", "s1");
                openActivityWithBundle(args, SubscribeActivity.class);
            }
        });

        setupClickListeners();
    }

    /**
     * Handle subscription status change event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageSubscribeEvent(SubscribeEvent event) {
        // Subscription changes arrive here on the main thread, so the icon can be redrawn
        // directly.
        Context context = getContext();
        updateVipIcon(context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Set on every change in either direction, so later resumes also redraw the icon.
        shouldRefresh = true;
        if (!hidden) {
            updateVipIcon(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldRefresh) {
            updateVipIcon(getActivity());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_layout;
    }
}

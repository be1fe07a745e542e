/*
 * Builds the pad "mine" screen: a left column of entries and a right pane, the container
 * pad_mine_right_fl, that shows one child fragment at a time. switchFragment hides the pane now
 * shown and shows or adds the target, and records the target in currentFragment. Play history,
 * downloads and settings panes are created lazily and kept in fields, so switching back reuses
 * them. Settings opens only after an UnlockDialog reports success. The VIP icon follows the
 * billing status when set up and on each SubscribeEvent. List panes reload on click, when the tab
 * becomes visible again, and on resume.
 */
package com.bridador.cn.bridador.a.fragment;

import app.util.DeviceUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.activity.SubscribeActivity;
import com.bridador.cn.bridador.monetize.BillingManager;
import com.bridador.cn.bridador.a.data.SubscribeEvent;
import com.bridador.cn.bridador.a.ui.dialog.UnlockDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PadMineFragment extends BlhAbsFragment {

    private RelativeLayout playLayout, downloadLayout, settingLayout;
    /**
     * The pane now shown, or null before the first switch. switchFragment compares against it by
     * identity.
     */
    private Fragment currentFragment;
    private DownloadManagerFragment downloadFragment;
    private PlayRecordFragment playRecordFragment;
    private SettingFragment settingFragment;
    private UnlockDialog settingDialog;
    private TextView versionText;
    private ImageView vipIcon;

    /**
     * Kept as fields; the Runnable posted in switchFragment reads fragmentTransaction when it
     * runs.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pad_mine;
    }

    @Override
    protected void initListeners() {
        Context context = getContext();
        vipIcon = rootView.findViewById(R.id.iv_mine_vip_sub);
        playLayout = rootView.findViewById(R.id.rl_mine_play);
        downloadLayout = rootView.findViewById(R.id.rl_mine_download);
        settingLayout = rootView.findViewById(R.id.rl_mine_setting);

        // The version label is the view with id mine_uid.
        versionText = rootView.findViewById(R.id.mine_uid);

        // Views are wired first, then play history is shown as the first pane.
        setupViews();
        showDefaultFragment();
    }

    private void setupViews() {
        Context context = getContext();
        // Puts the version name after the resource text; a prefix "V" and version name "2.0", for
        // example, give "V2.0".
        String version = context.getString(R.string.mine_version) + DeviceUtil.getVersionName(context);
        versionText.setText(version);
        updateVipIcon(context);

        vipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到订阅页面
                Bundle bundle = new Bundle();
                // Tells SubscribeActivity that the visit came from this icon, as source "s1".
                bundle.putString("source", "s1");
                openActivityWithBundle(bundle, SubscribeActivity.class);
            }
        });
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 播放历史
                if(playRecordFragment == null){
                    // Built at most once with source "3" and reused on later clicks.
                    playRecordFragment = new PlayRecordFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "3");
                    playRecordFragment.setArguments(bundle);
                }
                switchFragment(playRecordFragment, "playRecordFragment");
                // Reloads even when play history is already shown, since switchFragment returns
                // early in that case without refreshing anything.
                reloadPane();
            }
        });

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(downloadFragment == null){
                    downloadFragment = new DownloadManagerFragment();
                }
                // 切换到缓存管理fragment
                switchFragment(downloadFragment, "downloadManagerFragment");
                reloadPane();
            }
        });

                settingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is built on every click. The settings pane is created and
                        // switched to only inside onUnlocked, after the dialog is dismissed and
                        // the click is tracked.
                        settingDialog = null;
                        settingDialog = new UnlockDialog(getActivity(), new UnlockDialog.OnUnlockListener() {
                            @Override
                            public void onUnlocked() {
                                settingDialog.dismiss();
                                trackEvent("bsetting_click");
                                if (settingFragment == null){
                                    settingFragment = new SettingFragment();
                                }
                                switchFragment(settingFragment, "settingFragment");
                            }
                        });
                        settingDialog.show();
                    }
                });
    }

    private void showDefaultFragment() {
        // This instance is added without arguments under the tag "playRecordFragment".
        playRecordFragment = new PlayRecordFragment();
        switchFragment(playRecordFragment, "playRecordFragment");
    }

    private void updateVipIcon(Context context) {
        // A status of 0 shows ic_mine_vip_sub; any other value shows ic_mine_vip.
        if (BillingManager.getInstance().queryVipStatus(context) == 0){
            vipIcon.setImageResource(R.mipmap.ic_mine_vip_sub);
        }else{
            vipIcon.setImageResource(R.mipmap.ic_mine_vip);
        }
    }

    public void switchFragment(final Fragment targetFragment, String name) {
        try {
            // Switching to the pane already shown does nothing.
            if (currentFragment == targetFragment) {
                return;
            }
            fragmentManager = getChildFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            // The first pane is added with its tag and put on the back stack.
            if (currentFragment == null) {
                // add and show
                fragmentTransaction.add(R.id.pad_mine_right_fl, targetFragment, name).show(targetFragment).addToBackStack(null).commitAllowingStateLoss();
            } else {
                // A target already attached, found by isAdded or by tag, is only hidden or shown.
                // That commit is posted through runOnUiThread, which runs it at once when called
                // on the UI thread.
                if (targetFragment.isAdded() || fragmentManager.findFragmentByTag(name) != null) {
                     getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // already added, show it
                            fragmentTransaction.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
                        }
                    });
                } else {
                    // hide it and add new one
                    fragmentTransaction.hide(currentFragment).add(R.id.pad_mine_right_fl, targetFragment).show(targetFragment).addToBackStack(null).commitAllowingStateLoss();
                }
            }
            // Set as soon as the commit is issued or posted. If an exception is thrown earlier,
            // the old pane stays recorded.
            currentFragment = targetFragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus delivers SubscribeEvent on the main thread, so the icon can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageSubscribeEvent(SubscribeEvent event) {
        Context context = getContext();
        updateVipIcon(context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The shown pane reads its list again, so videos played or downloaded since it was made are
     * listed. Settings has no list.
     */
    private void reloadPane() {
        // Only the play-history and download panes have a reload; for any other pane nothing
        // happens.
        if (currentFragment instanceof PlayRecordFragment) {
            ((PlayRecordFragment) currentFragment).reload();
        } else if (currentFragment instanceof DownloadManagerFragment) {
            ((DownloadManagerFragment) currentFragment).reload();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The mine tab is shown again.
        if (!hidden) {
            // Refreshes the shown pane each time this fragment is unhidden.
            reloadPane();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from another screen such as the player; while the tab is hidden nothing reloads.
        if (!isHidden()) {
            reloadPane();
        }
    }
}

/*
 * Hosts two tab fragments in one container and switches between them by showing one and hiding the
 * other, so each keeps its state. onCreate fixes the orientation, reuses or adds the fragments,
 * and wires the tab buttons. Subclasses override the createTabs, getLayoutId and initView hooks.
 * onNewIntent goes back to the home tab and passes any "name" extra to whichever home fragment
 * type is in use.
 */
package com.bridador.cn.bridador.a.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.fragment.HomeFragment;
import com.bridador.cn.bridador.a.fragment.PadHomeFragment;
import com.bridador.cn.bridador.a.fragment.PersonalFragment;
import com.bridador.cn.bridador.a.ui.dialog.ExitDialog;
import com.bridador.cn.bridador.a.ui.dialog.RateDialog;
import com.bridador.cn.bridador.config.AppConfig;
import com.gyf.immersionbar.ImmersionBar;

import sharedpreferences.SpUtils;

/**
 * Main screen: the home and mine tabs, switched with show/hide. The deep-link home route comes
 * back through onNewIntent, and its "name" extra selects that home tab. The first back press ever
 * shows the rate prompt; later ones ask before exiting.
 * RouterInterceptor stops the home route (extra 2) and DeepLinkRouter reopens this screen.
 */
@Route(path = "/view/home", extras = 2)
public class PhoneMainActivity extends BlhAbsActivity implements View.OnClickListener {
    protected Fragment homeFragment;
    protected Fragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate runs.
        if (AppConfig.isPad) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // Fragments restored after a recreation are found by tag instead of being added twice.
        FragmentManager fm = getSupportFragmentManager();
        homeFragment = fm.findFragmentByTag("home");
        mineFragment = fm.findFragmentByTag("mine");
        // The fragments are created only when home is missing, and both are always added together.
        // The mine fragment is hidden in the same transaction, and commitNow makes both fragments
        // exist before showTab runs.
        if (homeFragment == null) {
            createTabs();
            fm.beginTransaction().add(R.id.main_content, homeFragment, "home")
                    .add(R.id.main_content, mineFragment, "mine").hide(mineFragment).commitNow();
        }
        findViewById(R.id.main_tab_home).setOnClickListener(this);
        findViewById(R.id.main_tab_mine).setOnClickListener(this);
        // The screen always starts on home, even after a recreation while mine was showing.
        showTab(homeFragment);
    }

    protected void createTabs() {
        homeFragment = new HomeFragment();
        mineFragment = new PersonalFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        // The home header reaches under the status bar and adds the bar's height itself.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        // Any view other than the mine tab selects home.
        showTab(v.getId() == R.id.main_tab_mine ? mineFragment : homeFragment);
    }

    /**
     * The fragment hidden is whichever of the two is not tab. The buttons' selected state follows
     * the same test, so the bar always matches the visible fragment.
     */
    private void showTab(Fragment tab) {
        getSupportFragmentManager().beginTransaction()
                .show(tab).hide(tab == homeFragment ? mineFragment : homeFragment).commit();
        findViewById(R.id.main_tab_home).setSelected(tab == homeFragment);
        findViewById(R.id.main_tab_mine).setSelected(tab == mineFragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this link's extras rather than those of the
        // intent that first started the screen.
        setIntent(intent);
        showTab(homeFragment);
        String name = intent.getStringExtra("name");
        // The instanceof checks choose between the phone and pad home types. A missing name, or
        // any other home fragment type, leaves the tab selection unchanged.
        if (name != null && homeFragment instanceof HomeFragment) {
            ((HomeFragment) homeFragment).selectTab(name);
        } else if (name != null && homeFragment instanceof PadHomeFragment) {
            ((PadHomeFragment) homeFragment).selectTab(name);
        }
    }

    @Override
    public void onBackPressed() {
        // Remembered in sp_data, so the rate prompt is shown once, across launches.
        if (!(boolean) SpUtils.get(this, "rate_dialog_shown", false)) {
            SpUtils.put(this, "rate_dialog_shown", true);
            new RateDialog(this).show();
            return;
        }
        // super.onBackPressed is never called, so the back key itself never closes this screen.
        new ExitDialog(this).show();
    }
}

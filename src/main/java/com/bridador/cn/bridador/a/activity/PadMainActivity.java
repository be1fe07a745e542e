/*
 * Reuses PhoneMainActivity's onCreate flow and changes only the three hooks it calls: the
 * fragments that createTabs makes, the layout id, and the status bar setup.
 */
package com.bridador.cn.bridador.a.activity;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.fragment.PadHomeFragment;
import com.bridador.cn.bridador.a.fragment.PadMineFragment;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Pad main screen: the phone screen's tabs, back key and deep-link handling with the pad layout
 * and the pad home and mine fragments.
 */
public class PadMainActivity extends PhoneMainActivity {

    @Override
    protected void createTabs() {
        homeFragment = new PadHomeFragment();
        mineFragment = new PadMineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Unlike the phone screen's transparent bar, this one is white, and fitsSystemWindows
        // keeps the layout below it.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true).init();
    }
}

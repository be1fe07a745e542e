/*
 * Download management screen: a pager with one tab that hosts a DownloadWatchFragment, plus an
 * edit toggle in the action bar. loadData wires the tab strip to the pager and logs a
 * bdownload_show event, with contentType c1 when the screen opens and "c" plus the one-based page
 * number on each page change. The edit button flips editMode. That locks pager swiping, blocks tab
 * taps, swaps the button text and passes the flag to the watch fragment when it is the current
 * page. The adapter keeps watchFragment pointing at the live fragment, including one restored from
 * saved state.
 */
package com.bridador.cn.bridador.a.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.config.AppConfig;
import com.bridador.cn.bridador.a.fragment.DownloadWatchFragment;
import com.bridador.cn.bridador.a.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * 下载管理页面
 */
public class DownloadActivity extends BlhAbsActivity {

    /**
     * Swiping is toggled through setNoScroll: true while editing, false otherwise.
     */
    private NoScrollViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private DownloadPagerAdapter pagerAdapter;
    /**
     * Set by the adapter in getItem and instantiateItem. It may be null until the first page is
     * created, which is why the edit handler checks it.
     */
    private DownloadWatchFragment watchFragment;
    private TextView editButton;

    /**
     * Read on every tab touch and sent to the watch fragment, so it must only change through the
     * edit button handler.
     */
    private boolean editMode = false;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the right-slide exit replaces the default close animation.
        // It mirrors the left-slide used when opening screens.
        overridePendingTransition(R.anim.slide_right_in_view,R.anim.slide_right_out_view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate, so it is set before BlhAbsActivity's
        // screen adaptation runs.
        if (AppConfig.isPad) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void loadData() {

        Bundle bundle = new Bundle();
        // The opening event always reports the first page: "c" + 1 gives "c1".
        bundle.putString("contentType","c"+String.valueOf(1));
        trackEventWithBundle("bdownload_show",bundle);

        tabLayout = findViewById(R.id.download_tabs);
        viewPager = findViewById(R.id.download_vp);
        initActionBar();
        pagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Swiping between pages is on outside edit mode.
        viewPager.setNoScroll(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Bundle bundle = new Bundle();
                // Page numbers are one-based in the event: position 0 logs "c1".
                bundle.putString("contentType","c"+String.valueOf(position+1));
                trackEventWithBundle("bdownload_show",bundle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        tabLayout.setViewPager(viewPager);


        // The tab strip's first child is taken to be the LinearLayout that holds one view per tab
        // title.
        LinearLayout titleTabs = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < titleTabs.getChildCount(); i++) {
            titleTabs.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the touch, so taps on tabs do nothing while editing;
                    // returning false lets the tab handle the tap.
                    return editMode;
                }
            });
        }
    }

    private void initActionBar() {
        ImageView backButton = findViewById(R.id.back_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this::onBackClicked);

        TextView title = findViewById(R.id.actionbar_title);
        title.setText(R.string.download_manager);
        title.getPaint().setFakeBoldText(true);

        editButton = findViewById(R.id.edit_btn);
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
            public void onClick(View v) {
                        // Guards against a tap before loadData has set up the pager.
                        if (viewPager == null) {
                    return;
                        }
                        editMode = !editMode;

                        // Entering edit mode turns swiping off and changes the button text. Leaving
                        // it restores the text and turns swiping on.
                        if (editMode) {
                            viewPager.setNoScroll(true);
                            editButton.setText(getResources().getString(R.string.completed_state));
                        } else {
                            editButton.setText(getResources().getString(R.string.edit));
                            viewPager.setNoScroll(false);
                        }

                        // Only the watch page takes edit mode, and only while it is showing and
                        // has been created.
                        if (viewPager.getCurrentItem() == 0 && watchFragment != null) {
                            watchFragment.setEditMode(editMode);
                        }
                    }
                });
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_manager;
    }

            /**
             * Pages come from titles, so getCount is 1 and only position 0 is ever requested.
             * Adding a title also needs a matching case in getItem, or that page gets a null
             * fragment.
             */
            class DownloadPagerAdapter extends FragmentStatePagerAdapter {

        String[] titles = {"视频"};

        public DownloadPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0: {
                    // Reuses the cached fragment so the adapter and the edit button refer to the
                    // same instance.
                    if (watchFragment == null) {
                        watchFragment = new DownloadWatchFragment();
                    }
                    fragment = watchFragment;
                    break;
                }
            }
            return fragment;
        }

        /**
         * Reassigns watchFragment from whatever the base class returns, so the edit toggle reaches
         * a fragment rebuilt by the FragmentManager, not a stale one.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A page restored from saved state comes back here without getItem.
            Object fragment = super.instantiateItem(container, position);
            if (position == 0) {
                watchFragment = (DownloadWatchFragment) fragment;
            }
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, which is safe because positions stay below getCount.
            return titles[position];
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from here opens with the left-slide animation, applied after the
        // start call.
        overridePendingTransition(R.anim.slide_left_in_view,R.anim.slide_left_out_view);
    }
}

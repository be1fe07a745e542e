/*
 * Shows the play-history screen: a one-tab pager holding a RecordWatchFragment, and a title bar
 * whose edit button toggles an edit mode. loadData reads the launching source from the intent and
 * sends a "bhistory_show" event. It then finds the views and wires the title bar, adapter, tabs
 * and page listener, in that order. The editMode flag is shared by the edit button, which pushes
 * it to the fragment and pager, and by the tab touch listeners, which consume taps while it is on.
 * finish and startActivity add slide transitions.
 */
package com.bridador.cn.bridador.a.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.config.AppConfig;
import com.bridador.cn.bridador.a.fragment.RecordWatchFragment;
import com.bridador.cn.bridador.a.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.HashMap;
import java.util.Map;

public class PlayRecordActivity extends BlhAbsActivity {

    private TextView editButton;
    /**
     * Read live by the tab touch listeners, so flipping it changes tab behaviour without
     * re-registering them.
     */
    private boolean editMode = false;
    private NoScrollViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Created lazily by the adapter and kept so the edit button reaches the same fragment instance
     * the pager shows.
     */
    private RecordWatchFragment watchFragment;
    //保存跳转 source
    private String source = "1";

    class RecordPagerAdapter extends FragmentPagerAdapter {

        /**
         * The array length drives getCount, so only one page exists and getItem is only asked for
         * position 0.
         */
        String[] titles = new String[]{"视频"};

        public RecordPagerAdapter(FragmentManager fm) {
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
                case 0:
                    // Reuses the held fragment so repeated getItem calls and the edit button refer
                    // to one instance; the page id is set once, at creation.
                    if (watchFragment == null) {
                        watchFragment = new RecordWatchFragment();
                        watchFragment.setPageId("syjl");
                    }
                    fragment = watchFragment;
                    break;
                // Not reached while titles has one entry; adding a second title also requires a
                // fragment here, since this case returns null.
                case 1:
                    break;
            }
            return fragment;
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }
    }

    private void initTitleBar() {
        ImageView backButton = findViewById(R.id.back_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(view -> onBackClick(view));
        TextView titleText = findViewById(R.id.actionbar_title);
        titleText.setText(R.string.play_record);
        titleText.getPaint().setFakeBoldText(true);
        editButton = findViewById(R.id.edit_btn);
        editButton.setTextColor(Color.parseColor("#46A6CC"));
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps if no pager view was found, leaving editMode unchanged.
                if (viewPager == null) {
                    return;
                }
                editMode = !editMode;
                if (editMode) {
                    editButton.setText(getResources().getString(R.string.completed_state));
                    // Entering edit mode unlocks paging on the pager while the tab listeners start
                    // consuming touches; leaving edit mode locks paging again.
                    viewPager.setNoScroll(false);
                } else {
                    editButton.setText(getResources().getString(R.string.edit));
                    viewPager.setNoScroll(true);
                }
                // Only the first page has a fragment that takes the edit flag, so it is forwarded
                // only while that page is showing.
                if (viewPager.getCurrentItem() == 0 && watchFragment != null) {
                    watchFragment.setEditMode(editMode);
                }
            }
        });
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit uses the right-slide pair, the reverse of the left-slide pair applied in
        // startActivity.
        overridePendingTransition(R.anim.slide_right_in_view, R.anim.slide_right_out_view);
    }

    @Override
    protected int getLayoutId() {
        // Tablets get their own layout; both layouts must contain record_tabs, record_vp and the
        // title bar ids looked up later.
        if (AppConfig.isPad) {
            return R.layout.activity_pad_record_layout;
        } else {
            return R.layout.activity_record_layout;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate so it is in place before the base class's
        // creation work runs: sensor-driven landscape on tablets, portrait otherwise.
        if (AppConfig.isPad) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // Without an intent the screen shows an error toast and stops, leaving the pager and title
        // bar unwired.
        if (intent == null) {
            Toast.makeText(this, getString(R.string.data_error), Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = intent.getExtras();
        source = bundle.getString("source");
        Map<String, String> params = new HashMap<>();
        Bundle eventBundle = new Bundle();
        // Event values are prefixed: source "1" is sent as "s1", and the first page as contentType
        // "c1".
        eventBundle.putString("source", "s" + source);
        int index = 1;
        eventBundle.putString("contentType", "c" + String.valueOf(index));
        trackEventWithBundle("bhistory_show", eventBundle);

        this.tabLayout = this.findViewById(R.id.record_tabs);
        this.viewPager = this.findViewById(R.id.record_vp);
        // Runs after viewPager has been found, so the edit button's handler sees the pager.
        initTitleBar();
        PlayRecordActivity.RecordPagerAdapter adapter = new PlayRecordActivity.RecordPagerAdapter
                (this.getSupportFragmentManager());
        this.viewPager.setAdapter(adapter);
        this.tabLayout.setViewPager(this.viewPager);
        viewPager.setCurrentItem(0);
        // Paging starts locked; only edit mode unlocks it.
        viewPager.setNoScroll(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("source", "s" + source);
                // Positions are zero-based but the event uses one-based indexes, so position 0
                // reports "c1", matching the initial event sent above.
                int index = position + 1;
                bundle.putString("contentType", "c" + String.valueOf(index));
                trackEventWithBundle("bhistory_show", bundle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Relies on the tab layout's first child being the row of tab views; this runs after
        // setViewPager, so the tabs already exist.
        LinearLayout tabsContainer = (LinearLayout) tabLayout.getChildAt(0);
        int tabCount = tabsContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabsContainer.getChildAt(i);
            // Tabs swallow touches while in edit mode
            tabView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return editMode;
                }
            });
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in_view, R.anim.slide_left_out_view);
    }
}

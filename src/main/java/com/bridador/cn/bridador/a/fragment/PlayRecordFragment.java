/*
 * Shows play history as a pager behind a sliding tab strip, with an edit button that switches an
 * edit mode on and off. In edit mode the pager cannot be swiped, touches on the tabs are consumed,
 * and the mode is passed to the watch fragment when page 0 is current. setupTabs builds the
 * adapter and listeners on its first call and afterwards only refreshes the watch fragment, which
 * is how reload works. The bhistory_show event is logged in initListeners and on each page
 * selection, with the source argument and the page's content type.
 */
package com.bridador.cn.bridador.a.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.adapter.GrownRecordFragmentPagerAdapter;
import com.bridador.cn.bridador.a.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class PlayRecordFragment extends BlhAbsFragment {

    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;

    /**
     * Used when no arguments bundle is given; readArguments otherwise replaces it.
     */
    private String sourceId = "1";

    private GrownRecordFragmentPagerAdapter pagerAdapter;
    private TextView editButton;
    /**
     * Assigned only when the edit button is pressed while page 0 is showing.
     */
    private GrownRecordWatchFragment watchFragment;
    private boolean editMode = false;

    /**
     * Setup tab layout with fragments
     */
    private void setupTabs() {
        TextView titleView = rootView.findViewById(R.id.actionbar_title);
        titleView.setText(R.string.play_record);
        titleView.getPaint().setFakeBoldText(true);

        editButton = rootView.findViewById(R.id.edit_btn);
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button can be pressed before the pager is found, so the toggle does nothing
                // then.
                if (viewPager == null) {
                    return;
                }

                // Entering edit mode turns swiping off, and leaving it turns swiping on.
                editMode = !editMode;
                if (editMode) {
                    editButton.setText(getActivity().getResources().getString(R.string.completed_state));
                    viewPager.setNoScroll(true);
                } else {
                    editButton.setText(getActivity().getResources().getString(R.string.edit));
                    viewPager.setNoScroll(false);
                }

                int currentItem = viewPager.getCurrentItem();
                Fragment item = pagerAdapter.getItem(currentItem);
                // Only page 0 is cast to GrownRecordWatchFragment and given the edit mode; other
                // pages keep theirs.
                if (currentItem == 0) {
                    watchFragment = (GrownRecordWatchFragment) item;
                    if (watchFragment != null) {
                        watchFragment.setEditMode(editMode);
                    }
                }
            }
        });

        // One title, so the strip and pager hold a single page.
        String[] listString = new String[]{"视频"};

        // The first call creates the adapter, page listener and tab binding; later calls reuse
        // them and only refresh the watch fragment, so nothing is attached twice.
        if (pagerAdapter == null) {
            pagerAdapter = new GrownRecordFragmentPagerAdapter(getChildFragmentManager(), listString, true);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    Bundle params = new Bundle();
                    params.putString("source", "s" + sourceId);
                    // For example, sourceId "1" with page 0 selected sends source "s1" and
                    // contentType "c1".
                    params.putString("contentType", "c" + (position + 1));
                    trackEventWithBundle("bhistory_show", params);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            tabLayout.setViewPager(viewPager);
        } else {
            pagerAdapter.refreshWatchFragment();
        }
    }

    /**
     * Reads the history again through setupTabs' later call. Before the views are made, and while
     * editing (the checked rows would be lost), nothing is reloaded.
     */
    public void reload() {
        if (pagerAdapter != null && !editMode) {
            setupTabs();
        }
    }

    @Override
    protected void readArguments() {
        if (getArguments() != null) {
            sourceId = getArguments().getString("source");
        }
    }

    @Override
    protected void initListeners() {
        // Logs the same event as the page listener, here for the first page (contentType "c1").
        Bundle bundle = new Bundle();
        bundle.putString("source", "s" + sourceId);
        bundle.putString("contentType", "c" + 1);
        trackEventWithBundle("bhistory_show", bundle);

        tabLayout = rootView.findViewById(R.id.record_tabs);
        viewPager = rootView.findViewById(R.id.record_vp);

        // Needs tabLayout and viewPager found above; setViewPager fills the tab strip that the
        // loop below walks.
        setupTabs();
        viewPager.setCurrentItem(0);


        // Treats the strip's first child as the container that holds one view per tab.
        LinearLayout tabContainer = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Reads editMode at each touch, so tabs react again as soon as editing ends
                    // without re-adding listeners.
                    return editMode;// true表示拦截后面的操作，false表示可以执行后面的操作
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pad_record_layout;
    }
}

/*
 * Hosts the download screen: a tab strip over a pager with one page, a DownloadWatchFragment, plus
 * an edit button in the action bar. The edit button toggles isEditMode, which locks pager swiping,
 * blocks touches on the tab titles, switches the button label and pushes the mode into the watch
 * page when that page is current. The adapter keeps watchFragment pointing at the live page,
 * whether it built the page or the fragment manager restored it, so the edit button and reload
 * reach the right instance. An analytics event fires at setup and again on each page selection.
 */
package com.bridador.cn.bridador.a.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class DownloadManagerFragment extends BlhAbsFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pad_download_manager;
    }

    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private boolean isEditMode = false;
    private TextView editButton;

    /**
     * Order matters here: the adapter goes on the pager before setViewPager, and the tab title
     * views are read from the strip only after setViewPager has filled it, so the touch listeners
     * are attached last.
     */
    @Override
    protected void initListeners() {
        Bundle bundle = new Bundle();
        // The content type label is 1-based, so the first page is reported as "c1".
        bundle.putString("contentType", "c" + String.valueOf(1));
        trackEventWithBundle("bdownload_show", bundle);
        tabLayout = rootView.findViewById(R.id.download_tabs);
        viewPager = rootView.findViewById(R.id.download_vp);
        initActionBar();
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Swiping stays enabled until edit mode is switched on.
        viewPager.setNoScroll(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Bundle bundle = new Bundle();
                // Position 0 gives "c1", matching the event sent at setup.
                bundle.putString("contentType", "c" + String.valueOf(position + 1));
                trackEventWithBundle("bdownload_show", bundle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setViewPager(viewPager);
        // The strip's first child holds one view per tab title; each listener reads isEditMode at
        // touch time, so toggling the mode needs no re-registration.
        LinearLayout titlesLayout = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i <titlesLayout.getChildCount(); i++) {
            titlesLayout.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Swallow tab touches while in edit mode
                    return isEditMode;
                }
            });
        }
    }

    private void initActionBar() {
        TextView titleTxt = rootView.findViewById(R.id.actionbar_title);
        titleTxt.setText(R.string.download_manager);
        titleTxt.getPaint().setFakeBoldText(true);
        editButton = rootView.findViewById(R.id.edit_btn);
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before the pager has been looked up do nothing.
                if(viewPager == null){
                    return;
                }
                isEditMode = !isEditMode;
                if(isEditMode) {
                    viewPager.setNoScroll(true);
                    editButton.setText(getActivity().getResources().getString(R.string.completed_state));
                } else {
                    editButton.setText(getActivity().getResources().getString(R.string.edit));
                    viewPager.setNoScroll(false);
                }
                // The mode reaches the watch page only when it exists and is the current page;
                // with a single page this is the usual case.
                if(viewPager.getCurrentItem() == 0 && watchFragment != null){
                    watchFragment.setEditMode(isEditMode);
                }
            }
        });
    }

    /**
     * Kept so the edit button can reach it; the adapter hands back this same instance instead of
     * creating a new one, and keeps the page it restores after a recreation.
     */
    private DownloadWatchFragment watchFragment;

    /**
     * Pager adapter with one titled page; the titles array sets the page count, so a new page
     * needs both a title and a case in getItem.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        String[] titles = {
                "视频"
        };

        public TabPagerAdapter(FragmentManager fm) {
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
                    // The held instance is handed back instead of building a second watch page, so
                    // edit-mode calls and reload reach the same fragment.
                    if (watchFragment == null) {
                        watchFragment = new DownloadWatchFragment();
                    }
                    fragment = watchFragment;
                    break;
            }
            return fragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A page restored from saved state comes back here without getItem.
            Object fragment = super.instantiateItem(container, position);
            // Whatever fragment sits at position 0 is cast to DownloadWatchFragment, so that page
            // must always be of this type.
            if (position == 0) {
                watchFragment = (DownloadWatchFragment) fragment;
            }
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    /**
     * Reads the downloads again. Before the list page is made, and while editing (the checked rows
     * would be lost), nothing is reloaded.
     */
    public void reload() {
        if (watchFragment != null && !isEditMode) {
            watchFragment.loadDownloads();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}

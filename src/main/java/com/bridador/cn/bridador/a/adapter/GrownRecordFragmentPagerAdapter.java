/*
 * Supplies the fragments and tab titles for a pager of record pages. The page count and titles
 * come from the titles array, but only position 0 yields a fragment: a single cached
 * GrownRecordWatchFragment, which refreshWatchFragment reloads.
 */
package com.bridador.cn.bridador.a.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bridador.cn.bridador.a.fragment.GrownRecordWatchFragment;

/**
 * Grown record fragment pager adapter.
 */

public class GrownRecordFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Created lazily by getItem(0) and reused afterwards, so refreshWatchFragment and the pager
     * work with the same instance.
     */
    private GrownRecordWatchFragment watchFragment;

    private String[] titles;

    private boolean isPlayRecord;

    /**
     * Instantiates a new Grown record fragment pager adapter.
     *
     * @param fm           the fm
     * @param titles       the titles
     * @param isPlayRecord the is play record
     */
    public GrownRecordFragmentPagerAdapter(FragmentManager fm, String[] titles, boolean isPlayRecord) {
        super(fm);
        this.titles = titles;
        this.isPlayRecord = isPlayRecord;
    }

    /**
     * 设置更新观看记录
     */
    public void refreshWatchFragment() {
        // Going through getItem creates the fragment if the pager has not asked for it yet, so
        // there is a fragment to reload.
        watchFragment = (GrownRecordWatchFragment) getItem(0);
        if (watchFragment != null) {
            watchFragment.loadRecords();
        }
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
                if (watchFragment == null) {
                    // The flag chooses which of two fixed key strings the fragment is created
                    // with, and is also passed on unchanged.
                    watchFragment = GrownRecordWatchFragment.newInstance(isPlayRecord ? "syjl" : "czly", isPlayRecord);
                }
                fragment = watchFragment;
                break;
            // Any position other than 0 returns null, so titles must hold no more entries than
            // there are fragments.
            default:
                break;
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

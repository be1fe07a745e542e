/*
 * Pages a list of fragments in a ViewPager, with each title read from the tab list at the same
 * index, so tabs needs at least as many entries as fragments. Only the current page's fragment is
 * resumed. setFragments replaces the whole list, and together getItemPosition and getItemId make
 * the pager drop its old pages and show the new fragments instead of reusing cached ones.
 */
package com.bridador.cn.bridador.a.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bridador.cn.bridador.a.data.TabsBean;

import java.util.List;

public class PadHomePagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<TabsBean.ResultBean> tabs;

    @SuppressLint("WrongConstant")
    public PadHomePagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<TabsBean.ResultBean> tabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    /**
     * Only the fragments change; titles still come from the tabs list given to the constructor.
     */
    public  void setFragments(List<Fragment> list) {
        fragments = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Pages are found again by this id, so each fragment of a new list is shown, not the old one.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        TabsBean.ResultBean bean = tabs.get(position);
        return bean.getTabTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page reports as changed, so notifyDataSetChanged rebuilds all pages.
        return POSITION_NONE;
    }

}

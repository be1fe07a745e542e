/*
 * Supplies one fragment per tab to a ViewPager, choosing the fragment class from the tab's banner
 * type. FragmentPagerAdapter finds existing fragments by getItemId and calls getItem only when
 * none matches. Because getItemPosition returns POSITION_NONE, every page is re-placed after
 * setTabs, and a page is rebuilt only when its slot and banner type form a new id.
 */
package com.bridador.cn.bridador.a.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.bridador.cn.bridador.a.data.TabsBean;
import com.bridador.cn.bridador.a.fragment.BlhAbsFragment;
import com.bridador.cn.bridador.a.fragment.LargePicFragment;
import com.bridador.cn.bridador.a.fragment.NonePicFragment;
import com.bridador.cn.bridador.a.fragment.SmallPicFragment;
import com.bridador.cn.bridador.a.fragment.TopSingleFragment;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<TabsBean.ResultBean> tabs;

    public HomePagerAdapter(final FragmentManager fragmentManager,
                            List<TabsBean.ResultBean> tabs) {
        // With this behavior only the visible fragment reaches RESUMED; the others stop at
        // STARTED.
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
    }

    /**
     * Together with POSITION_NONE and getItemId, replacing the tabs puts each tab's own page in place.
     */
    public void setTabs(List<TabsBean.ResultBean> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public Fragment getItem(final int position) {
        BlhAbsFragment fragmentItem=null;
        // Any banner type other than the four listed falls back to NonePicFragment.
        switch (tabs.get(position).getBannerType()) {
            case "NONE":
                fragmentItem = NonePicFragment.newInstance(tabs.get(position));
                break;
            case "SMALL":
                fragmentItem = SmallPicFragment.newInstance(tabs.get(position));
                break;
            case "LARGE":
                fragmentItem = LargePicFragment.newInstance(tabs.get(position));
                break;
            case "TOP_SINGLE":
                fragmentItem = TopSingleFragment.newInstance(tabs.get(position));
                break;
            default:
                fragmentItem = NonePicFragment.newInstance(tabs.get(position));
                break;
        }
        return fragmentItem;
    }

    /**
     * Pages are found again by this id, so a tab with another slot or kind gets a new page.
     */
    @Override
    public long getItemId(int position) {
        // Slot and banner type are joined as a string before hashing, e.g. slot 3 with "LARGE"
        // hashes "3LARGE"; a different slot or type therefore gives a different id.
        return (tabs.get(position).getTabSlot() + tabs.get(position).getBannerType()).hashCode();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return tabs == null ? "" : tabs.get(position).getTabName();
    }

    @Override
    public int getItemPosition(final Object object) {
        // This makes the ViewPager drop and re-place every page on notifyDataSetChanged, instead
        // of keeping pages at their old positions.
        return PagerAdapter.POSITION_NONE;
    }
}

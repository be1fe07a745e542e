/*
 * Builds custom views in code on a plain activity, lets the main looper lay them out, and checks
 * how they behave. The cases are a looping pager stepping past its last page, an icon row
 * indicator for a row with nothing to scroll, and tab strips cleared and filled again. Further
 * cases are an error tip whose listener is replaced after it was shown, and a banner pager rebound
 * with new data whose auto play must stop while detached and go on after a drag. The helpers make
 * banner data, send a single touch, and move the looper's clock forward.
 */
package com.bridador.cn.bridador.a.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.HomeTestApp;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.a.data.TabsBean;
import com.bridador.cn.bridador.a.widget.banner.adapter.BannerPagerAdapter;
import com.bridador.cn.bridador.a.widget.banner.views.BannerViewPager;
import com.bridador.cn.bridador.a.widget.tab.PadCommonTabLayout;
import com.jude.easyrecyclerview.widget.TipsLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Custom views and widgets used as the screens use them, some built in code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class ViewsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final Activity a = Robolectric.setupActivity(Activity.class);

    @Test
    public void loopPagerBuiltInCodeWrapsForwardOntoTheEdgeCopy() throws Exception {
        IndicatorViewPager banner = new IndicatorViewPager(a);
        // Three real pages, each a bare View added to and removed from the container.
        banner.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public Object instantiateItem(ViewGroup c, int i) { View v = new View(a); c.addView(v); return v; }
            public void destroyItem(ViewGroup c, int i, Object o) { c.removeView((View) o); }
        });
        a.setContentView(banner);
        // Runs the posted layout so the pager has its pages before it is moved.
        shadowOf(Looper.getMainLooper()).idle();
        LoopViewPager pager = (LoopViewPager) banner.getViewPager();
        // Page 2 is the last real page; false jumps there without animation.
        pager.setCurrentItem(2, false);
        pager.scrollToNext();
        // Reads the position held in the base ViewPager field, not whatever the subclass reports
        // from getCurrentItem.
        Field wrapped = ViewPager.class.getDeclaredField("mCurItem");
        wrapped.setAccessible(true);
        assertEquals(4, wrapped.getInt(pager)); // the copy of page 0 after page 2, not back to 1
    }

    @Test
    public void iconIndicatorStaysAtStartForARowThatFits() {
        // Null attributes, as when a view is built in code.
        HorIndicators indicators = new HorIndicators(a, null);
        RecyclerView icons = new RecyclerView(a);
        icons.setLayoutManager(new LinearLayoutManager(a, LinearLayoutManager.HORIZONTAL, false));
        icons.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
                View v = new View(a);
                // Two items of 100 px make 200 px in a row 400 px wide, so there is nothing to
                // scroll.
                v.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(v) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { }
            public int getItemCount() { return 2; }
        });
        indicators.attachToRecyclerView(icons);
        a.setContentView(icons, new ViewGroup.LayoutParams(400, 100));
        shadowOf(Looper.getMainLooper()).idle();
        // The progress is read from the field and must be exactly 0, the start of the row.
        assertEquals(0f, indicators.progress, 0f);
    }

    @Test
    public void rebuiltTabStripsKeepTheirTabsAndTabViews() {
        CustomTabLayout home = new CustomTabLayout(a);
        home.addTab("old");
        // A null pager is passed, as when the strip is used without one.
        home.setupWithViewPager(null);
        home.clearTabs();
        home.addTab("a"); // selected as the first tab
        home.addTab("b");
        // The custom view on tab 1 must be the very object stored in the custom view list, so the
        // list still matches the tabs after clearTabs.
        assertSame(home.getTabLayout().getTabAt(1).getCustomView(), home.getCustomViewList().get(1));

        PadCommonTabLayout pad = new PadCommonTabLayout(a);
        List<TabsBean.ResultBean> tabs = new ArrayList<>();
        tabs.add(new TabsBean.ResultBean());
        tabs.add(new TabsBean.ResultBean());
        // The same list is set, cleared and set again.
        pad.setTabs(tabs);
        pad.removeAllTabs();
        pad.setTabs(tabs);
        // setTabs leaves the caller's list at two items, and the strip holds two tabs, not four.
        assertEquals(2, tabs.size());
        assertEquals(2, pad.getTabCount());
    }

    @Test
    public void errorTipKeepsTheListenerItWasShownWith() {
        TipsLinearLayout tips = new TipsLinearLayout(a);
        int[] taps = {0};
        // The first listener counts taps on the error tip.
        tips.setTips(R.layout.recyclerview_progress_layout, R.layout.recyclerview_empty_layout, R.layout.recyclerview_error_layout, v -> taps[0]++);
        tips.showError();
        // Set again with a null listener while the error tip is already on screen.
        tips.setTips(R.layout.recyclerview_progress_layout, R.layout.recyclerview_empty_layout, R.layout.recyclerview_error_layout, null);
        // The tip on screen must still call the first listener.
        tips.getChildAt(0).performClick();
        assertEquals(1, taps[0]);
    }

    @Test
    public void bannerBuiltInCodeShowsNewDataAndAutoPlaysOnlyWhileAttached() {
        ViewPager empty = new ViewPager(a);
        // An adapter over an empty list makes no pages.
        empty.setAdapter(new BannerPagerAdapter(a, false, new ArrayList<>()));
        a.setContentView(empty);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, empty.getChildCount());

        BannerViewPager banner = new BannerViewPager(a);
        // First bind with one banner, before the served data arrives.
        banner.setData(banners(1), false, true).attachView();
        banner.removeAllViews(); // a rebind with the served banners, as the pad home header does
        banner.setData(banners(3), false, true).createIndicators(10).startAutoPlay(1).attachView();
        a.setContentView(banner);
        ViewPager pager = banner.findViewById(R.id.viewPager);
        // Steps are checked relative to wherever the pager starts.
        int start = pager.getCurrentItem();
        // Each 1100 ms idle is enough for one automatic step, as the asserts show.
        idle(1100);
        assertEquals(start + 1, pager.getCurrentItem());
        Set<Integer> tapped = new HashSet<>();
        // The set keeps each reported value once.
        banner.setOnBannerClickListener(tapped::add);
        // Clicks every page the pager holds, including those beside the current one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.img_banner).performClick();
        }
        assertEquals(3, tapped.size()); // the pages around show all three served banners

        touch(pager, MotionEvent.ACTION_MOVE); // a drag the list around the banner then takes over
        // Cancel ends the drag without an up event; auto play must go on after it.
        touch(pager, MotionEvent.ACTION_CANCEL);
        idle(1100);
        assertEquals(start + 2, pager.getCurrentItem());

        // Replacing the content detaches the banner, and in 3000 ms it must not move.
        a.setContentView(new View(a));
        idle(3000);
        assertEquals(start + 2, pager.getCurrentItem());
        // Once attached again, it steps once more.
        a.setContentView(banner);
        idle(1100);
        assertEquals(start + 3, pager.getCurrentItem());
    }

    private static List<AdMergeBean<MemberHomeBean.VipItemsBean>> banners(int n) {
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new AdMergeBean<>(new MemberHomeBean.VipItemsBean()));
        }
        return list;
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // A single event at (10, 10), using the current time as both down time and event time.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    private static void idle(long ms) {
        // idleFor moves the looper's clock forward and runs whatever falls due, with no real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

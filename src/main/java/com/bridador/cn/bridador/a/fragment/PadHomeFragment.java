/*
 * Builds the pad home screen, a strip of tabs over a ViewPager with one child fragment per tab
 * entry. The tab list is first taken from the last saved server reply in shared preferences, or
 * else from a JSON asset copied into the files directory. fetchTabs then requests fresh tabs and,
 * on a good reply, saves and applies them. Each new list goes into the shared tabs field, and
 * setupPager rebuilds both the strip and the pages from it. Listeners on both sides keep the strip
 * and the pager on the same index, so tab order and page order must match.
 */
package com.bridador.cn.bridador.a.fragment;

import app.analytics.AnalyticsUtil;
import app.config.ServerUrls;
import app.util.DeviceUtil;
import app.util.io.AssetUtils;
import http.HttpClient;
import http.TypeToken;
import sharedpreferences.SpUtils;
import lib.json.core.JsonUtils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.adapter.PadHomePagerFragmentAdapter;
import com.bridador.cn.bridador.config.ApiPaths;
import com.bridador.cn.bridador.a.data.TabsBean;
import com.bridador.cn.bridador.app.utils.CommonParams;
import com.bridador.cn.bridador.app.utils.ReportUtils;
import com.bridador.cn.bridador.a.widget.tab.PadCommonTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.jude.easyrecyclerview.widget.TipsClickListener;
import com.jude.easyrecyclerview.widget.TipsLinearLayout;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PadHomeFragment extends BlhAbsFragment {
    private PadCommonTabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private PadHomePagerFragmentAdapter pagerAdapter;

    /**
     * 刷新需要展现的tab
     */
    private List<TabsBean.ResultBean> tabs = new ArrayList<>();
    private TipsLinearLayout tipsLayout;
    private Activity activity;

    /**
     * Does nothing when the asset is absent. If the file fails to read or parse, the error is
     * printed and tabs is left as it was.
     */
    private void loadTabsFromFile() {
        // The same name is used for the asset and for its copy. For example, package "a.b" gives
        // "a.b.pad.top.json" under the files directory.
        String targetFileName = DeviceUtil.getPackageName(getActivity())+".pad.top.json";
        String filePath = AssetUtils.getFilesDirPath(requireContext())+"/"+targetFileName;

        // 如果assets里没有，直接返回
        if(!AssetUtils.assetExists(requireContext(), targetFileName)) return;

        // The asset is copied into the files directory and then read back from that copy, not from
        // the assets stream.
        AssetUtils.copyAsset(requireContext(), targetFileName, filePath,true);
        try {
            FileInputStream is = new FileInputStream(filePath);
            // The buffer is sized from available(), and the file is taken in one read call before
            // it is decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer,  "UTF-8");
            is.close();
            if(!TextUtils.isEmpty(json)){
                TabsBean tabData = JsonUtils.fromJson(json, TabsBean.class);
                // Only a parsed object with a non-null result list replaces tabs and rebuilds the
                // pager; an empty or unparsable file changes nothing.
                if (tabData != null && tabData.getResult() != null) {
                    tabs = tabData.getResult();
                    setupPager();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupTabLayout(){
        // Clearing the old tabs first matters because setupPager can run twice per fetch, once for
        // the cache or asset and again for the server reply.
        tabLayout.removeAllTabs();
        tabLayout.setTabs(tabs);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab index i selects page i, which relies on fragments being built in the same
                // order as tabs.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setupPager(){
        setupTabLayout();
        // 填充fragment list
        fragments = new ArrayList<>();
        // Builds one page per tab entry at the same index, each given that entry's name and slot.
        for (int i=0; i< tabs.size(); i++){
            // Only an entry named exactly "tabTj" gets PadTabBlhAbsFragment; every other name gets
            // PadTabNomalFragment.
            if(tabs.get(i).getTabName().equals("tabTj")){
                fragments.add(PadTabBlhAbsFragment.newInstance(tabs.get(i).getTabName(),  tabs.get(i).getTabSlot()));
            }else{
                fragments.add(PadTabNomalFragment.newInstance(tabs.get(i).getTabName(), tabs.get(i).getTabSlot()));
            }
        }
        // The first call creates the adapter on the child fragment manager. Later calls take the
        // adapter back from the ViewPager and hand it the new fragment list.
        if (pagerAdapter == null) {
            pagerAdapter = new PadHomePagerFragmentAdapter(getChildFragmentManager(), fragments, tabs);
        }else{
            pagerAdapter = (PadHomePagerFragmentAdapter) viewPager.getAdapter();
            pagerAdapter.setFragments(fragments);
        }
        // Setting the adapter again makes the pager reread the page count after a rebuild.
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        // Each rebuild returns to the first page without animation, and the strip indicator is
        // moved to tab 0 to match.
        viewPager.setCurrentItem(0,false);
        // 关联 viewPager 可以根据 tab切换viewpager 的item,同时也可以根据viewpager 切换 tab
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setScrollPosition(0, 0f, true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selects the matching tab only when it is not already selected. A swipe thus
                // updates the strip, while a tab that was tapped is not selected a second time.
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null && !tab.isSelected()){
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Shows cached tabs first: the last saved server reply, or else the asset file. It then always
     * requests fresh tabs; a good reply replaces the list and rebuilds the pager. Used both for the
     * first load and for the retry action wired up in initListeners.
     */
    private void fetchTabs() {
        // 如果之前加载成功过，使用本地原来缓存的，
        String data = (String)SpUtils.get(activity, "tabs_data","");
        // The key "tabs_data" holds the JSON saved after a successful reply in the callback below.
        if(!TextUtils.isEmpty(data)){
            tabs = JsonUtils.fromJson(data, TabsBean.class).getResult();
            setupPager();
        }else{
            //如果上次没有加载，从本地再取一遍
            loadTabsFromFile();
        }
        // The {tabSlot} placeholder in the path is filled with a fixed slot name and put after the
        // CDN base URL.
        String url = ServerUrls.cdnUrl + ApiPaths.topTabsPath.replace("{tabSlot}", "duomi_pad_home_default_v104");
        Map<String, Object> topTabsParams = CommonParams.buildCommonParams(getActivity());

        // The analytics bundle gets country and network type now, and timing and outcome fields in
        // the callback. If the network type is 2, for example, netType is "t2".
        Bundle bundle = new Bundle();
        bundle.putString("reqCountry", ReportUtils.getCountry(getActivity()));
        bundle.putString("netType", "t" + DeviceUtil.getNetworkType(getActivity()));
        long startTime = System.currentTimeMillis();

        HttpClient.postJson(this, url, topTabsParams, new HttpClient.Callback<TabsBean>() {
            @Override
            public void onComplete(TabsBean data, final int statusCode, final String errorMessage) {
                // The elapsed time covers the interval from just before the POST until the
                // callback runs.
                long time = System.currentTimeMillis() - startTime;
                // Success needs errorCode 0 and a non-null result list. Anything else falls
                // through to the failure event; status 404, for example, is logged as reqCode
                // "r404" with reqState "s1".
                if (data != null && data.getErrorCode() == 0) {
                    if(data.getResult() != null){
                        //保存数据
                        String res = JsonUtils.toJson(data);
                        SpUtils.put(activity, "tabs_data",res);
                        // Empties the old list object before tabs is pointed at the reply's list.
                        tabs.clear();
                        tabs = data.getResult();
                        setupPager();

                        bundle.putString("reqTimeDiff",  ReportUtils.formatTimeDiff(time)) ;
                        bundle.putString("reqCode", "r0");
                        bundle.putString("reqState", "s0");
                        bundle.putString("reqType", "c1");
                        AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
                        // Returning here keeps a successful request from also being logged as a
                        // failure.
                        return;
                    }
                }
                bundle.putString("reqTimeDiff",  ReportUtils.formatTimeDiff(time)) ;
                bundle.putString("reqCode", "r" + statusCode);
                bundle.putString("reqState", "s1");
                bundle.putString("reqType", "c1");
                AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
            }
        }, new TypeToken<TabsBean>() {});
    }

    /**
     * Shows the tab with this name, as HomeFragment.selectTab does; the page change selects its tab
     * in the strip. An unknown name leaves the page unchanged.
     */
    public void selectTab(String tabName) {
        // The loop does not stop at the first match, so with duplicate names the last matching
        // index is shown.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getTabName().equals(tabName)) {
                viewPager.setCurrentItem(i, false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pad_home;
    }

    @Override
    protected void initListeners() {
        // The views are looked up before fetchTabs runs, because setupPager uses tabLayout and
        // viewPager directly.
        tabLayout = rootView.findViewById(R.id.pad_home_tab);
        viewPager = rootView.findViewById(R.id.pad_home_viewpager);
        tipsLayout = rootView.findViewById(R.id.tips);
        // The tips layout is given progress, empty and error layouts; tapping a tip runs fetchTabs
        // again as a retry.
        tipsLayout.setTips(R.layout.recyclerview_progress_layout, R.layout.recyclerview_empty_layout, R.layout.recyclerview_error_layout,
                new TipsClickListener(){
                    @Override
                    public void onTipsClick(View v) {
                        fetchTabs();
                    }
                });
        fetchTabs();
    }

    @Override
    protected void initData() {
        // Keeps the activity for the shared-preference reads and writes in fetchTabs and its
        // callback.
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}

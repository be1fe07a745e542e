/*
 * Shows one tab as a pull-to-refresh card list. Before each network request it renders a cached
 * copy (from shared preferences, or else a cache file), then posts to the tab endpoint and saves a
 * successful reply back to preferences. Each loaded WatchFragmentDataBean is wrapped by updateHome
 * into a WatchHomeBean, and renderHome puts a synthetic header row ahead of the item data and
 * hands the focus and quick lists to CardAdapter. The pull, the retry tap and the first load share
 * refreshing, loadFailed and lastRequestTime, so a request runs only when none is pending and
 * either a minute has passed or the last one failed.
 */
package com.bridador.cn.bridador.a.fragment;

import http.HttpClient;
import http.TypeToken;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.adapter.CardAdapter;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.a.data.StatusTabBarEvent;
import com.bridador.cn.bridador.a.data.TabTextColorEvent;
import com.bridador.cn.bridador.a.data.TabsBean;
import com.bridador.cn.bridador.a.data.WatchFragmentDataBean;
import com.bridador.cn.bridador.a.data.WatchHomeBean;
import com.bridador.cn.bridador.app.utils.CacheFileUtils;
import com.bridador.cn.bridador.app.utils.CommonParams;
import com.bridador.cn.bridador.app.utils.ReportUtils;
import com.bridador.cn.bridador.config.ApiPaths;
import com.bridador.cn.bridador.a.view.BetterGesturesRecyclerView;
import com.bridador.cn.bridador.a.view.LayoutHelper;
import app.analytics.AnalyticsUtil;
import app.config.ServerUrls;
import app.util.DeviceUtil;
import sharedpreferences.SpUtils;
import lib.json.core.JsonUtils;
import com.jude.easyrecyclerview.widget.TipsClickListener;
import com.jude.easyrecyclerview.widget.TipsLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LargePicFragment extends BlhAbsFragment {

    private String tabName;
    private TipsLinearLayout tipsLayout;
    private SmartRefreshLayout refreshLayout;

    /**
     * Latest parsed tab data, from cache or network; its view config is read only when the adapter
     * is first created.
     */
    private WatchFragmentDataBean fragmentData;
    /**
     * Stays null until data has been parsed once, so null means nothing has been rendered and the
     * progress view should be shown.
     */
    private WatchHomeBean homeBean;
    private BetterGesturesRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CardAdapter adapter;
    /**
     * Substituted for {tabSlot} in the request path; comes from the fragment arguments.
     */
    private String tabSlot;
    /**
     * Starting at 0 makes the first refresh pass the 60-second check.
     */
    private long lastRequestTime = 0;
    /**
     * True while a request is in flight; the callback resets it on both success and failure.
     */
    private boolean refreshing = false;
    private boolean loadFailed = false;
    /**
     * The same list instance is handed to CardAdapter and then cleared and refilled in place, so
     * the adapter sees new rows without being rebuilt.
     */
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> items = new ArrayList<>();
    /**
     * Passed to CardAdapter; nothing in this class changes it from false.
     */
    private boolean autoPlay = false;


    /**
     * Builds the list rows from homeBean. A missing or unsuccessful bean sets loadFailed, so the
     * next pull or retry skips the one-minute wait.
     */
    private void renderHome() {
        if (getActivity() == null) {
            return;
        }
        if (homeBean == null || !homeBean.isSuccess()) {
            loadFailed = true;
            tipsLayout.showError();
            return;
        }
        tipsLayout.hideTips();
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> focusData = homeBean.getFoucsData();
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> quickData = homeBean.getQuickData();
        // Header row (content type HEADER, view type HOME) always sits at position 0, so item data
        // starts at index 1.
        MemberHomeBean.VipItemsBean vipItemsBean = new MemberHomeBean.VipItemsBean();
        vipItemsBean.setContentType("HEADER");
        vipItemsBean.setViewType("HOME");
        AdMergeBean<MemberHomeBean.VipItemsBean> homeBeanAdMergeBean = new AdMergeBean<>(vipItemsBean);
        items.clear();
        items.add(homeBeanAdMergeBean);
        items.addAll(homeBean.getItemData());

        // An adapter that is already attached is only given the new focus and quick lists and
        // notified. Otherwise one is built with the current fragmentData view config.
        if (adapter != null && recyclerView.getAdapter() != null) {
            adapter.setItemLists(focusData, quickData);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new CardAdapter(items, fragmentData.getResult().getViewConfig(), LayoutInflater.from(getActivity()), getActivity(), tabName, autoPlay);
            adapter.setItemLists(focusData, quickData);
            recyclerView.setAdapter(adapter);
        }

        adapter.setItemLists(focusData, quickData);
        recyclerView.setAdapter(adapter);

    }


    /**
     * 刷新数据
     */
    private void refreshData() {
        // Progress is shown only while nothing has been rendered, so a pull over existing rows
        // does not cover them.
        if (homeBean == null) {
            tipsLayout.showProgress();
        }
        // A request is already pending, so this pull is ended at once rather than left spinning.
        if (refreshing) {
            refreshLayout.finishRefresh(false);
            tipsLayout.hideTips();
            return;
        }
        // 刷新
        if (System.currentTimeMillis() - lastRequestTime > 60 * 1000 || loadFailed) {
            refreshing = true;
            requestData();
        } else {
            refreshLayout.finishRefresh(false);
            tipsLayout.hideTips();
        }
    }

    /**
     * Renders cached data synchronously first, so the list can show content while the network
     * request is still pending.
     */
    private void requestData() {
        if (homeBean == null) {
            tipsLayout.showProgress();
        }
        // Same key the success branch writes, so the last good reply is the first thing rendered
        // next time.
        String result = (String) SpUtils.get(getActivity(), "tabs_tuijian_data", "");
        if (!TextUtils.isEmpty(result)) {
            fragmentData = JsonUtils.fromJson(result, WatchFragmentDataBean.class);
            updateHome();
        } else {
            // Fallback file is named by the package name followed by ".home.json"; it is used only
            // when the preference is empty.
            String path = DeviceUtil.getPackageName(getActivity()) + "." + "home.json";
            String json = CacheFileUtils.readFileText(requireContext(), path);
            if (!TextUtils.isEmpty(json)) {
                fragmentData = JsonUtils.fromJson(json, WatchFragmentDataBean.class);
                updateHome();
            }
        }
        // 请求参数构造
        Map<String, Object> params = buildParams();
        params.put("vps", 10);
        params.put("vCode", "");
        params.put("age", "1");
        String tabPath = ServerUrls.cdnUrl + ApiPaths.tabPath.replace("{tabSlot}", tabSlot);
        // Collects the ReqTime analytics event: country, network type prefixed with "t", elapsed
        // time, code r0 or "r" plus status, state s0 or s1, and type c1.
        final Bundle bundle = new Bundle();
        bundle.putString("reqCountry", ReportUtils.getCountry(getActivity()));
        bundle.putString("netType", "t" + DeviceUtil.getNetworkType(requireContext()));
        // Taken just before posting, so diff covers the whole round trip.
        final long startTime = System.currentTimeMillis();
        HttpClient.postJson(this, tabPath, params,  new HttpClient.Callback<WatchFragmentDataBean>() {
            @Override
            public void onComplete(WatchFragmentDataBean data, int status, String msg) {
                long diff = System.currentTimeMillis() - startTime;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
                // Set on failure too; loadFailed is what lets the next refresh bypass the minute
                // check after an error.
                lastRequestTime = System.currentTimeMillis();
                if (data != null && data.isSuccess()) {
                    SpUtils.put(getActivity(), "tabs_tuijian_data", JsonUtils.toJson(data));
                    refreshing = false;
                    loadFailed = false;
                    fragmentData = data;
                    updateHome();
                    bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(diff));
                    bundle.putString("reqCode", "r0");
                    bundle.putString("reqState", "s0");
                } else {
                    refreshing = false;
                    loadFailed = true;
                    // With nothing rendered yet, the error view with its retry replaces the spinner.
                    if (homeBean == null) {
                        tipsLayout.showError();
                    }
                    bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(diff));
                    bundle.putString("reqCode", "r" + status);
                    bundle.putString("reqState", "s1");
                }
                bundle.putString("reqType", "c1");
                AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
            }
        }, new TypeToken<WatchFragmentDataBean>(){
        });
    }

    /**
     * Tab slot and name travel in the arguments bundle and are read back in initArguments.
     */
    public static LargePicFragment newInstance(TabsBean.ResultBean tab) {
        LargePicFragment fragment = new LargePicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabSlot", tab.getTabSlot());
        bundle.putString("tabName", tab.getTabName());
        fragment.setArguments(bundle);
        return fragment;
    }


    private Map<String, Object> buildParams() {
        return CommonParams.buildCommonParams(getActivity());
    }

    /**
     * Rebuilds homeBean from fragmentData on every load and renders only while attached to an
     * activity.
     */
    private void updateHome() {
        homeBean = new WatchHomeBean(fragmentData);
        if (getActivity() != null) {
            renderHome();
        }
    }

    /**
     * Finds the views in rootView, sets up refresh and retry to go through refreshData, then
     * starts the first load, which passes the minute check because lastRequestTime is 0.
     */
    @Override
    protected void initListeners() {
        refreshLayout = rootView.findViewById(R.id.hear_refresh);
        LayoutHelper.initRefreshLayout(refreshLayout, getContext());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        recyclerView = rootView.findViewById(R.id.watch_list_more);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // adapter is still null here on a first load; renderHome creates and attaches it later.
        recyclerView.setAdapter(adapter);
        tipsLayout = rootView.findViewById(R.id.tips);
        tipsLayout.setTips(R.layout.recyclerview_progress_layout, R.layout.recyclerview_empty_layout, R.layout.recyclerview_error_layout, new TipsClickListener() {
            @Override
            public void onTipsClick(View v) {
                refreshData();
            }
        });
        refreshData();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Offsets are posted only while this tab is the current (resumed) page and the
                // offset is below 1000. Past that point, the last posted value stays.
                if (isResumed() && getScrollOffset() < 1000) {
                    StatusTabBarEvent statusTabBarEvent = new StatusTabBarEvent(getScrollOffset());
                    EventBus.getDefault().post(statusTabBarEvent);
                }
            }
        });
    }

    @Override
    protected void initArguments() {
        if (getArguments() != null) {
            tabSlot = getArguments().getString("tabSlot");
            tabName = getArguments().getString("tabName");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When this tab becomes visible, an offset above 510 posts TabTextColorEvent(1); otherwise the
     * current offset is posted so the bar matches this tab's scroll position.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (getScrollOffset() > 510) {
                EventBus.getDefault().post(new TabTextColorEvent(1));
            } else {
                EventBus.getDefault().post(new StatusTabBarEvent(getScrollOffset()));
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 计算recyclerview距离顶部的位置
     */
    public int getScrollOffset() {
        if (layoutManager == null) {
            return 0;
        }
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = layoutManager.findViewByPosition(firstVisiblePosition);
        if (null == firstVisibleView) {
            return 0;
        }
        return firstVisibleView.getHeight() * firstVisiblePosition - firstVisibleView.getTop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_large_layout;
    }
}

/*
 * Shows one pad tab as a refreshable list of home items loaded only from the network, with no
 * saved or bundled copy. requestData shows the progress tip and posts the tab request; a reply
 * that has a result and more_items becomes dataBean and goes through applyHomeData, which wraps it
 * in a WatchHomeBean, and refreshViews then builds the adapter's rows. The fields dataBean,
 * homeBean, adapter and itemList are shared by these steps. initArguments must run before
 * requestData, because the URL is built from tabSlot.
 */
package com.bridador.cn.bridador.a.fragment;

import app.util.WeakHandler;
import http.HttpClient;
import http.TypeToken;
import app.util.DeviceUtil;
import app.analytics.AnalyticsUtil;
import app.config.ServerUrls;
import com.bridador.cn.bridador.config.ApiPaths;
import com.bridador.cn.bridador.a.view.LayoutHelper;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.adapter.PadContentCollectionAdapter;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.a.data.RefreshAgeEvent;
import com.bridador.cn.bridador.a.data.WatchFragmentDataBean;
import com.bridador.cn.bridador.a.data.WatchHomeBean;
import com.bridador.cn.bridador.app.utils.ReportUtils;
import com.bridador.cn.bridador.app.utils.CommonParams;
import com.bridador.cn.bridador.a.view.BetterGesturesRecyclerView;
import com.jude.easyrecyclerview.widget.TipsClickListener;
import com.jude.easyrecyclerview.widget.TipsLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PadTabNomalFragment extends BlhAbsFragment implements WeakHandler.MessageCallback {
    private String tabName;
    private BetterGesturesRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TipsLinearLayout tipsLayout;
    private PadContentCollectionAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Last reply accepted from the network; after a failed reload it still holds the earlier good
     * data.
     */
    private WatchFragmentDataBean dataBean;
    private WatchHomeBean homeBean;
    private String tabSlot;
    /**
     * Rows given to the adapter: one header row, then the item data of homeBean.
     */
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> itemList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_large_layout;
    }

    @Override
    protected void initListeners() {
        refreshLayout = rootView.findViewById(R.id.hear_refresh);
        LayoutHelper.initRefreshLayout(refreshLayout, getContext());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Unlike the cached variant, a refresh keeps the adapter, so new data updates it
                // in place through notifyDataSetChanged.
                requestData();
            }
        });
        recyclerView = rootView.findViewById(R.id.watch_list_more);
        refreshLayout.setBackgroundColor(Color.parseColor("#F6F8FC"));
        recyclerView.setBackgroundColor(Color.parseColor("#F6F8FC"));
        tipsLayout = rootView.findViewById(R.id.tips);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        tipsLayout.setTips(R.layout.recyclerview_progress_layout, R.layout.recyclerview_empty_layout, R.layout.recyclerview_error_layout, new TipsClickListener() {
            @Override
            public void onTipsClick(View view) {
                // A tap on any tip (progress, empty or error) shows the progress tip and asks for
                // the tab again.
                tipsLayout.showProgress();
                requestData();
            }
        });
        // The first load starts once the views and listeners are set up.
        requestData();
    }

    @Override
    protected void initArguments() {
        // Reads the keys written by newInstance; with no arguments tabSlot stays null and the URL
        // cannot be built.
        if (getArguments() != null) {
            tabSlot = getArguments().getString("tabSlot");
            tabName = getArguments().getString("tabName");

        }
    }

    private void applyHomeData() {
        // homeBean is updated even while the fragment is detached, so the newest data is kept for
        // a later refresh.
        homeBean = new WatchHomeBean(dataBean);
        if (getActivity() == null)
            return;
        refreshViews();
    }


    private void refreshViews() {
        if (getActivity() == null)
            return;
        // Missing or unsuccessful data shows the error tip and keeps the previous list.
        if (homeBean  == null|| !homeBean.isSuccess()) {
            tipsLayout.showError();
            return;
        }else{
            tipsLayout.hideTips();
        }
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> focusData = homeBean.getFoucsData();
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> quickData = homeBean.getQuickData();
        // Synthetic header row placed first; for example, four items from homeBean give five rows.
        MemberHomeBean.VipItemsBean vipItemsBean = new MemberHomeBean.VipItemsBean();
        vipItemsBean.setContentType("HEADER");
        vipItemsBean.setViewType("HOME");
        AdMergeBean adMergeBean = new AdMergeBean(vipItemsBean);

        itemList.clear();
        itemList.add(adMergeBean);
        itemList.addAll(homeBean.getItemData());
        // No adapter yet means build and attach one; an adapter that is not attached is attached
        // again; otherwise its lists are swapped and it redraws everything.
        if (adapter == null) {
            adapter = new PadContentCollectionAdapter(getActivity(), itemList, dataBean.getResult().getViewConfig(), tabName, false);
            adapter.setItemLists(focusData, quickData);
            recyclerView.setAdapter(adapter);
        } else if (recyclerView.getAdapter() == null) {
            adapter.setItemLists(focusData, quickData);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItemLists(focusData, quickData);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessage(Message msg) {
    }

    /**
     * Use this factory so the tab name and slot reach initArguments under the keys it reads.
     */
    public static PadTabNomalFragment newInstance(String tabName, String slot) {
        PadTabNomalFragment f = new PadTabNomalFragment();
        Bundle b = new Bundle();
        b.putString("tabName", tabName);
        b.putString("tabSlot", slot);
        f.setArguments(b);
        return f;
    }

    private void requestData() {
        // The progress tip appears on every request, including pull-to-refresh, and hides once
        // refreshViews succeeds or the failure branch handles it.
        tipsLayout.showProgress();
        Map<String, Object> requestParams = getCommonParams();
        requestParams.put("vps", 10);
        requestParams.put("vCode", "");
        requestParams.put("age", "1");
        // The URL is the CDN base with the "{tabSlot}" placeholder replaced by this tab's slot.
        String url = ServerUrls.cdnUrl + ApiPaths.tabPath.replace("{tabSlot}", tabSlot);
        Bundle data = new Bundle();
        data.putString("reqCountry", ReportUtils.getCountry(getActivity()));
        data.putString("netType", "t" + DeviceUtil.getNetworkType(getActivity()));

        // Start time for the "ReqTime" analytics event; the elapsed milliseconds are formatted by
        // ReportUtils.
        long startReqTime = System.currentTimeMillis();
        HttpClient.postJson(this, url, requestParams, new HttpClient.Callback<WatchFragmentDataBean>() {
            @Override
            public void onComplete(WatchFragmentDataBean dataBean, int errorCode, String errorMsg) {

                long reqTimeDiff = System.currentTimeMillis() - startReqTime;
                // Ends the pull-to-refresh animation whatever the outcome; the view may already be
                // gone, hence the null check.
                if (refreshLayout != null)
                    refreshLayout.finishRefresh(false);

                // A reply is accepted only when it has a result with more_items, not by a success
                // flag, so a reply lacking more_items counts as a failure.
                if (dataBean != null && dataBean.getResult() != null && dataBean.getResult().getMore_items() != null) {
                    PadTabNomalFragment.this.dataBean = dataBean;
                    applyHomeData();

                    data.putString("reqTimeDiff", ReportUtils.formatTimeDiff(reqTimeDiff));
                    // A success is reported as code "r0", state "s0" and type "c1".
                    data.putString("reqCode", "r" + 0);
                    data.putString("reqState", "s" + 0);
                    data.putString("reqType", "c1");
                    AnalyticsUtil.getInstance().logEvent("ReqTime", data);

                } else {
                    // A failure after earlier good data hides the loading tip, keeps the old list
                    // and logs nothing. Only when no usable data is held is the error tip shown and
                    // "s1" reported with "r" plus errorCode.
                    if (PadTabNomalFragment.this.dataBean == null || PadTabNomalFragment.this.dataBean.getResult().getMore_items() == null) {
                        tipsLayout.showError();
                        data.putString("reqTimeDiff", ReportUtils.formatTimeDiff(reqTimeDiff));
                        data.putString("reqCode", "r" + errorCode);
                        data.putString("reqState", "s" + 1);
                        data.putString("reqType", "c1");
                        AnalyticsUtil.getInstance().logEvent("ReqTime", data);
                    } else {
                        tipsLayout.hideTips();
                    }
                }
            }
        }, new TypeToken<WatchFragmentDataBean>() {
        });
    }

    private Map<String, Object> getCommonParams() {
        return CommonParams.buildCommonParams(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAgeEvent(RefreshAgeEvent message) {
    }
}

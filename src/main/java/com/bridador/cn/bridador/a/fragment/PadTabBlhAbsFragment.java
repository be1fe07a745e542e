/*
 * Shows one pad tab as a refreshable list of home items, drawing first on a saved copy of the tab
 * response and then on a fresh network copy. requestData puts saved data on screen at once, from
 * shared preferences or else from a bundled asset, then posts the tab request; a successful reply
 * is saved back and replaces the shown data. Every data source ends in applyHomeData, which wraps
 * dataBean in a WatchHomeBean, and refreshViews turns that into the adapter's list. The fields
 * dataBean, homeBean, adapter and itemList are shared by these steps, and initArguments must run
 * before requestData because the request URL needs tabSlot.
 */
package com.bridador.cn.bridador.a.fragment;

import lib.json.core.JsonUtils;
import app.util.io.AssetUtils;
import app.analytics.AnalyticsUtil;
import app.config.ServerUrls;
import app.util.DeviceUtil;
import http.HttpClient;
import http.TypeToken;
import sharedpreferences.SpUtils;
import com.bridador.cn.bridador.config.ApiPaths;
import com.bridador.cn.bridador.a.view.LayoutHelper;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.adapter.PadContentCollectionAdapter;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.a.data.PlayRecordEvent;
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

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PadTabBlhAbsFragment extends BlhAbsFragment {
    private String tabName;
    private BetterGesturesRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TipsLinearLayout tipsLayout;
    private PadContentCollectionAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Raw response last shown, whether it came from the cache, the asset or the network;
     * refreshViews also reads its view config when it builds a new adapter.
     */
    private WatchFragmentDataBean dataBean;
    private WatchHomeBean homeBean;

    private String tabSlot;
    /**
     * Rows shown by the adapter: a header row followed by the item data of homeBean, rebuilt in
     * place on every refresh.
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
                // Clearing the adapter makes refreshViews build a new one, so a pull-to-refresh
                // starts from a new adapter instead of updating the old one.
                adapter = null;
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
                // Tapping a tip (progress, empty or error) retries exactly like a pull-to-refresh.
                adapter = null;
                requestData();
            }
        });
        // The first load starts as soon as the views and listeners are in place.
        requestData();
    }

    @Override
    protected void initArguments() {
        // Reads the keys that newInstance writes; if no arguments were set, tabSlot stays null and
        // requestData cannot build its URL.
        if (getArguments() != null) {
            tabSlot = getArguments().getString("tabSlot");
            tabName = getArguments().getString("tabName");

        }
    }

    private void applyHomeData() {
        // homeBean is rebuilt even when the fragment is detached, so the newest data is ready when
        // views are refreshed later.
        homeBean = new WatchHomeBean(dataBean);
        if (getActivity() == null)
            return;
        refreshViews();
    }


    private void refreshViews() {
        if (getActivity() == null)
            return;
        // Missing or unsuccessful data shows the error tip and keeps whatever list was shown
        // before.
        if (homeBean  == null|| !homeBean.isSuccess()) {
            tipsLayout.showError();
            return;
        }else{
            tipsLayout.hideTips();
        }
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> focusData = homeBean.getFoucsData();
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> quickData = homeBean.getQuickData();
        // Synthetic first row marked as a home header; for example, five items from homeBean give
        // six rows.
        MemberHomeBean.VipItemsBean vipItemsBean = new MemberHomeBean.VipItemsBean();
        vipItemsBean.setContentType("HEADER");
        vipItemsBean.setViewType("HOME");
        AdMergeBean adMergeBean = new AdMergeBean(vipItemsBean);

        itemList.clear();
        itemList.add(adMergeBean);
        itemList.addAll(homeBean.getItemData());
        // With no adapter a new one is built; with an adapter that is not attached it is only
        // attached; otherwise its lists are swapped and it redraws everything.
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

    // Copies the bundled home json out of the assets and shows it.
    private void loadCachedData(){
        // The asset name is the package name plus ".pad.home.json", and the copy goes into the
        // app's files directory under the same name.
        String fileName = DeviceUtil.getPackageName(getActivity()) + ".pad.home.json";
        String filePath = AssetUtils.getFilesDirPath(requireContext()) + "/" + fileName;
        // Without the bundled asset nothing is shown and the progress tip stays until the network
        // answers.
        if (!AssetUtils.assetExists(requireContext(), fileName)) return;
        AssetUtils.copyAsset(requireContext(), fileName, filePath, true);
        try {
            FileInputStream fileInputStream = new FileInputStream(filePath);
            // For a local file available() gives its full size, so the whole file is read into one
            // buffer.
            int length = fileInputStream.available();
            byte[] bytes = new byte[length];
            fileInputStream.read(bytes);
            String json = new String(bytes, "UTF-8");
            fileInputStream.close();
            if (!TextUtils.isEmpty(json)) {
                dataBean = JsonUtils.fromJson(json,WatchFragmentDataBean.class);
                applyHomeData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Use this factory so the tab name and slot reach initArguments under the keys it reads.
     */
    public static PadTabBlhAbsFragment newInstance(String tabName, String slot) {
        PadTabBlhAbsFragment f = new PadTabBlhAbsFragment();
        Bundle b = new Bundle();
        b.putString("tabName", tabName);
        b.putString("tabSlot", slot);
        f.setArguments(b);
        return f;
    }

    private void requestData() {
        // The progress tip is shown only on the first load; once homeBean exists, the old list
        // stays visible during a reload.
        if (homeBean == null) {
            tipsLayout.showProgress();
        }
        // Show the saved response (or the bundled asset) before the network answers.
        String tabCacheKey = "tabs_tuijian_data";
        // The key is fixed, so every instance of this fragment reads and writes the same saved
        // entry whatever its tabSlot.
        String tabCacheData = (String) SpUtils.get(getActivity(), tabCacheKey, "");
        if (!TextUtils.isEmpty(tabCacheData)) {
            dataBean = JsonUtils.fromJson(tabCacheData,WatchFragmentDataBean.class);
            applyHomeData();
        }else{
            loadCachedData();
        }
        Map<String, Object> requestParams = getCommonParams();
        requestParams.put("vps", 10);
        requestParams.put("vCode", "");
        requestParams.put("age", "1");
        // The tab URL is the CDN base with the "{tabSlot}" placeholder replaced by this tab's
        // slot.
        String url = ServerUrls.cdnUrl + ApiPaths.tabPath.replace("{tabSlot}", tabSlot);

        Bundle data = new Bundle();
        data.putString("reqCountry", ReportUtils.getCountry(getActivity()));
        data.putString("netType", "t" + DeviceUtil.getNetworkType(getActivity()));

        // Start time for the "ReqTime" event; the elapsed milliseconds are formatted by
        // ReportUtils before logging.
        long startReqTime = System.currentTimeMillis();
        HttpClient.postJson(this, url, requestParams, new HttpClient.Callback<WatchFragmentDataBean>() {
            @Override
            public void onComplete(WatchFragmentDataBean dataBean, int errorCode, String errorMsg) {

                long reqTimeDiff = System.currentTimeMillis() - startReqTime;
                // Ends the pull-to-refresh animation however the request came out; the view may
                // already be gone, hence the null check.
                if (refreshLayout != null)
                    refreshLayout.finishRefresh(false);

                if (dataBean != null && dataBean.isSuccess()) {
                    // The reply is saved as JSON so the next requestData can show it before the
                    // network answers.
                    SpUtils.put(getActivity(), tabCacheKey, JsonUtils.toJson(dataBean));
                    PadTabBlhAbsFragment.this.dataBean = dataBean;
                    applyHomeData();

                    data.putString("reqTimeDiff", ReportUtils.formatTimeDiff(reqTimeDiff));
                    // A success is reported as code "r0", state "s0" and type "c1".
                    data.putString("reqCode", "r" + 0);
                    data.putString("reqState", "s" + 0);
                    data.putString("reqType", "c1");
                    AnalyticsUtil.getInstance().logEvent("ReqTime", data);
                }else{
                    // Failures are reported, and the error tip shown, only when no usable data is
                    // held; a failure after cached data was shown logs nothing. The code reads "r"
                    // plus errorCode, e.g. "r500", with state "s1".
                    if (PadTabBlhAbsFragment.this.dataBean == null || PadTabBlhAbsFragment.this.dataBean.getResult().getMore_items() == null) {
                        tipsLayout.showError();
                        data.putString("reqTimeDiff", ReportUtils.formatTimeDiff(reqTimeDiff));
                        data.putString("reqCode", "r" + errorCode);
                        data.putString("reqState", "s" + 1);
                        data.putString("reqType", "c1");
                        AnalyticsUtil.getInstance().logEvent("ReqTime", data);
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
    public void messageRecordEvent(PlayRecordEvent event) {
        applyHomeData();
    }
}

/*
 * Shows one tab as a plain card list. It posts to the tab endpoint, wraps each returned vip item
 * in AdMergeBean and builds a new CardAdapter; there is no header row and no cached copy.
 * Pull-to-refresh and the retry tap repeat the same gate on refreshing, loadFailed and
 * lastRequestTime: a request is sent only when none is pending and either a minute has passed or
 * the last one failed. A RefreshAgeEvent from EventBus calls autoRefresh, which goes through that
 * same pull listener. The content view is pushed down by the status bar height plus 50dp.
 */
package com.bridador.cn.bridador.a.fragment;

import http.HttpClient;
import http.TypeToken;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.adapter.CardAdapter;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.a.data.NormalFeatureBean;
import com.bridador.cn.bridador.a.data.RefreshAgeEvent;
import com.bridador.cn.bridador.a.data.TabsBean;
import com.bridador.cn.bridador.app.utils.CommonParams;
import com.bridador.cn.bridador.app.utils.ReportUtils;
import com.bridador.cn.bridador.config.ApiPaths;
import com.bridador.cn.bridador.a.view.BetterGesturesRecyclerView;
import com.bridador.cn.bridador.a.view.LayoutHelper;
import app.analytics.AnalyticsUtil;
import app.config.ServerUrls;
import app.util.DeviceUtil;
import com.gyf.immersionbar.ImmersionBar;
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

public class NonePicFragment extends BlhAbsFragment {

    private String tabSlot;
    private String tabName;
    private BetterGesturesRecyclerView recyclerView;
    /**
     * Vip item list from the last successful reply; renderItems copies it into items.
     */
    private List<MemberHomeBean.VipItemsBean> vipItems;
    private CardAdapter adapter;
    /**
     * Wrapped rows handed to CardAdapter; an empty list is what decides whether the progress view
     * is shown.
     */
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> items = new ArrayList<>();
    private TipsLinearLayout tipsLayout;
    /**
     * Passed as CardAdapter's last argument; nothing in this class changes it from false.
     */
    private boolean showBadge = false;
    private SmartRefreshLayout refreshLayout;
    private long lastRequestTime = 0;
    private boolean refreshing = false;
    /**
     * Set by a failed request so the next pull or retry skips the one-minute wait.
     */
    private boolean loadFailed = false;

    /**
     * 获取数据
     */
    private void requestData() {
        // Progress covers the list only when there are no rows yet, so a refresh over existing
        // rows leaves them visible.
        if (items == null || items.size() <= 0) {
            tipsLayout.showProgress();
        }
        // Common parameters plus the same fixed vps, vCode and age values, posted to the path
        // built from tabSlot.
        Map<String, Object> params = CommonParams.buildCommonParams(getActivity());
        params.put("vps", 10);
        params.put("vCode", "");
        params.put("age", "1");
        String path = ServerUrls.cdnUrl + ApiPaths.tabPath.replace("{tabSlot}", tabSlot);
        final Bundle bundle = new Bundle();
        bundle.putString("reqCountry", ReportUtils.getCountry(getActivity()));
        bundle.putString("netType", "t" + DeviceUtil.getNetworkType(getActivity()));
        final long start = System.currentTimeMillis();
        HttpClient.postJson(this, path, params, new HttpClient.Callback<NormalFeatureBean>() {
            @Override
            public void onComplete(NormalFeatureBean normalFeatureBean, int statusCode, String message) {
                long diff = System.currentTimeMillis() - start;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
                lastRequestTime = System.currentTimeMillis();
                // Success requires error code 0 and a non-null result. Anything else shows the
                // error state and sets loadFailed, so the next refresh is not held back.
                if (normalFeatureBean != null && normalFeatureBean.getErrorCode() == 0 && normalFeatureBean.getResult() != null) {
                    refreshing = false;
                    loadFailed = false;
                    tipsLayout.hideTips();
                    // getResult() was checked non-null above, but getVip_items() may still be null
                    // or empty; renderItems then keeps the old rows.
                    vipItems = normalFeatureBean.getResult().getVip_items();
                    renderItems();
                    bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(diff));
                    bundle.putString("reqCode", "r0");
                    bundle.putString("reqState", "s0");
                    bundle.putString("reqType", "c1");
                    AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
                    return;
                }
                refreshing = false;
                loadFailed = true;
                tipsLayout.showError();
                bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(diff));
                bundle.putString("reqCode", "r" + statusCode);
                bundle.putString("reqState", "s1");
                bundle.putString("reqType", "c1");
                AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
            }
        }, new TypeToken<NormalFeatureBean>() {
        });

    }

    /**
     * Fragment构建
     */
    public static NonePicFragment newInstance(TabsBean.ResultBean tab) {
        NonePicFragment fragment = new NonePicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabSlot", tab.getTabSlot());
        bundle.putString("tabName", tab.getTabName());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null or empty vipItems keeps whatever is already shown. A non-empty list rebuilds items
     * and sets a new layout manager and a new adapter rather than notifying the old one.
     */
    private void renderItems() {
        if (getActivity() == null) {
            return;
        }
        if (vipItems != null && vipItems.size() > 0) {
            adapter = null;
            items.clear();
            for (MemberHomeBean.VipItemsBean item : vipItems) {
                items.add(new AdMergeBean<>(item));
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Unlike LargePicFragment, an empty string is passed where the view config would go.
            adapter = new CardAdapter(items, "", LayoutInflater.from(getContext()), getActivity(), tabName, showBadge);
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * SmartRefreshLayout's autoRefresh plays the refresh animation and fires the onRefresh
     * listener, so this call is still subject to the minute and pending-request checks.
     */
    public void refreshPage() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initListeners() {
        refreshLayout = rootView.findViewById(R.id.refresh);
        RelativeLayout contextView = rootView.findViewById(R.id.context_view);
        // Example: a 24 px status bar and 50dp at density 2 give a top margin of 24 + 100 = 124
        // px.
        int statusBar = ImmersionBar.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = statusBar + DeviceUtil.dpToPx(getActivity(), 50.0F);
        contextView.setLayoutParams(layoutParams);
        LayoutHelper.initRefreshLayout(refreshLayout, getContext());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Same gate as the retry tap below: a pending request ends this pull at once, and
                // otherwise a request is sent only after 60 seconds or a failure.
                if (items == null || items.size() <= 0) {
                    tipsLayout.showProgress();
                }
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
                    tipsLayout.hideTips();
                    refreshLayout.finishRefresh(false);
                }
            }
        });
        recyclerView = rootView.findViewById(R.id.list_content);
        tipsLayout = rootView.findViewById(R.id.tips);
        tipsLayout.setTips(R.layout.recyclerview_progress_layout, R.layout.recyclerview_empty_layout, R.layout.recyclerview_error_layout, new TipsClickListener() {
            @Override
            public void onTipsClick(View v) {

                // Retry from the error or empty view; when nothing has failed and less than a
                // minute has passed, it only hides the tips.
                if (items == null || items.size() <= 0) {
                    tipsLayout.showProgress();
                }
                if (refreshing) {
                    refreshLayout.finishRefresh(false);
                    tipsLayout.hideTips();
                    return;
                }
                if (System.currentTimeMillis() - lastRequestTime > 60 * 1000 || loadFailed) {
                    refreshing = true;
                    requestData();
                } else {
                    tipsLayout.hideTips();
                    refreshLayout.finishRefresh(false);
                }
            }
        });
        // The first load runs without the 60-second check. refreshing holds off a pull or retry
        // until it completes.
        refreshing = true;
        requestData();
    }

    @Override
    protected void initArguments() {
        if (getArguments() != null) {
            tabSlot = getArguments().getString("tabSlot");
            tabName = getArguments().getString("tabName");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_none_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread because refreshPage touches the refresh view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAgeEvent(RefreshAgeEvent event) {
        refreshPage();
    }
}

/*
 * Shows one tab's card list loaded from the server. newInstance stores the tab slot and name as
 * arguments, and readArguments reads them back. initListeners sets up the refresh, list and tip
 * views and starts the first load. On success, requestWatchData stores the response in
 * fragmentData, wraps it in a WatchHomeBean, and bindData rebuilds the adapter with a header row
 * first. The request callback and the pull and tip handlers share loading, loadFailed and
 * lastLoadTime: a new load starts only when none is running, and more than 60 seconds have passed
 * or the last load failed.
 */
package com.bridador.cn.bridador.a.fragment;

import http.HttpClient;
import http.TypeToken;

import app.analytics.AnalyticsUtil;
import app.util.DeviceUtil;
import app.config.ServerUrls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.adapter.CardAdapter;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.a.data.RefreshAgeEvent;
import com.bridador.cn.bridador.a.data.TabsBean;
import com.bridador.cn.bridador.a.data.WatchFragmentDataBean;
import com.bridador.cn.bridador.a.data.WatchHomeBean;
import com.bridador.cn.bridador.a.view.LayoutHelper;
import com.bridador.cn.bridador.app.utils.CommonParams;
import com.bridador.cn.bridador.app.utils.ReportUtils;
import com.bridador.cn.bridador.a.view.BetterGesturesRecyclerView;
import com.bridador.cn.bridador.config.ApiPaths;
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

public class SmallPicFragment extends BlhAbsFragment {
    private SmartRefreshLayout refreshLayout;
    private TipsLinearLayout tipsLayout;
    private BetterGesturesRecyclerView recyclerView;
    private CardAdapter cardAdapter;
    private WatchFragmentDataBean fragmentData;
    private WatchHomeBean watchHome;
    private String tabSlot;
    private String tabName;
    /**
     * Time the last request completed, set on success and failure alike; it starts at 0, so the
     * first time check always passes.
     */
    private long lastLoadTime = 0;
    /**
     * True from the start of a request until its callback runs; while it is set, pulls and tip
     * taps just end the animation.
     */
    private boolean loading = false;
    private boolean loadFailed = false;
    /**
     * Reused list handed to each new CardAdapter; bindData clears and refills it, so after each
     * bind it starts with the header item.
     */
    List<AdMergeBean<MemberHomeBean.VipItemsBean>> adMergeList = new ArrayList<>();
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_small_layout;
    }

    /**
     * Does nothing if the fragment is detached. A missing or failed result shows the error tip and
     * keeps the old adapter.
     */
    private void bindData() {
        if(this.getActivity() == null){
            return;
        }
        if (watchHome == null || !watchHome.isSuccess()) {
            tipsLayout.showError();
            return;
        }
        tipsLayout.hideTips();
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> focusData = watchHome.getFoucsData();
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> quickData = watchHome.getQuickData();
        MemberHomeBean.VipItemsBean vipItemsBean = new MemberHomeBean.VipItemsBean();
        vipItemsBean.setContentType("HEADER");
        vipItemsBean.setViewType("NORMAL");
        AdMergeBean<MemberHomeBean.VipItemsBean> header = new AdMergeBean<>(vipItemsBean);
        // A fresh adapter is built on every successful load; its view config comes from
        // fragmentData, which the request callback sets before this runs.
        cardAdapter= null;
        adMergeList.clear();
        adMergeList.add(header);
        adMergeList.addAll(watchHome.getItemData());
        cardAdapter = new CardAdapter(adMergeList,fragmentData.getResult().getViewConfig(),
                LayoutInflater.from(getActivity()),
                getActivity(),tabName,firstLoad);
        cardAdapter.setItemLists(focusData, quickData);
        recyclerView.setAdapter(cardAdapter);

    }

    private void requestData() {
        //请求首页数据
        requestWatchData();

    }

    private void wrapHomeData() {

        // Rebuilds the wrapper from the latest response each time, so bindData works only on the
        // newest load.
        watchHome = new WatchHomeBean(fragmentData);
        bindData();
    }

    public static SmallPicFragment newInstance(TabsBean.ResultBean tab) {
        SmallPicFragment smallPicFragment = new SmallPicFragment();
        Bundle bundle = new Bundle();
        // These keys must match readArguments; the tab slot later fills the {tabSlot} placeholder
        // of the request path.
        bundle.putString("tabSlot",tab.getTabSlot());
        bundle.putString("tabName",tab.getTabName());
        smallPicFragment.setArguments(bundle);
        return smallPicFragment;
    }

    @Override
    protected void readArguments() {
        // Without arguments both stay null, and a null tabSlot makes the String.replace in
        // requestWatchData throw.
        if(getArguments() !=null){
            tabSlot = getArguments().getString("tabSlot");
            tabName = getArguments().getString("tabName");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAgeEvent(RefreshAgeEvent event) {
        refreshPage();
    }

    public void refreshPage(){
        // refreshLayout is set only in initListeners, hence the null check; autoRefresh goes
        // through the onRefresh listener, so the same running and 60-second checks apply.
        if(refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
    private void requestWatchData() {
        // The progress tip covers the screen only when nothing has loaded yet, so a reload over
        // existing cards keeps them visible.
        if(watchHome == null) {
            tipsLayout.showProgress();
        }
        Map<String, Object> params = buildRequestParams();
        params.put("vps", 10);
        params.put("vCode", "");
        params.put("age", "1");
        // tabSlot replaces the {tabSlot} placeholder in the path, and the result is appended to
        // ServerUrls.cdnUrl.
        String url = ServerUrls.cdnUrl + ApiPaths.tabPath.replace("{tabSlot}", tabSlot);

        // The callback captures this bundle: country and network type are set now, and the timing
        // and result fields are added when the response arrives.
        Bundle bundle = new Bundle();
        bundle.putString("reqCountry", ReportUtils.getCountry(getActivity()));
        bundle.putString("netType", "t" + DeviceUtil.getNetworkType(getActivity()));
        long startTime = System.currentTimeMillis();
        HttpClient.postJson(this, url, params, new HttpClient.Callback<WatchFragmentDataBean>() {

            @Override
            public void onComplete(WatchFragmentDataBean retbean, int errCode, String errMsg) {
                // Elapsed time runs from just before the post to the callback and is formatted by
                // ReportUtils.formatTimeDiff for the ReqTime event.
                long reqTimeDiff = System.currentTimeMillis() - startTime;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
                // Recorded for both outcomes, so a failure also restarts the 60-second wait, which
                // loadFailed then overrides.
                lastLoadTime = System.currentTimeMillis();
                // Success needs both a non-null body and isSuccess(); fragmentData must be set
                // before wrapHomeData, because bindData reads its view config.
                if (retbean != null && retbean.isSuccess()) {
                    loading = false;
                    loadFailed = false;
                    fragmentData = retbean;
                    wrapHomeData();
                    bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(reqTimeDiff));
                    bundle.putString("reqCode", "r0");
                    bundle.putString("reqState", "s0");
                    bundle.putString("reqType", "c1");
                    AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
                } else {
                    // Any failure shows the error tip, even when cards from an earlier load exist,
                    // and the event records the code, for example r500 for error code 500, with
                    // state s1.
                    loadFailed = true;
                    loading = false;
                    tipsLayout.showError();
                    bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(reqTimeDiff));
                    bundle.putString("reqCode", "r" + errCode);
                    bundle.putString("reqState", "s1");
                    bundle.putString("reqType", "c1");
                    AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
                }
            }

        }, new TypeToken<WatchFragmentDataBean>() {
        });
    }

    private Map<String, Object> buildRequestParams() {
        return CommonParams.buildCommonParams(getActivity());
    }

    @Override
    protected void initListeners() {
        this.refreshLayout = rootView.findViewById(R.id.hear_refresh);
        RelativeLayout relativeLayout = rootView.findViewById(R.id.context_view);
        int barHeight = ImmersionBar.getStatusBarHeight(this);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );

        // Pushes the content below the status bar plus 60 dp; with a 24 px bar and dpToPx
        // returning 120, the top margin is 144 px.
        rp.topMargin = barHeight + DeviceUtil.dpToPx(getActivity(),60.0F);
        relativeLayout.setLayoutParams(rp);
        LayoutHelper.initRefreshLayout(refreshLayout,getContext());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Inside this listener refreshLayout is the callback parameter, not the field.
                if (watchHome == null) {
                    tipsLayout.showProgress();
                }
                // A request is already running, so the pull ends without starting another.
                if (loading) {
                    refreshLayout.finishRefresh(false);
                    tipsLayout.hideTips();
                    return;
                }
                // Example: a successful load that finished 30 s ago fails both tests, so the pull
                // just ends; after 61 s, or after any failed load, a new request starts.
                if (System.currentTimeMillis() - lastLoadTime > 60 * 1000 || loadFailed) {
                    loading = true;
                    requestData();
                } else {
                    refreshLayout.finishRefresh(false);
                    tipsLayout.hideTips();
                    return;
                }
            }
        });
        recyclerView = rootView.findViewById(R.id.watch_list_more);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        tipsLayout = rootView.findViewById(R.id.tips);
        // Supplies the progress, empty and error layouts; tapping a tip is how the user retries
        // from the error view.
        tipsLayout.setTips(R.layout.recyclerview_progress_layout, R.layout.recyclerview_empty_layout, R.layout.recyclerview_error_layout, new TipsClickListener() {
            @Override
            public void onTipsClick(View v) {
                if (watchHome == null) {
                    tipsLayout.showProgress();
                }
                if (loading) {
                    refreshLayout.finishRefresh(false);
                    tipsLayout.hideTips();
                    return;
                }
                // Same rule as the pull: after the 60 second wait or a failed load.
                if (System.currentTimeMillis() - lastLoadTime > 60 * 1000 || loadFailed) {
                    loading = true;
                    requestData();
                } else {
                    tipsLayout.hideTips();
                    refreshLayout.finishRefresh(false);
                }
            }
        });
        // Must come after tipsLayout and recyclerView are assigned, because requestWatchData and
        // bindData use both. loading holds off a pull until this first load completes.
        loading = true;
        requestData();
    }

}

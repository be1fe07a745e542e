/*
 * Shows one home tab page. It loads the feed from a URL built from the tab slot, displays it in a
 * RecyclerView through CardAdapter and reports request timing to analytics. newInstance stores the
 * tab arguments, readArguments reads them back, and initListeners wires the views and makes the
 * first request. Pull-to-refresh, the error-tips retry and RefreshAgeEvent (through refreshPage)
 * all call requestData again. Each response rebuilds the item list with a synthetic header row in
 * front and installs a new adapter, while scrolling and becoming visible post bar-state events on
 * EventBus using the approximate scroll distance.
 */
package com.bridador.cn.bridador.a.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.adapter.CardAdapter;
import com.bridador.cn.bridador.config.ApiPaths;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.a.data.RefreshAgeEvent;
import com.bridador.cn.bridador.a.data.StatusTabBarEvent;
import com.bridador.cn.bridador.a.data.TabTextColorEvent;
import com.bridador.cn.bridador.a.data.TabsBean;
import com.bridador.cn.bridador.a.data.WatchFragmentDataBean;
import com.bridador.cn.bridador.a.data.WatchHomeBean;
import com.bridador.cn.bridador.app.utils.CommonParams;
import com.bridador.cn.bridador.app.utils.ReportUtils;
import com.bridador.cn.bridador.a.view.BetterGesturesRecyclerView;
import com.bridador.cn.bridador.a.view.LayoutHelper;
import com.jude.easyrecyclerview.widget.TipsLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.config.ServerUrls;
import app.util.DeviceUtil;
import http.HttpClient;
import http.TypeToken;
import app.analytics.AnalyticsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopSingleFragment extends BlhAbsFragment {

    private WatchHomeBean homeBean;
    private boolean vipMode = false;

    /**
     * Cleared and refilled on each bind, and handed to the adapter, so the adapter reads this same
     * list.
     */
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> items = new ArrayList<>();

    private String tabSlot;
    private String backColor;
    private LinearLayoutManager layoutManager;
    private String tabName;

    private BetterGesturesRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TipsLinearLayout tipsLayout;
    private RelativeLayout backgroundView;

    /**
     * Adds vps 10, an empty vCode and age "1" to the common parameters, then posts to the CDN tab
     * path. The analytics bundle is captured by the callback and reports the round-trip time
     * measured from just before the post.
     */
    private void requestData() {
        Map<String, Object> params = commonParams();
        params.put("vps", 10);
        params.put("vCode", "");
        params.put("age", "1");
        String path = ServerUrls.cdnUrl + ApiPaths.tabPath;
        // The tab slot is substituted for every "{tabSlot}" placeholder in the configured path.
        path = path.replace("{tabSlot}", tabSlot);
        Bundle bundle = new Bundle();
        String country = ReportUtils.getCountry(getActivity());
        String netType = "t" + DeviceUtil.getNetworkType(getActivity());
        bundle.putString("reqCountry", country);
        bundle.putString("netType",netType);

        final long startTime = System.currentTimeMillis();
        HttpClient.postJson(this, path,params, new HttpClient.Callback<WatchFragmentDataBean>() {
            @Override
            public void onComplete(WatchFragmentDataBean data, int code, String msg) {
                final long endTime = System.currentTimeMillis();
                final long timeSpace = endTime - startTime;
                if (refreshLayout != null) {
                    // Ends the pull-to-refresh animation for both success and failure.
                    refreshLayout.finishRefresh(false);
                }
                if (data != null && data.getResult() != null) {
                    bindData(data);
                    bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(timeSpace));
                    bundle.putString("reqCode", "r" + 0);
                    bundle.putString("reqState", "s" + 0);
                    bundle.putString("reqType", "c1");
                    AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
                } else {
                    tipsLayout.showError();
                    bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(timeSpace));
                    // On failure the HTTP code is prefixed, e.g. code 404 is reported as "r404"
                    // with state "s1".
                    bundle.putString("reqCode", "r" + code);
                    bundle.putString("reqState", "s" + 1);
                    bundle.putString("reqType", "c1");
                    AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
                }
            }
        }, new TypeToken<WatchFragmentDataBean>() {});
    }

    /**
     * Stores the new home bean before checking attachment, and returns without touching views if
     * the fragment has no activity. An unsuccessful bean shows the error tips instead of the list.
     */
    private void bindData(WatchFragmentDataBean data) {
        homeBean = new WatchHomeBean(data);

        if(getActivity() == null){
            return;
        }

        if (homeBean == null || !homeBean.isSuccess()) {
            tipsLayout.showError();
            return;
        } else {
            tipsLayout.hideTips();
        }

        // Focus and quick data are not part of the item list; they go to the adapter separately
        // through setItemLists.
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> focusList = homeBean.getFoucsData();
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> quickList = homeBean.getQuickData();

        // A placeholder row of content type HEADER and view type HOME_FEATURE always sits at
        // position 0, ahead of the server items.
        MemberHomeBean.VipItemsBean headerItem = new MemberHomeBean.VipItemsBean();
        headerItem.setContentType("HEADER");
        headerItem.setViewType("HOME_FEATURE");
        AdMergeBean<MemberHomeBean.VipItemsBean> headerItemBean = new AdMergeBean<>(headerItem);

        // Clearing first keeps a refresh from appending duplicates to the previous rows.
        items.clear();
        items.add(headerItemBean);
        items.addAll(homeBean.getItemData());

        // A fresh adapter is built on every response with the view config from the result, rather
        // than notifying the old one.
        CardAdapter cardAdapter = new CardAdapter(items, data.getResult().getViewConfig(), LayoutInflater.from(getActivity()), getActivity(), tabName, vipMode);
        cardAdapter.setItemLists(focusList, quickList);
        recyclerView.setAdapter(cardAdapter);
    }

    private Map<String, Object> commonParams() {
        return CommonParams.buildCommonParams(getActivity()); }


    /**
     * Carries tab slot, background color and tab name as fragment arguments, so they survive
     * re-creation of the fragment.
     */
    public static TopSingleFragment newInstance(final TabsBean.ResultBean tabBean) {
        TopSingleFragment fragment = new TopSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabSlot", tabBean.getTabSlot());
        bundle.putString("backColor", tabBean.getBackColor());
        bundle.putString("tabName", tabBean.getTabName());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initListeners() {
        // Finds the views, points pull-to-refresh and the tips retry at requestData, then starts
        // the first load.
        refreshLayout = rootView.findViewById(R.id.hear_refresh);
        backgroundView = rootView.findViewById(R.id.back_ground_view);
        LayoutHelper.initRefreshLayout(refreshLayout, getContext());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData();
            }
        });
        recyclerView = rootView.findViewById(R.id.watch_list_more);
        // Only emptiness is checked; Color.parseColor throws IllegalArgumentException for a string
        // it cannot parse.
        if(!TextUtils.isEmpty(backColor)){
            refreshLayout.setBackgroundColor(Color.parseColor(backColor));
            backgroundView.setBackgroundColor(Color.parseColor(backColor));
            recyclerView.setBackgroundColor(Color.parseColor(backColor));
        }
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        tipsLayout = rootView.findViewById(R.id.tips);
        tipsLayout.setTips(R.layout.recyclerview_progress_layout, R.layout.recyclerview_empty_layout, R.layout.recyclerview_error_layout, new com.jude.easyrecyclerview.widget.TipsClickListener() {
            @Override
            public void onTipsClick(View v) {
                requestData();
            }
        });
        // The first load starts once the tips callback is set, so a failure can be retried from
        // the error view.
        requestData();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the current (resumed) page posts scroll events, so off-screen pages never
                // override the bar state.
                if (!isResumed()) {
                    return;
                }
                int scrollDistance = getScrollDistance();
                // Events are posted only while the offset is under 1000, so bar listeners keep the
                // last value below that once the list scrolls further.
                if (scrollDistance < 1000) {
                        EventBus.getDefault().post(new StatusTabBarEvent(getScrollDistance()));
                }
            }
        });
    }

    // Approximate scroll offset, assuming every row has the height of the first visible one.
    public int getScrollDistance() {
        if (layoutManager == null) {
            return 0;
        }
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstItemView = layoutManager.findViewByPosition(firstItemPosition);
        if (firstItemView == null) {
            return 0;
        }
        // Rows above the first visible one are counted at its height, plus the part of it scrolled
        // off, e.g. position 3, height 200, top -50 gives 3*200+50 = 650.
        return firstItemPosition * firstItemView.getHeight() - firstItemView.getTop();
    }

    @Override
    protected void readArguments() {
        if(getArguments() != null){
            tabSlot = getArguments().getString("tabSlot");
            tabName = getArguments().getString("tabName");
            backColor = getArguments().getString("backColor");
        }
    }

    /**
     * autoRefresh fires the refresh listener, which calls requestData; before initListeners has
     * run this does nothing.
     */
    public void refreshPage() {
        if(refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Delivered on the main thread, so the refresh runs there on every age change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAgeEvent(RefreshAgeEvent event) {
        refreshPage();
    }

    /**
     * When the page becomes visible, a distance over 510 posts TabTextColorEvent(1); otherwise it
     * posts StatusTabBarEvent with the distance. Before the layout manager exists the distance is
     * 0, so StatusTabBarEvent(0) is posted.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser) {
            int scrollDistance = getScrollDistance();
            if (scrollDistance > 510) {
                EventBus.getDefault().post(new TabTextColorEvent(1));
            } else {
                EventBus.getDefault().post(new StatusTabBarEvent(getScrollDistance()));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top_single_layout;
    }
}

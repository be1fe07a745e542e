/*
 * Builds the home screen: a header holding an age selector and a search icon, sized to sit under
 * the status bar, above a tab strip bound to a ViewPager of pages. Tabs are shown at once from the
 * SharedPreferences cache, or from a bundled JSON file, and are then requested from the server; a
 * good reply replaces the list, is cached and rebuilds the strip. initListeners binds views before
 * fetchTabs because setupTabs and the style methods use those views. EventBus handlers on the main
 * thread switch the header between a white background with dark text and a see-through one with
 * white text, and textColorMode records which is in force.
 */
package com.bridador.cn.bridador.a.fragment;

import app.config.ServerUrls;
import app.util.DeviceUtil;
import http.HttpClient;
import http.TypeToken;
import sharedpreferences.SpUtils;
import app.analytics.AnalyticsUtil;
import lib.json.core.JsonUtils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.adapter.HomePagerAdapter;
import com.bridador.cn.bridador.config.ApiPaths;
import com.bridador.cn.bridador.a.data.RefreshAgeEvent;
import com.bridador.cn.bridador.a.data.StatusTabBarEvent;
import com.bridador.cn.bridador.a.data.TabTextColorEvent;
import com.bridador.cn.bridador.a.data.TabsBean;
import com.bridador.cn.bridador.app.utils.CacheFileUtils;
import com.bridador.cn.bridador.app.utils.CommonParams;
import com.bridador.cn.bridador.app.utils.NotificationUtils;
import com.bridador.cn.bridador.app.utils.ReportUtils;
import com.bridador.cn.bridador.a.view.CustomTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jude.easyrecyclerview.widget.TipsClickListener;
import com.jude.easyrecyclerview.widget.TipsLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BlhAbsFragment {

    private LinearLayout headerView;
    private Activity activity;
    private TipsLinearLayout tipsLayout;
    private TextView ageButton;
    private ImageView ageDownIcon;
    private CustomTabLayout tabLayout;
    private ViewPager viewPager;
    private HomePagerAdapter pagerAdapter;
    private List<TabsBean.ResultBean> tabs = new ArrayList<>();
    private LinearLayout ageLayout;
    private ImageView searchIcon;
    /**
     * 1 means the dark style is applied and 2 the light one; refreshAgeEvent reads it to recolour
     * the age and search controls.
     */
    private int textColorMode = 2;
    /**
     * The last selected tab name, used so that a view event is only logged when the tab actually
     * changes.
     */
    private String currentTabName = "";
    /**
     * Time of the last accepted retry tap; at 0 the first tap always passes the two-second check.
     */
    private long lastRetryTime = 0;

    @Override
    protected void initListeners() {
        bindViews();
        setupHeader();
        fetchTabs();
    }

    private void setupTabs() {
        // Fixed mode only for two to four tabs; one tab, zero tabs or five or more scroll, so 3
        // tabs are fixed while 1 or 6 scroll.
        if (tabs.size() != 1 && tabs.size() <= 4) {
            tabLayout.setTabLayoutMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabLayoutMode(TabLayout.MODE_SCROLLABLE);
        }
        tabLayout.clearTabs();
        for (int i = 0; i < tabs.size(); i++) {
            tabLayout.addTab(tabs.get(i).getTabTitle());
        }
        // The adapter is built once, and only while attached, since getChildFragmentManager needs
        // a host; later calls hand the new list to the existing adapter.
        if (pagerAdapter == null) {
            if (!isAdded()) return;
            pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), tabs);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter = (HomePagerAdapter) viewPager.getAdapter();
            pagerAdapter.setTabs(tabs);
        }
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0, false);
        // Assumes the list is not empty; the first tab becomes the baseline for the change check
        // in onPageSelected.
        currentTabName = tabs.get(0).getTabName();
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setScrollPosition(0, 0, true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                String bannerType = tabs.get(position).getBannerType();
                // Tabs with a large top banner keep the transparent header
                switch (bannerType) {
                    case "TOP_SINGLE":
                    case "LARGE":
                        break;
                    default:
                        headerView.setBackgroundColor(Color.WHITE);
                        applyDarkStyle();
                        break;
                }
                String name = tabs.get(position).getTabName();
                // Logs nothing on the first selection or when the same tab is chosen again; the
                // notification state is sent with an "n" prefix.
                if (!TextUtils.isEmpty(currentTabName) && !currentTabName.equals(name)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tabname", name);
                    bundle.putString("notify_status", "n" + NotificationUtils.getNotificationState(getActivity()));
                    trackEventWithBundle("bview_home", bundle);
                }
                currentTabName = name;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupHeader() {
        tabLayout = rootView.findViewById(R.id.tab_main_tablayout);
        viewPager = rootView.findViewById(R.id.viewpager_main);
        headerView = rootView.findViewById(R.id.home_header_view);
        ageButton = rootView.findViewById(R.id.home_age_btn);
        int statusHeight = ImmersionBar.getStatusBarHeight(this);
        // Header height is 55 dp converted by DeviceUtil.dpToPx plus the status bar height, so if
        // the conversion gives 165 px and the bar is 72 px the header is 237 px tall.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(activity, 55.0F) + statusHeight);
        headerView.setLayoutParams(layoutParams);
    }

    private void fetchTabs() {
        // Show cached tabs first, falling back to the bundled file, then refresh from the server
        String tabsJson = (String) SpUtils.get(activity, "tabs_data", "");
        if (!TextUtils.isEmpty(tabsJson)) {
            tabs = JsonUtils.fromJson(tabsJson, TabsBean.class).getResult();
            setupTabs();
        } else {
            // The bundled file name is the package name followed by ".top.json"; unlike the cached
            // branch, this path checks the parsed bean and its result for null.
            String fileName = DeviceUtil.getPackageName(getActivity()) + ".top.json";
            String jsonText = CacheFileUtils.readFileText(requireContext(), fileName);
            if (!TextUtils.isEmpty(jsonText)) {
                TabsBean tabsBean = JsonUtils.fromJson(jsonText, TabsBean.class);
                if (tabsBean != null && tabsBean.getResult() != null) {
                    tabs = tabsBean.getResult();
                    setupTabs();
                }
            }
        }
        // The "{tabSlot}" placeholder in the path is filled with a fixed home slot name.
        String url = ServerUrls.cdnUrl + ApiPaths.topTabsPath.replace("{tabSlot}", "cnbabytiger_home_v102");
        Map<String, Object> param = CommonParams.buildCommonParams(getActivity());
        // The bundle and start time are captured here and filled in by the callback, so the
        // reported duration covers the whole request.
        Bundle bundle = new Bundle();
        bundle.putString("reqCountry", ReportUtils.getCountry(getActivity()));
        bundle.putString("netType", "t" + DeviceUtil.getNetworkType(getActivity()));
        long start = System.currentTimeMillis();
        HttpClient.postJson(this, url, param, new HttpClient.Callback<TabsBean>() {
            @Override
            public void onComplete(TabsBean tabsBean, int code, String failMsg) {
                long timeDiff = System.currentTimeMillis() - start;
                // A null bean, a non-zero error code or a null result all count as failure: the
                // timing is logged with state s1 and the real code, and the tabs already on screen
                // stay as they are.
                if (tabsBean == null || tabsBean.getErrorCode() != 0 || tabsBean.getResult() == null) {
                    bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(timeDiff));
                    bundle.putString("reqCode", "r" + code);
                    bundle.putString("reqState", "s1");
                    bundle.putString("reqType", "c1");
                    AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
                    return;
                }
                String result = JsonUtils.toJson(tabsBean);
                // Stored so the next fetchTabs call shows these tabs straight from the first
                // branch.
                SpUtils.put(activity, "tabs_data", result);
                tabs.clear();
                tabs = tabsBean.getResult();
                setupTabs();
                bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(timeDiff));
                bundle.putString("reqCode", "r0");
                bundle.putString("reqState", "s0");
                bundle.putString("reqType", "c1");
                AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
            }
        }, new TypeToken<TabsBean>() {
        });
    }

    private void applyDarkStyle() {
        // Dark text, a black indicator and grey unselected titles, for use over a white header;
        // refreshTabColors applies the new colours to tabs that already exist.
        textColorMode = 1;
        ageButton.setTextColor(Color.parseColor("#333333"));
        ageLayout.setBackgroundResource(R.drawable.shape_home_age_black);
        ageDownIcon.setImageResource(R.mipmap.ic_home_age_down);
        searchIcon.setImageResource(R.mipmap.ic_search_black);
        tabLayout.setTabindicator(R.drawable.bg_tabindicator_black);
        tabLayout.setUnSelectTextColor(Color.parseColor("#999999"));
        tabLayout.setSelectTextColor(Color.parseColor("#333333"));
        tabLayout.refreshTabColors();
    }

    private void applyLightStyle() {
        // White text, icons and indicator, with selected and unselected titles both white, for use
        // over a see-through header.
        textColorMode = 2;
        ageButton.setTextColor(Color.WHITE);
        ageLayout.setBackgroundResource(R.drawable.shape_home_age_white);
        ageDownIcon.setImageResource(R.mipmap.ic_home_age_down_white);
        searchIcon.setImageResource(R.mipmap.ic_search_white);
        tabLayout.setTabindicator(R.drawable.bg_tabindicator_white);
        tabLayout.setUnSelectTextColor(Color.parseColor("#FFFFFF"));
        tabLayout.setSelectTextColor(Color.parseColor("#FFFFFF"));
        tabLayout.refreshTabColors();
    }

    private void bindViews() {
        ageLayout = rootView.findViewById(R.id.lin_age);
        ageButton = rootView.findViewById(R.id.home_age_btn);
        ageDownIcon = rootView.findViewById(R.id.iv_age_down);
        searchIcon = rootView.findViewById(R.id.iv_home_search);
        // Starts in the light style to match the default textColorMode of 2; the age control stays
        // hidden.
        ageButton.setTextColor(Color.WHITE);
        ageLayout.setBackgroundResource(R.drawable.shape_home_age_white);
        ageDownIcon.setImageResource(R.mipmap.ic_home_age_down_white);
        searchIcon.setImageResource(R.mipmap.ic_search_white);
        ageLayout.setVisibility(View.GONE);
        tipsLayout = rootView.findViewById(R.id.tips);
        tipsLayout.setTips(R.layout.recyclerview_progress_layout, R.layout.recyclerview_empty_layout, R.layout.recyclerview_error_layout, new TipsClickListener() {
            @Override
            public void onTipsClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Ignore retries within two seconds of the last one
                if (currentTime - lastRetryTime < 2000) return;
                lastRetryTime = System.currentTimeMillis();
                tipsLayout.showProgress();
                fetchTabs();
            }
        });
    }

    public void selectTab(String tabName) {
        // No match leaves the page as it is; the loop does not stop early, so with duplicate names
        // the last match is selected.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getTabName().equals(tabName)) {
                viewPager.setCurrentItem(i, false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    protected void initActivity() {
        // Kept for the SpUtils and DeviceUtil calls made in setupHeader and fetchTabs.
        this.activity = getActivity();
    }

    /**
     * The colour's own alpha is multiplied by the given one before it goes to Color.argb, so white
     * (alpha 255) with 200 passes 51000.
     */
    public int applyAlpha(int color, int alpha) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alphaColor = Color.alpha(color);
        return Color.argb(alphaColor * alpha, red, green, blue);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAgeEvent(RefreshAgeEvent event) {
        // Reapplies only the age and search colours for the current mode, leaving the tab colours
        // alone.
        if (textColorMode == 1) {
            ageButton.setTextColor(Color.parseColor("#333333"));
            ageLayout.setBackgroundResource(R.drawable.shape_home_age_black);
            ageDownIcon.setImageResource(R.mipmap.ic_home_age_down);
            searchIcon.setImageResource(R.mipmap.ic_search_black);
        } else {
            ageButton.setTextColor(Color.WHITE);
            ageLayout.setBackgroundResource(R.drawable.shape_home_age_white);
            ageDownIcon.setImageResource(R.mipmap.ic_home_age_down_white);
            searchIcon.setImageResource(R.mipmap.ic_search_white);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void statusTabBarEvent(StatusTabBarEvent event) {
        // Values above 510 give a solid white header in the dark style.
        if (event.statusValue > 510) {
            headerView.setBackgroundColor(Color.WHITE);
            applyDarkStyle();
        } else {
            if (headerView != null) {
                headerView.getBackground().mutate().setAlpha(event.statusValue);
                // Integer division: statusValue 100 gives 206, above 0x75 (117), so the light
                // style is used; 300 gives 106 and the dark style. The switch happens between 277
                // (118, light) and 278 (117, dark).
                int alphaValue = (256 - (event.statusValue / 2));
                headerView.setBackgroundColor(applyAlpha(Color.WHITE, alphaValue));
                if (alphaValue > 0x75) {
                    applyLightStyle();
                } else {
                    applyDarkStyle();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabTextColorEvent(TabTextColorEvent event) {
        // Any value other than 1 takes the light branch, and applyLightStyle then overwrites the
        // stored mode with 2.
        textColorMode = event.color;
        if (textColorMode == 1) {
            headerView.setBackgroundColor(Color.WHITE);
            applyDarkStyle();
        } else {
            applyLightStyle();
        }
    }
}

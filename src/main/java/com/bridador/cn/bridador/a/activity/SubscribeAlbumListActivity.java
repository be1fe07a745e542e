/*
 * Shows one video category as a header (name, description, item count, tags, banner cover, member
 * mark) above a paged grid of its videos, with a member purchase bar at the bottom unless the
 * unlock check passes. loadData reads the intent extras, binds views, sets up the status view and
 * load-more footer, then calls requestData. The network callback either rebuilds everything
 * through bindData and updateVipState (loadType 0) or appends a page to videoList (loadType 2).
 * The fields page, loadType, videoList and categoryResult are shared by the load-more listener,
 * the retry handlers, the subscribe event and the callback, so every caller sets loadType and page
 * before calling requestData. The grid adapter reads categoryResult for lock marks and playback,
 * so it is only created after a first successful load.
 */
package com.bridador.cn.bridador.a.activity;

import http.TypeToken;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsUtil;
import app.config.ServerUrls;
import app.util.DeviceUtil;
import http.HttpClient;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.adapter.TagLayoutManager;
import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.SubscribeEvent;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.a.view.FlowLayout;
import com.bridador.cn.bridador.a.view.LoadMoreFooter;
import com.bridador.cn.bridador.a.view.PadTagAdapter;
import com.bridador.cn.bridador.a.view.ShadowViewCard;
import com.bridador.cn.bridador.a.view.TagAdapter;
import com.bridador.cn.bridador.a.view.TagFlowLayout;
import com.bridador.cn.bridador.a.widget.statusview.StatusView;
import com.bridador.cn.bridador.a.widget.statusview.StatusViewConvertListener;
import com.bridador.cn.bridador.a.widget.statusview.StatusViewHolder;
import com.bridador.cn.bridador.app.utils.CommonParams;
import com.bridador.cn.bridador.app.utils.GlideImageUtils;
import com.bridador.cn.bridador.app.utils.GridSpaceItemDecoration;
import com.bridador.cn.bridador.app.utils.PlayRecordUtils;
import com.bridador.cn.bridador.app.utils.ReportUtils;
import com.bridador.cn.bridador.app.utils.TagUtils;
import com.bridador.cn.bridador.app.utils.VipMarkUtil;
import com.bridador.cn.bridador.config.AppConfig;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks for the back button and both purchase views through onClick; layout, window setup
 * and first loading come from the getLayoutId, initView and loadData overrides.
 */
public class SubscribeAlbumListActivity extends BlhAbsActivity implements View.OnClickListener {
    /**
     * Tracks whether the title bar is in its transparent state; it starts true, so scroll events
     * near the top change nothing until the bar has turned white once.
     */
    private boolean transparentBar = true;
    private ImageView backImage;
    private ImageView markImage;
    private RecyclerView contentList;
    private StatusView statusView;
    /**
     * Read from the "subcateId" extra; sent only to the endpoint used when pid is empty, and in
     * the show event.
     */
    public int subcateId;
    /**
     * Defaults to "dh" when the extra is absent and is only passed through to playback.
     */
    private String videoType;
    /**
     * Null until the first successful load; bindData, updateVipState and the adapter all read it.
     */
    private CategoryBean.ResultBean categoryResult;
    /**
     * Starts at 1; load-more raises it before the request and lowers it again on failure.
     */
    private int page = 1;
    /**
     * Sent as "vps" or "ps" depending on the endpoint, and also used as the threshold for spotting
     * the last page.
     */
    private int pageSize = 20;
    // 0: first load or retry, 2: load more
    private int loadType = 0;
    /**
     * The list the adapter holds by reference; it is cleared and refilled in place, so the adapter
     * sees appended items after notifyDataSetChanged.
     */
    private List<VideoBean> videoList = new ArrayList<>();
    /**
     * Replaced by a new instance on every bindData.
     */
    private MemberCategoryAdapter categoryAdapter;
    private TextView titleText;
    private TextView videoName;
    private TagFlowLayout tagsFlowLayout;
    private RecyclerView tagsRecycler;
    private TextView videoIntro;
    private RelativeLayout titleBar;
    private TextView countText;
    private NestedScrollView contentScroll;
    private ShadowViewCard buyParent;
    private LinearLayout buyLayout;
    private ImageView coverImage;
    private TextView memberBuyButton;
    private TextView needMemberText;
    private SmartRefreshLayout refreshLayout;

    /**
     * Set by updateVipState from VipMarkUtil.isNotifyEnabled; true hides the purchase bar.
     */
    private boolean vipLocked = false;
    /**
     * When empty or null, requestData uses the subcategory endpoint; otherwise it uses the bypidV2
     * endpoint with contentType.
     */
    private String pid;
    private String contentType;
    private RelativeLayout vipUnlockLayout;

    /**
     * Binds videoList entries to grid cells, with a pad or phone cell layout chosen in
     * onCreateViewHolder.
     */
    public class MemberCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<VideoBean> items;
        private LayoutInflater inflater;

        private class MemberViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView coverView;
            ImageView lockView;

            public MemberViewHolder(View v) {
                super(v);
                titleView = v.findViewById(R.id.title);
                coverView = v.findViewById(R.id.cover);
                lockView = v.findViewById(R.id.lock);
            }
        }

        /**
         * Keeps the list by reference rather than copying it, which the load-more path relies on.
         */
        public MemberCategoryAdapter(List<VideoBean> items, LayoutInflater inflater) {
            this.items = items;
            this.inflater = inflater;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                     @SuppressLint("RecyclerView") final int position) {
            final MemberCategoryAdapter.MemberViewHolder viewHolder
                    = (MemberCategoryAdapter.MemberViewHolder) holder;
            VideoBean videoBean = items.get(position);
            viewHolder.titleView.setText(videoBean.getTitle());
            GlideImageUtils.loadImage(SubscribeAlbumListActivity.this, viewHolder.coverView,
                    videoBean.get16X9Image());

            // The lock mark shows only for items with getFree() == 0 in a category whose
            // memberFree is 1 or 2. For example, free 0 with memberFree 2 shows the mark, while
            // free 1 hides it whatever memberFree is. The else branch is needed because recycled
            // holders keep the visibility from their previous item.
            if (items.get(position).getFree() == 0 && categoryResult.getMemberFree() == 1 ||
                    items.get(position).getFree() == 0 && categoryResult.getMemberFree() == 2) {
                viewHolder.lockView.setVisibility(View.VISIBLE);
                viewHolder.lockView.setImageResource(R.mipmap.ic_vip_mark);
            } else {
                viewHolder.lockView.setVisibility(View.GONE);
            }

            // The click passes categoryResult's item list and the adapter position. This lines up
            // with videoList because a first load copies the same items in the same order, and
            // each load-more sets videoList itself as categoryResult's items.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startMoviePlaybackWithType(categoryResult, categoryResult.getItems(),
                            position,
                            false,
                            categoryResult.getCount(), categoryResult.getTotalCount(),
                            categoryResult.getProgressNs(), categoryResult.getPid(),
                            categoryResult.getMemberFree(), videoType);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The same AppConfig.isPad flag picks the activity layout and tag views, so cell and
            // screen layouts always match.
            if (AppConfig.isPad) {
                return new MemberCategoryAdapter.MemberViewHolder(inflater.inflate(R.layout.item_pad_member_category, parent, false));
            } else {
                return new MemberCategoryAdapter.MemberViewHolder(inflater.inflate(R.layout.item_member_category,
                        parent, false));
            }
        }
    }

    /**
     * With top true, the bar turns transparent and the title hides; the early return skips this
     * work when the bar is already transparent. With top false, the white background and visible
     * title are applied again on every call.
     */
    private void updateTitleBar(boolean top) {
        if (top) {
            if (transparentBar) {
                return;
            }
            titleBar.setBackgroundResource(R.color.transparent);
            titleText.setVisibility(View.INVISIBLE);
            transparentBar = true;
        } else {
            transparentBar = false;
            titleBar.setBackgroundResource(R.color.white);
            titleText.setVisibility(View.VISIBLE);
            transparentBar = false;
        }
    }

    /**
     * Posts one of two endpoint requests for the current page and handles the reply according to
     * loadType. The analytics bundle and start time are built first, then captured by the callback
     * to report the elapsed time for first loads.
     */
    private void requestData() {
        final Bundle params = new Bundle();
        params.putString("reqCountry", ReportUtils.getCountry(this));
        // Network type is prefixed with "t" before being logged.
        params.putString("netType", "t"
                + DeviceUtil.getNetworkType(this));
        final long startTime = System.currentTimeMillis();
        // The pid check decides the endpoint and body keys, and both branches share the same
        // callback logic, so a change to one usually needs the same change in the other.
        if (TextUtils.isEmpty(pid)) {
            String url = ServerUrls.cdnUrl + "/api/v1/bv/video";
            Map<String, Object> bodyParams = CommonParams.buildCommonParams(this);
            // This endpoint takes the page as "p", the page size as "vps" and the subcategory id.
            bodyParams.put("p", page);
            bodyParams.put("vps", pageSize);
            bodyParams.put("subcateId", subcateId);
            HttpClient.postJson(this, url, bodyParams, new HttpClient.Callback<CategoryBean>() {
                @Override
                public void onComplete(CategoryBean memberCategory, int code, String msg) {
                    // Elapsed milliseconds since the request was built, formatted by ReportUtils
                    // for the ReqTime event.
                    long useTime = System.currentTimeMillis() - startTime;
                    // finishLoadMore(false) runs for every load-more response before the result is
                    // checked, so a failed page reaches it too.
                    if (loadType == 2) {
                        refreshLayout.finishLoadMore(false);
                    }
                    // Only a failed first load or retry shows the error view and is reported. A
                    // failed load-more leaves the current list on screen and steps the page back,
                    // so the next load-more asks for it again.
                    if (memberCategory == null || memberCategory.getErrorCode() != 0
                            || memberCategory.getResult() == null) {
                        if (loadType == 2) {
                            page = page - 1;
                        }
                        if (loadType == 0) {
                            statusView.showError();
                            params.putString("reqTimeDiff", ReportUtils.formatTimeDiff(useTime));
                            params.putString("reqCode", "r" + code);
                            params.putString("reqState", "s1");
                            params.putString("reqType", "c3");
                            AnalyticsUtil.getInstance().logEvent("ReqTime", params);
                        }
                    }
                    // Returns after the failure handling above, so nothing below runs with a null
                    // result.
                    if (memberCategory == null || memberCategory.getErrorCode() != 0
                            || memberCategory.getResult() == null) {
                        return;
                    }
                    // A first load or retry replaces categoryResult, refills videoList in place
                    // and rebuilds the screen through bindData, then logs a success ReqTime event
                    // with fixed code and state values.
                    if (loadType == 0) {
                        categoryResult = memberCategory.getResult();
                        videoList.clear();
                        videoList.addAll(memberCategory.getResult().getItems());
                        bindData();

                        params.putString("reqTimeDiff", ReportUtils.formatTimeDiff(useTime));
                        params.putString("reqCode", "r0");
                        params.putString("reqState", "s0");
                        params.putString("reqType", "c3");
                        AnalyticsUtil.getInstance().logEvent("ReqTime", params);
                    } else if (categoryResult == null
                            || memberCategory == null
                            || memberCategory.getErrorCode() != 0
                            || memberCategory.getResult() == null) {
                        return;
                    } else if (loadType == 2) {
                        // The appended list is also set as categoryResult's items, so playback
                        // started from the grid sees every loaded page.
                        statusView.showContent();
                        videoList.addAll(memberCategory.getResult().getItems());
                        categoryResult.setItems(videoList);
                        if (categoryAdapter != null) {
                            categoryAdapter.notifyDataSetChanged();
                        }
                        // A page shorter than pageSize is treated as the last one. For example, 13
                        // items against 20 leads to setNoMoreData(true).
                        if (pageSize > memberCategory.getResult().getItems().size()) {
                            refreshLayout.setNoMoreData(true);
                        }
                    }
                }

            }, new TypeToken<CategoryBean>() {
            });
        } else {
            // This endpoint takes pid and contentType instead of the subcategory id, and names the
            // page size "ps" instead of "vps".
            Map<String, Object> bodyParams = CommonParams.buildCommonParams(this);
            bodyParams.put("pid", pid);
            bodyParams.put("p", page);
            bodyParams.put("ps", pageSize);
            bodyParams.put("contentType", contentType);

            HttpClient.postJson(this, ServerUrls.cdnUrl + "/api/v1/feature/asset/bypidV2",
                    bodyParams,
                    new HttpClient.Callback<CategoryBean>() {
                        @Override
                        public void onComplete(CategoryBean memberCategory, int code, String msg) {
                            long useTime = System.currentTimeMillis() - startTime;
                            if (loadType == 2) {
                                refreshLayout.finishLoadMore(false);
                            }
                            // Same failure handling as the subcategory branch: step the page back
                            // on load-more, and show the error view and log the failure on a first
                            // load.
                            if (memberCategory == null || memberCategory.getErrorCode() != 0
                                    || memberCategory.getResult() == null) {
                                if (loadType == 2) {
                                    page = page - 1;
                                }
                                if (loadType == 0) {
                                    statusView.showError();
                                    params.putString("reqTimeDiff", ReportUtils.formatTimeDiff(useTime));
                                    params.putString("reqCode", "r" + code);
                                    params.putString("reqState", "s1");
                                    params.putString("reqType", "c3");
                                    AnalyticsUtil.getInstance().logEvent("ReqTime", params);
                                }
                            }
                            if (memberCategory == null || memberCategory.getErrorCode() != 0
                                    || memberCategory.getResult() == null) {
                                return;
                            }

                            if (loadType == 0) {
                                categoryResult = memberCategory.getResult();
                                videoList.clear();
                                videoList.addAll(memberCategory.getResult().getItems());
                                bindData();

                                params.putString("reqTimeDiff", ReportUtils.formatTimeDiff(useTime));
                                params.putString("reqCode", "r0");
                                params.putString("reqState", "s0");
                                params.putString("reqType", "c3");
                                AnalyticsUtil.getInstance().logEvent("ReqTime", params);
                            } else if (categoryResult == null
                                    || memberCategory == null
                                    || memberCategory.getErrorCode() != 0
                                    || memberCategory.getResult() == null) {
                                return;
                            } else if (loadType == 2) {
                                statusView.showContent();
                                videoList.addAll(memberCategory.getResult().getItems());
                                categoryResult.setItems(videoList);
                                if (categoryAdapter != null) {
                                    categoryAdapter.notifyDataSetChanged();
                                }
                                // Same last-page rule as the subcategory branch, using the size of
                                // this response's items.
                                if (pageSize > memberCategory.getResult().getItems().size()) {
                                    refreshLayout.setNoMoreData(true);
                                }
                            }
                        }

                    }, new TypeToken<CategoryBean>() {
                    });
        }
    }

    /**
     * Rebuilds the header, tags, cover, member state and grid from categoryResult, so it must only
     * run after categoryResult has been set.
     */
    private void bindData() {
        statusView.showContent();

        // Progress is recorded under "VIDEO_CATE" with the subcategory id only when the category
        // reports at least one item.
        if (categoryResult.getCount() > 0) {
            PlayRecordUtils.recordProgress("VIDEO_CATE", categoryResult.getSubcateid(), categoryResult.getCount(), categoryResult.getTotalCount());
        }
        videoName.setText(categoryResult.getSubcatename());
        titleText.setText(categoryResult.getSubcatename());
        videoIntro.setText(categoryResult.getDesc());
        // The count line is the count placed between two string resources.
        countText.setText(getResources().getString(R.string.common)
                + categoryResult.getCount()
                + getResources().getString(R.string.gather));

        // Tags come from getTags2 as parsed by TagUtils and feed whichever tag view this device
        // uses.
        List<String> tags = TagUtils.parseTags(categoryResult.getTags2());

        // loadData bound R.id.tags to tagsRecycler on pads and to tagsFlowLayout on phones, so
        // each branch uses the only one of the two fields that is set.
        if (AppConfig.isPad) {
            TagLayoutManager tagLayoutManager = new TagLayoutManager();
            tagLayoutManager.setAutoMeasureEnabled(true);

            tagsRecycler.setLayoutManager(tagLayoutManager);
            PadTagAdapter tagAdapter = new PadTagAdapter(this, tags);

            tagsRecycler.setAdapter(tagAdapter);
        } else {
            // Each tag is inflated against tagsFlowLayout without being attached, and the flow
            // layout adds the returned view itself.
            tagsFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String t) {
                    View child = LayoutInflater.from(SubscribeAlbumListActivity.this).inflate(R.layout.layout_tags_video,
                            tagsFlowLayout, false);
                    TextView textView = child.findViewById(R.id.tag_text);
                    textView.setText(t);
                    return child;
                }
            });

        }

        // The cover image is only loaded while the activity is not destroyed.
        if (!this.isDestroyed()) {
            GlideImageUtils.loadImage(SubscribeAlbumListActivity.this, coverImage, categoryResult.getBannercover());
        }

        // Runs after the header so the member mark and purchase bar match the new categoryResult.
        updateVipState();

        // On pads, the first bind adds a 3-column spacing decoration with 30dp gaps, so later
        // binds skip both the decoration and the layout manager. On phones no decoration is added,
        // so every bind sets a new 2-column GridLayoutManager.
        if (contentList.getItemDecorationCount() == 0) {
            if (AppConfig.isPad) {
                contentList.addItemDecoration(new GridSpaceItemDecoration(3, DeviceUtil.dpToPx(this, 30f), DeviceUtil.dpToPx(this, 30f)));
                contentList.setLayoutManager(new GridLayoutManager(SubscribeAlbumListActivity.this, 3));
            } else {
                contentList.setLayoutManager(new GridLayoutManager(SubscribeAlbumListActivity.this, 2));
            }
        }
        // A new adapter over the same videoList is set on each first load or retry.
        categoryAdapter = new MemberCategoryAdapter(videoList, getLayoutInflater());
        contentList.setAdapter(categoryAdapter);
    }

    /**
     * Does nothing before the first successful load; vipUnlockLayout ends up hidden whichever way
     * the check goes.
     */
    private void updateVipState() {
        if (categoryResult == null) {
            return;
        }
        if (VipMarkUtil.isNotifyEnabled(this, categoryResult.getMemberFree())) {
            vipUnlockLayout.setVisibility(View.GONE);
            vipLocked = true;
        } else {
            vipUnlockLayout.setVisibility(View.GONE);
            vipLocked = false;
        }

        // Only memberFree 1 replaces both purchase texts; other values keep the text from the
        // layout.
        if (categoryResult.getMemberFree() == 1) {
            memberBuyButton.setText(R.string.member_bottom_text);
            needMemberText.setText(R.string.member_bottom_text);
        }

        // The header mark uses the same memberFree values, 1 and 2, as the per-item lock mark.
        if (categoryResult.getMemberFree() == 1 || categoryResult.getMemberFree() == 2) {
            markImage.setVisibility(View.VISIBLE);
            markImage.setImageResource(R.mipmap.ic_vip_mark);
        } else {
            markImage.setVisibility(View.GONE);
        }

        // The cast needs the refresh layout's parent to be a FrameLayout in both the pad and phone
        // layouts.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();

        // When locked, the purchase views hide and the bottom margin is 0. Otherwise the purchase
        // card shows and the refresh layout gets a 58dp bottom margin, or 80dp on pads, leaving
        // room for it. buyLayout stays hidden either way.
        if (vipLocked) {
            buyParent.setVisibility(View.GONE);
            buyLayout.setVisibility(View.GONE);
            needMemberText.setVisibility(View.GONE);
            params.bottomMargin = DeviceUtil.dpToPx(this, 0f);
        } else {
            buyParent.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
            needMemberText.setVisibility(View.VISIBLE);
            params.bottomMargin = DeviceUtil.dpToPx(this, AppConfig.isPad ? 80f : 58f);
        }
        // Setting the params again applies the changed bottom margin.
        refreshLayout.setLayoutParams(params);
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .hideBar(AppConfig.isPad ? BarHide.FLAG_HIDE_NAVIGATION_BAR : BarHide.FLAG_SHOW_BAR)
                .init();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in_view,
                R.anim.slide_right_out_view);
    }

    /**
     * Runs on the main thread because it changes the refresh layout and later views. Load-more is
     * enabled again before the request, because a previous last page may have set no-more-data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageSubscribeEvent(SubscribeEvent event) {
        // Reloads from the first page, as a retry does, so the response replaces the list.
        loadType = 0;
        page = 1;
        refreshLayout.setNoMoreData(false);
        requestData();
    }

    @Override
    protected int getLayoutId() {
        if (AppConfig.isPad) {
            return R.layout.activity_pad_member_category_list;
        } else {
            return R.layout.activity_member_category_list;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_image:
                finish();
                break;
            // Both purchase views open SubscribeActivity with the same "source" value.
            case R.id.need_member:
            case R.id.member_buy:{
                Bundle params = new Bundle();
                params.putString("source", "s3");
                startActivityWithBundle(params, SubscribeActivity.class);
                break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (AppConfig.isPad) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels requests that were started with this activity as their first argument, before
        // unregistering from EventBus.
        HttpClient.cancel(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void loadData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            Toast.makeText(this,
                    getResources().getString(R.string.data_err),
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // getInt returns 0 when "subcateId" is absent.
        subcateId = bundle.getInt("subcateId");
        videoType = bundle.getString("videoType", "dh");

        // getStringExtra returns null for missing keys, and TextUtils.isEmpty(null) is true, so a
        // missing pid selects the subcategory endpoint.
        pid = getIntent().getStringExtra("pid");
        contentType = getIntent().getStringExtra("contentType");

        Bundle params = new Bundle();
        params.putString("subcate_id", "s" + subcateId);
        trackEventWithBundle("bvideoSubcate_show", params);

        backImage = findViewById(R.id.back_image);
        titleText = findViewById(R.id.title_text);
        videoName = findViewById(R.id.video_name);
        videoIntro = findViewById(R.id.video_intro);
        titleBar = findViewById(R.id.title_bar);
        countText = findViewById(R.id.count);
        contentScroll = findViewById(R.id.content);
        coverImage = findViewById(R.id.cover);
        markImage = findViewById(R.id.mark);
        contentList = findViewById(R.id.list_content);
        buyParent = findViewById(R.id.buy_parent);
        buyLayout = findViewById(R.id.buy_lin);
        memberBuyButton = findViewById(R.id.member_buy);
        needMemberText = findViewById(R.id.need_member);
        refreshLayout = findViewById(R.id.refresh);

        // Only updateVipState changes this layout, and it always sets it to GONE.
        vipUnlockLayout = findViewById(R.id.vip_jiesuo_rel);

        TextView hintType = findViewById(R.id.hint_type);

        // Pads use a RecyclerView for tags and 60dp side padding on the purchase card; phones use
        // the flow layout and no padding.
        if (AppConfig.isPad) {
            tagsRecycler = findViewById(R.id.tags);
            buyParent.setPadding(DeviceUtil.dpToPx(this, 60f), 0, DeviceUtil.dpToPx(this, 60f), 0);
        } else {
            tagsFlowLayout = findViewById(R.id.tags);
            buyParent.setPadding(0, 0, 0, 0);
        }

        // The status view is attached over the refresh layout, with separate loading, error and
        // empty layouts.
        statusView = StatusView.attach(this, R.id.refresh);
        statusView.setLoadingView(R.layout.recyclerview_progress_layout);
        statusView.setErrorView(R.layout.recyclerview_error_layout);
        statusView.setEmptyView(R.layout.recyclerview_empty_layout);

        statusView
                .setOnErrorViewConvertListener(new StatusViewConvertListener() {

                    @Override
                    public void onConvert(StatusViewHolder holder) {
                        // Retry shows the loading view and asks again for page 1 as a first load.
                        // Unlike messageSubscribeEvent, it does not reset the no-more-data flag.
                        holder.getView(R.id.retry).setOnClickListener(
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        statusView.showLoading();
                                        loadType = 0;
                                        page = 1;
                                        requestData();
                                    }

                                });
                    }

                });

        statusView.setOnEmptyViewConvertListener(new StatusViewConvertListener() {

            @Override
            public void onConvert(StatusViewHolder holder) {
                // Tapping anywhere on the empty view reloads page 1, the same way retry does.
                holder.getRootView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        statusView.showLoading();
                        loadType = 0;
                        page = 1;
                        requestData();
                    }

                });
            }

        });

        // Pull-to-refresh and auto load-more are both turned off, so the only paging trigger is
        // the user pulling the 30dp footer, which calls onLoadMore.
        refreshLayout.setFooterHeightPx(DeviceUtil.dpToPx(this, 30f));
        refreshLayout.setRefreshFooter(new LoadMoreFooter(this));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the next page. page is increased before the response arrives
                // and decreased again if the request fails.
                loadType = 2;
                page = page + 1;
                requestData();
            }
        });

        contentScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {
                // Past 60dp of scroll the bar turns white. For example, where 60dp is 180px,
                // scrollY 200 gives the white bar and scrollY 150 gives the transparent one.
                if (scrollY > DeviceUtil.dpToPx(SubscribeAlbumListActivity.this, 60f)) {
                    updateTitleBar(false);
                } else {
                    updateTitleBar(true);
                }
            }
        });

        backImage.setOnClickListener(this);
        memberBuyButton.setOnClickListener(this);
        needMemberText.setOnClickListener(this);

        // The first request uses the initial values loadType 0 and page 1.
        requestData();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in_view,
                R.anim.slide_left_out_view);
    }
}

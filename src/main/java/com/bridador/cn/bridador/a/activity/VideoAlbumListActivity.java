/*
 * Shows one video category's albums, fetched page by page from the server, in a list on phones or
 * a three-column grid on pads. loadData reads the extras, wires up the status view and the
 * pull-to-refresh and load-more listeners, then starts the first request. Each trigger sets page
 * and loadType before it calls loadAlbums, and the callback reads loadType to choose whether to
 * build the list, replace its rows or append to them. The shared items list backs AlbumAdapter,
 * and request timing is reported to analytics under ReqTime.
 */
package com.bridador.cn.bridador.a.activity;

import http.HttpClient;
import http.TypeToken;

import app.base.lib.common.util.image.RoundedCornersTransformation;

import app.analytics.AnalyticsUtil;
import app.config.ServerUrls;
import app.util.DeviceUtil;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.adapter.TagLayoutManager;
import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.VideoAlbumListBean;
import com.bridador.cn.bridador.a.view.LayoutHelper;
import com.bridador.cn.bridador.a.view.PadTagAdapter;
import com.bridador.cn.bridador.a.widget.statusview.StatusView;
import com.bridador.cn.bridador.a.widget.statusview.StatusViewConvertListener;
import com.bridador.cn.bridador.a.widget.statusview.StatusViewHolder;
import com.bridador.cn.bridador.app.utils.CommonParams;
import com.bridador.cn.bridador.app.utils.GlideImageUtils;
import com.bridador.cn.bridador.app.utils.GridSpaceItemDecoration;
import com.bridador.cn.bridador.app.utils.ReportUtils;
import com.bridador.cn.bridador.app.utils.TagUtils;
import com.bridador.cn.bridador.app.utils.VipMarkUtil;
import com.bridador.cn.bridador.config.AppConfig;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reached through this ARouter path; the generated injector and loadData both read the same three
 * extras, cateId, title and videoType.
 */
@Route(path = "/view/video/cate")
public class VideoAlbumListActivity extends BlhAbsActivity {

    private EasyRecyclerView recyclerView;
    private StatusView statusView;
    private SmartRefreshLayout refreshLayout;
    private AlbumAdapter adapter;

    /**
     * page is 1-based and is sent as p; pageSize is sent as ps, and any response with fewer rows
     * than 1000 is taken as the last page.
     */
    private int page = 1;
    private int pageSize = 1000;
    /**
     * The injected value is overwritten in loadData from the same extra, so cateId ends up 0 when
     * the extra is missing.
     */
    @Autowired
    public int cateId = 0;
    @Autowired
    public String title = "";
    @Autowired
    public String videoType;
    private int loadType = 0; // 0:第一次加载，1:下拉刷新，2:上拉加载
    /**
     * Rows on screen; after the first successful load this is the response's own list, and refresh
     * and load-more then clear it or append to it in place.
     */
    private List<CategoryBean.ResultBean> items = new ArrayList<>();
    private TextView titleView;

    /**
     * Must run before loadData sets the title text, because titleView is assigned here.
     */
    private void initTitleBar() {
        ImageView backButton = findViewById(R.id.back_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this::onBackClick);
        titleView = findViewById(R.id.actionbar_title);
        titleView.setVisibility(View.VISIBLE);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }


    /**
     * Posts the common parameters plus p, ps and cateId to the category endpoint; the callback
     * branches on the current loadType, so callers must set page and loadType before calling.
     */
    private void loadAlbums() {
        Map<String, Object> map = CommonParams.buildCommonParams(this);
        map.put("p", page);
        map.put("ps", pageSize);
        map.put("cateId", cateId);
        
        String url = ServerUrls.cdnUrl + "/api/v1/bv/cate";
        // The callback captures reqParams and startTime to report the round-trip time, country and
        // network type.
        final Bundle reqParams = new Bundle();
        final long startTime = System.currentTimeMillis();
        reqParams.putString("reqCountry", ReportUtils.getCountry(this));
        reqParams.putString("netType", "t" + DeviceUtil.getNetworkType(this));
        HttpClient.postJson(this, url, map, new HttpClient.Callback<VideoAlbumListBean>() {
            @Override
            public void onComplete(VideoAlbumListBean bean, int error, String errorMsg) {
                final long cost = System.currentTimeMillis() - startTime;
                
                // The refresh or load-more indicator is closed before the result is examined, so
                // it stops on success and failure alike; a first load (0) has none to close.
                if(loadType == 1) {
                    refreshLayout.finishRefresh(false);
                } else if (loadType == 2) {
                    refreshLayout.finishLoadMore(false);
                }
                
                // Success means a non-null bean with error code 0 and a result; only then is r0/s0
                // reported, whatever the loadType.
                if (bean != null  && bean.getErrorCode() == 0 && bean.getResult() != null) {
                    reqParams.putString("reqTimeDiff", ReportUtils.formatTimeDiff(cost));
                    reqParams.putString("reqCode", "r0");
                    reqParams.putString("reqState", "s0");
                    reqParams.putString("reqType", "c3");
                    AnalyticsUtil.getInstance().logEvent("ReqTime", reqParams);
                }
                
                // On a first load, items is replaced with the response list and the view is built,
                // which also decides between the empty view and content.
                if(bean != null && bean.getErrorCode() == 0 && bean.getResult() != null && loadType == 0) {
                    items = bean.getResult().getItems();
                    setupRecyclerView();
                    // A short page, e.g. 40 < 1000, passes setNoMoreData(true). A full page leaves
                    // it untouched here, unlike the refresh branch.
                    if(pageSize > bean.getResult().getItems().size()) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else if(bean != null && bean.getErrorCode() == 0 && bean.getResult() != null && loadType == 1) {
                    // A refresh refills the same list object, so the adapter, which reads items
                    // directly, shows the new rows once notified.
                    items.clear();
                    items.addAll(bean.getResult().getItems());
                    // adapter stays null while no first load has succeeded with rows, because only
                    // setupRecyclerView creates it.
                    if(adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if(pageSize > bean.getResult().getItems() .size()) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        // A full page after a refresh passes setNoMoreData(false), so load-more
                        // state set by an earlier short page is reset.
                        refreshLayout.setNoMoreData(false);
                    }
                } else if(bean != null && bean.getErrorCode() == 0 && bean.getResult() != null && loadType == 2) {
                    // Load-more appends the next page; e.g. 1000 rows followed by a page of 200
                    // gives 1200 rows, and the short page ends paging.
                    items.addAll(bean.getResult().getItems());
                    if(adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if(pageSize > bean.getResult().getItems() .size()) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    // A failed load-more steps the page back, so the next one asks for it again.
                    if(loadType == 2) {
                        page--;
                    }
                    // If rows are already shown, a failure leaves them in place with no error view
                    // and no failure report; only an empty list switches to the error view and
                    // logs the error code, e.g. error -1 gives reqCode r-1.
                    if(items.size() <= 0) {
                        statusView.showError();

                        reqParams.putString("reqTimeDiff", ReportUtils.formatTimeDiff(cost));
                        reqParams.putString("reqCode", "r" + error);
                        reqParams.putString("reqState", "s1");
                        reqParams.putString("reqType", "c3");
                        AnalyticsUtil.getInstance().logEvent("ReqTime", reqParams);
                    }
                }

            }
        }, new TypeToken<VideoAlbumListBean>() {
        });
    }

    /**
     * Sets a layout manager and a new adapter on every call; with no items it only shows the empty
     * view and leaves the adapter unset.
     */
    private void setupRecyclerView() {

        if(items.size() <= 0) {
            statusView.showEmpty();
            return;
        }
        statusView.showContent();
        if (AppConfig.isPad) {
            // Pads get three columns, with two 30dp values passed to the spacing decoration;
            // phones get a single-column vertical list.
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, DeviceUtil.dpToPx(this, 30.0F), DeviceUtil.dpToPx(this, 30.0F)));
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        recyclerView.setVerticalScrollBarEnabled(false);
        adapter = new AlbumAdapter();
        recyclerView.setAdapterWithProgress(adapter);
        
    }
    
    @Override
    protected void initView() {
        // Status and navigation bars are white with dark icons; on pads the navigation bar is
        // hidden.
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

        // The slide-right animation is set after super.finish(), so it replaces the default
        // closing transition.
        overridePendingTransition(R.anim.slide_right_in_view, R.anim.slide_right_out_view);
    }

    @Override
    protected int getLayoutId() {
        // Each layout must provide the view ids that AlbumViewHolder looks up for the same pad
        // flag.
        if (AppConfig.isPad) {
            return R.layout.activity_pad_video_album_list;
        } else {
            return R.layout.activity_video_album_list;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate: sensor landscape on pads, portrait on
        // phones.
        if (AppConfig.isPad) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void loadData() {
        
        recyclerView = findViewById(R.id.easyrecyclerview);
        refreshLayout = findViewById(R.id.refresh);

        Intent intent = getIntent();
        // Without an intent or extras, the screen finishes and returns before any listener is set
        // or any request is made.
        if(intent == null) {
            finish();
            return ;
        }
        
        Bundle bundle = intent.getExtras();
        if(bundle == null) {
            finish();
            return ;
        }
        initTitleBar();
        // cateId defaults to 0 and title defaults to the video_album string when the extras lack
        // them.
        cateId = bundle.getInt("cateId", 0);
        title = bundle.getString("title", getResources().getString(R.string.video_album));
        bundle.getString("videoType", "dh");
        titleView.setText(title);

        // The status view is attached over the refresh layout and switches it among loading,
        // error, empty and content.
        statusView = StatusView.attach(this, R.id.refresh);
        statusView.setLoadingView(R.layout.recyclerview_progress_layout);
        statusView.setErrorView(R.layout.recyclerview_error_layout);
        statusView.setEmptyView(R.layout.recyclerview_empty_layout);
        statusView.setOnErrorViewConvertListener(new StatusViewConvertListener() {
            @Override
            public void onConvert(StatusViewHolder holder) {
                holder.getView(R.id.retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry restarts as a first load from page 1, so a success rebuilds the
                        // list through setupRecyclerView.
                        statusView.showLoading();
                        loadType = 0;
                        page = 1;
                        loadAlbums();
                    }
                });
            }
        });
        statusView.setOnEmptyViewConvertListener(new StatusViewConvertListener() {
            @Override
            public void onConvert(StatusViewHolder holder) {
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the empty view also restarts as a first load, so an empty
                        // category can be fetched again.
                        statusView.showLoading();
                        loadType = 0;
                        page = 1;
                        loadAlbums();
                    }
                });
            }
        });
        LayoutHelper.initRefreshLayout(refreshLayout, this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, and its callback replaces the rows instead of
                // appending to them.
                page = 1;
                loadType = 1;
                loadAlbums();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request; a failed request steps it back.
                page++;
                loadType = 2;
                loadAlbums();
            }
        });
        
        // The loading view is shown before the first request; loadType is still 0 here.
        statusView.showLoading();
        loadAlbums();
        
    }

    /**
     * Reads the activity's items list directly, so it reflects any in-place change once notified.
     */
    private class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates AlbumViewHolder.
            AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
            CategoryBean.ResultBean item = items.get(position);
            VipMarkUtil.setVipMark(albumViewHolder.markView, item.getMemberFree());
            
            albumViewHolder.videoTitleView.setText(item.getSubcatename());
            // Pad rows load the cover with a center crop followed by a rounded-corner
            // transformation built from two 20dp values, hide the description, and show tags in a
            // nested list with a new tag adapter on each bind.
            if (AppConfig.isPad) {
                RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(
                        DeviceUtil.dpToPx(VideoAlbumListActivity.this, 20.0F),
                        DeviceUtil.dpToPx(VideoAlbumListActivity.this, 20.0F),
                        0.0f, 0.0f);
                MultiTransformation multiTransformation = new MultiTransformation<>(new CenterCrop(), roundedCornersTransformation);
                GlideImageUtils.loadImage(VideoAlbumListActivity.this, albumViewHolder.coverView, item.getBannercover(), multiTransformation);
                albumViewHolder.detailsView.setVisibility(View.GONE);
                RecyclerView.LayoutManager layoutManager = new TagLayoutManager();
                layoutManager.setAutoMeasureEnabled(true);
                albumViewHolder.tagsView.setLayoutManager(layoutManager);
                PadTagAdapter adapter = new PadTagAdapter(VideoAlbumListActivity.this, TagUtils.parseTags(item.getTags2()));
                albumViewHolder.tagsView.setAdapter(adapter);
            } else {
                // Phone rows fill up to three fixed tag views from the split tags string and show
                // the description.
                GlideImageUtils.loadImage(VideoAlbumListActivity.this, albumViewHolder.coverView, item.getBannercover());
                TextView[] tagViews = {albumViewHolder.tagView1, albumViewHolder.tagView2, albumViewHolder.tagView3};
                TagUtils.bindTagViews(TagUtils.splitTags(item.getTags2()), tagViews);
                albumViewHolder.detailsView.setVisibility(View.VISIBLE);
                albumViewHolder.detailsView.setText(item.getDesc());
            }

            // E.g. count 12 of totalCount 24 shows updated_to followed by 12/24; once count
            // reaches the total, e.g. 24 of 24, it shows common, 24 and gather.
            if (item.getTotalCount() > item.getCount()) {
                albumViewHolder.totalView.setText(getResources().getString(R.string.updated_to) + item.getCount() + "/" + item.getTotalCount());
            } else {
                albumViewHolder.totalView.setText(getResources().getString(R.string.common) + item.getCount() + getResources().getString(R.string.gather));
            }

            // A new listener is set on every bind and captures this position's item, so a recycled
            // row opens its current album.
            albumViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // memberFree 1, 2 or 6 opens the subscription album list with only subcateId;
                    // any other value opens the free album list with the counts and progress.
                    if(item.getMemberFree() == 1 || item.getMemberFree() == 2 || item.getMemberFree() == 6) {
                        Bundle args = new Bundle();
                        args.putInt("subcateId", item.getSubcateid());
                        startActivityWithBundle(args, SubscribeAlbumListActivity.class);
                    } else {
                        startFreeAlbumList(item, false, item.getCount(), item.getTotalCount(), item.getProgressNs());
                    }
                }
            });
            
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflated layout matches what AlbumViewHolder expects for the same pad flag.
            if (AppConfig.isPad) {
                return new AlbumViewHolder(getLayoutInflater().inflate(R.layout.item_pad_video_album_list, parent, false));
            }
            return new AlbumViewHolder(getLayoutInflater().inflate(R.layout.item_video_album_list, parent, false));
        }

        private class AlbumViewHolder extends RecyclerView.ViewHolder {
            private ImageView markView;
            private ImageView coverView;
            private TextView totalView;
            private TextView tagView1;
            private TextView tagView2;
            private TextView tagView3;
            private RecyclerView tagsView;
            
            private TextView videoTitleView;
            private TextView detailsView;

            public AlbumViewHolder(View view) {
                super(view);
                markView = view.findViewById(R.id.mark);
                coverView = view.findViewById(R.id.cover);
                totalView = view.findViewById(R.id.total);
                // Pad rows have a nested tags list and phone rows have three tag text views; the
                // fields for the other mode stay null.
                if (AppConfig.isPad) {
                    tagsView = view.findViewById(R.id.tags);
                } else {
                    tagView1 = view.findViewById(R.id.tag_1);
                    tagView2 = view.findViewById(R.id.tag_2);
                    tagView3 = view.findViewById(R.id.tag_3);
                }
                videoTitleView = view.findViewById(R.id.video_title);
                detailsView = view.findViewById(R.id.details);
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        // Each activity started through this method slides in from the left in place of the
        // default transition.
        overridePendingTransition(R.anim.slide_left_in_view, R.anim.slide_left_out_view);
    }

}

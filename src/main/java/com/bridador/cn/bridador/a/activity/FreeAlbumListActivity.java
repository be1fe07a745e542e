/*
 * Shows a grid of videos for one subcategory or category passed in the launching intent, and loads
 * it from the server one page at a time. loadData reads and checks the extras, wires the status
 * view, the pull-to-refresh and load-more listeners and the grid, then calls loadVideos for the
 * first page. Each trigger sets the shared loadMode and page before calling loadVideos, and the
 * response callback reads both to decide whether to replace the list, append to it, or step the
 * page back. videos mirrors the adapter's contents, so a tapped position indexes straight into it
 * when playback is started, and each handled response logs a ReqTime analytics event.
 */
package com.bridador.cn.bridador.a.activity;

import app.analytics.AnalyticsUtil;
import app.config.ServerUrls;
import app.util.DeviceUtil;
import http.HttpClient;
import http.TypeToken;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bridador.cn.bridador.config.AppConfig;
import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.adapter.VideoListAdapter;
import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.a.data.VideoListResponse;
import com.bridador.cn.bridador.app.utils.GridSpaceItemDecoration;
import com.bridador.cn.bridador.app.utils.PlayRecordUtils;
import com.bridador.cn.bridador.app.utils.ReportUtils;
import com.bridador.cn.bridador.app.utils.CommonParams;
import com.bridador.cn.bridador.a.view.LayoutHelper;
import com.bridador.cn.bridador.a.widget.statusview.StatusView;
import com.bridador.cn.bridador.a.widget.statusview.StatusViewConvertListener;
import com.bridador.cn.bridador.a.widget.statusview.StatusViewHolder;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as by an
 * explicit intent.
 */
@Route(path = "/view/video/subcate", extras = 8)
public class FreeAlbumListActivity extends BlhAbsActivity {

    private TextView titleView;

    private ImageView backButton;

    private StatusView statusView;

    EasyRecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    /**
     * Comes from the "category_key" extra. In the subcateId branch the first load replaces it with
     * the server's category, and it supplies the fallback subcate id and the playback argument.
     */
    private CategoryBean.ResultBean category;

    private TextView editButton;

    private VideoListAdapter videoAdapter;

    /**
     * Holds the same items as videoAdapter, in the same order, so a click position from the
     * adapter indexes this list. The cateId branch swaps in the server's list on page 1, and that
     * list can be null.
     */
    private List<VideoBean> videos = new ArrayList<>();

    /**
     * The initial true never takes effect, because loadData overwrites it from "IS_SONG" with a
     * default of false.
     */
    private boolean isSong = true;

    /**
     * count and totalCount come from the extras, are recorded as play progress when count is
     * positive, and are passed on to playback.
     */
    private int count;

    private int totalCount;

    private String progressNs;

    /**
     * One-based page number for the next request. The load-more listener advances it and failures
     * step it back.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Each trigger sets this before calling loadVideos, and the callback reads it only when the
     * response arrives.
     */
    private int loadMode = 0;//0-加载数据 1-刷新 2-加载更多
    /**
     * 0 means no subcategory. Any non-zero value selects the POST branch of loadVideos and the
     * startMoviePlayback path on click.
     */
    public int subcateId;

    private String videoType;
    /**
     * Replaced in loadData by the "cateId" string extra, which may be null; every check goes
     * through TextUtils.isEmpty, which treats null as empty.
     */
    private String cateId = "";
    /**
     * Sent as subcateid in the cateId request and passed to the player. It stays 63 unless cateId
     * is "3" or "4".
     */
    private int categoryId = 63;

    /**
     * Slides out to the right, the reverse of the slide-left used in startActivity.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in_view, R.anim.slide_right_out_view);
    }

    /**
     * On pads the navigation bar is hidden; on phones both bars stay shown with white backgrounds
     * and dark icons.
     */
    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarColor(R.color.white).navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true).statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .hideBar(AppConfig.isPad ? BarHide.FLAG_HIDE_NAVIGATION_BAR : BarHide.FLAG_SHOW_BAR)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return AppConfig.isPad ? R.layout.activity_pad_category_list_layout
                : R.layout.activity_category_list_layout;
    }

    /**
     * Orientation is requested before super.onCreate: pads use sensor landscape and phones are
     * locked to portrait.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (AppConfig.isPad) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Rebinds every row when the screen returns to the front, so anything the adapter reads at
     * bind time is shown fresh. The null check covers a resume when loadData finished early and
     * never created the adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoAdapter != null) {
            videoAdapter.notifyItemRangeChanged(0, videoAdapter.getCount());
        }
    }

    /**
     * Views are looked up first, so the click listener can be attached. A missing intent or
     * missing extras shows a toast and finishes before any request is made.
     */
    @Override
    protected void loadData() {
        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.actionbar_title);
        editButton = findViewById(R.id.edit_btn);
        recyclerView = findViewById(R.id.easyrecyclerview);
        refreshLayout = findViewById(R.id.refresh);
        Intent intent = getIntent();
        if (intent == null) {
            Toast.makeText(this, getResources().getString(R.string.data_err), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Bundle recvBundle = intent.getExtras();
        if (recvBundle == null) {
            Toast.makeText(this, getResources().getString(R.string.data_err), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // One listener serves both buttons and branches on the view id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.back_btn) {
                    onBackPressed();
                } else if (id == R.id.edit_btn) {
                    onEditClick();
                }
            }
        };
        backButton.setOnClickListener(clickListener);
        editButton.setOnClickListener(clickListener);
        // The edit button stays hidden, and its handler onEditClick is empty.
        editButton.setVisibility(View.GONE);
        subcateId = recvBundle.getInt("subcateId", 0);
        videoType = recvBundle.getString("videoType", "dh");
        category = (CategoryBean.ResultBean) recvBundle.getSerializable("category_key");
        isSong = recvBundle.getBoolean("IS_SONG", false);
        count = recvBundle.getInt("count", 0);
        totalCount = recvBundle.getInt("total_count", 0);
        progressNs = recvBundle.getString("progress_ns", "");
        // Read with getStringExtra, so it may be null when the caller did not set it.
        cateId = intent.getStringExtra("cateId");
        // A song list always uses "eg", whatever videoType the caller passed.
        if (isSong){
            videoType = "eg";
        }

        // Logs the subcateId exactly as it came in, before the category fallback below. A launch
        // that carries only a category therefore logs "s0".
        Bundle bundle = new Bundle();
        bundle.putString("subcate_id", "s" + subcateId);
        trackEventWithBundle("bvideoSubcate_show", bundle);

        // Uses the serialized category's id only when the "subcateId" extra was absent or 0.
        if (subcateId == 0) {
            if (category != null) {
                subcateId = category.getSubcateid();
            }
        }

        // Either subcateId or cateId has to be present. Without one, loadVideos would send no
        // request at all.
        if (subcateId == 0 && TextUtils.isEmpty(cateId)) {
            Toast.makeText(this, getResources().getString(R.string.data_err), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The status view sits over the refresh layout and switches between the loading, error,
        // empty and content states.
        statusView = StatusView.attach(this, R.id.refresh);
        statusView.setLoadingView(R.layout.recyclerview_progress_layout);
        statusView.setErrorView(R.layout.recyclerview_error_layout);
        statusView.setEmptyView(R.layout.recyclerview_empty_layout);
        // Retry restarts from a clean first load: mode 0, page 1.
        statusView.setOnErrorViewConvertListener(new StatusViewConvertListener() {
            @Override
            public void onConvert(StatusViewHolder holder) {
                holder.getView(R.id.retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusView.showLoading();
                        loadMode = 0;
                        page = 1;
                        loadVideos();
                    }
                });
            }
        });

        // Tapping anywhere on the empty view reloads the same way retry does.
        statusView.setOnEmptyViewConvertListener(new StatusViewConvertListener() {
            @Override
            public void onConvert(StatusViewHolder holder) {
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusView.showLoading();
                        loadMode = 0;
                        page = 1;
                        loadVideos();
                    }
                });
            }
        });

        LayoutHelper.initRefreshLayout(refreshLayout, this);
        // A refresh resets to page 1, but the old rows stay in place until a successful response
        // clears them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMode = 1;
                page = 1;
                loadVideos();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent, and stepped back if the request
                // fails. The cateId branch later overwrites it with the page number the server
                // returns.
                loadMode = 2;
                page += 1;
                loadVideos();
            }
        });
        // The loading view is shown before the grid is set up and the first request is sent.
        statusView.showLoading();

        // Pads use three columns with 30dp spacing on both axes. Phones use two columns and add no
        // decoration.
        if (AppConfig.isPad) {
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, DeviceUtil.dpToPx(this, 30.0F), DeviceUtil.dpToPx(this, 30.0F)));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        recyclerView.setVerticalScrollBarEnabled(false);
        // itemClickListener is a field initializer, so it is already set by the time loadData
        // runs.
        videoAdapter = new VideoListAdapter(this);
        recyclerView.setAdapterWithProgress(videoAdapter);
        videoAdapter.setOnItemClickListener(itemClickListener);
        // Uses the defaults, loadMode 0 and page 1, so this is the first load.
        loadVideos();

        // Progress is recorded under VIDEO_CATE only when the caller passed a positive count with
        // a serialized category. It is keyed by that category's subcate id.
        if (count > 0 && category != null) {
            PlayRecordUtils.recordProgress("VIDEO_CATE", this.category.getSubcateid(), count, totalCount);
        }
    }

    /**
     * Does nothing here. It is protected, so a subclass can supply the edit action.
     */
    protected void onEditClick() {
    }

    /**
     * A tap on a row passes the whole list and its position to the player, so the player can move
     * on to neighbouring items. An out-of-range position or a null list raises an exception, which
     * is caught and turned into a data-error toast.
     */
    private RecyclerArrayAdapter.OnItemClickListener itemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, final int position) {
            try {
                if (subcateId != 0) {
                    startMoviePlayback(category, videos, position, isSong, count, totalCount, progressNs);
                } else {
                    // With no subcateId and no cateId, a tap does nothing; loadData finishes
                    // before that state can show a grid.
                    if (!TextUtils.isEmpty(cateId)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("movie_key_data", (Serializable) videos);
                        bundle.putInt("movie_key_index", position);
                        // This branch always marks the items as songs, whatever the isSong field
                        // holds.
                        bundle.putBoolean("movie_key_is_song", true);
                        bundle.putInt("movie_key_subcate_id", categoryId);
                        bundle.putInt("memberFree", videos.get(position).getMemberFree());
                        bundle.putString("videoType", videoType);
                        Intent intent = new Intent(FreeAlbumListActivity.this, MovieActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            } catch (IndexOutOfBoundsException | NullPointerException e){
                Toast.makeText(FreeAlbumListActivity.this, R.string.data_err, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * subcateId takes precedence. When both ids are present, cateId is ignored and the request
     * goes to the POST endpoint.
     */
    private void loadVideos() {
        if (subcateId != 0) {
            String url = ServerUrls.apiUrl + "/api/v1/bv/video";
            // The shared common parameters plus page p, page size vps and subcateId, posted as
            // JSON.
            Map<String, Object> params = CommonParams.buildCommonParams(this);
            params.put("p", page);
            params.put("vps", pageSize);
            params.put("subcateId", subcateId);

            // Collects request country, network type and, in the callback, timing and result for
            // the ReqTime event.
            Bundle bundle = new Bundle();
            bundle.putString("reqCountry", ReportUtils.getCountry(this));
            bundle.putString("netType", "t" + DeviceUtil.getNetworkType(this));
            final long startTime = System.currentTimeMillis();
            HttpClient.postJson(this, url, params, new HttpClient.Callback<CategoryBean>() {
                @Override
                public void onComplete(CategoryBean result, int code, String errMsg) {
                    // Time from sending the request to the callback, reported as reqTimeDiff.
                    long costTime = System.currentTimeMillis() - startTime;

                    // The load-more spinner is stopped before the result is looked at, whether the
                    // request succeeded or not.
                    if (loadMode == 2) {
                        refreshLayout.finishLoadMore(false);
                        // a failed page is asked for again by the next load-more
                        if (result == null || result.getErrorCode() != 0 || result.getResult() == null) {
                            page -= 1;
                        }
                    }

                    // The refresh spinner is likewise stopped in every outcome.
                    if (loadMode == 1) {
                        refreshLayout.finishRefresh(false);
                    }

                    // Mode 0 takes the server's category in place of the one from the extras and
                    // sets the title from it. A short page, fewer than pageSize (20) items, is
                    // passed on as refreshLayout.setNoMoreData(true).
                    if (result != null && result.getErrorCode() == 0 && result.getResult() != null && loadMode == 0) {
                        category = result.getResult();
                        titleView.setText(category.getSubcatename());
                        videos.addAll(result.getResult().getItems());
                        videoAdapter.addAll(result.getResult().getItems());
                        if (pageSize > result.getResult().getItems().size()) {
                            refreshLayout.setNoMoreData(true);
                        }
                    }

                    // Refresh clears both the adapter and videos before adding page 1, so the two
                    // stay aligned. A full page of 20 sends setNoMoreData(false).
                    if (result != null && result.getErrorCode() == 0 && result.getResult() != null && loadMode == 1) {
                        videoAdapter.clear();
                        videos.clear();
                        videos.addAll(result.getResult().getItems());
                        videoAdapter.addAll(result.getResult().getItems());
                        if (pageSize > result.getResult().getItems().size()) {
                            refreshLayout.setNoMoreData(true);
                        } else {
                            refreshLayout.setNoMoreData(false);
                        }
                    }

                    // Appending a page also needs a category. category is only null if the extra
                    // was absent and no first load has succeeded.
                    if (category != null && result != null && result.getErrorCode() == 0 && result.getResult() != null && loadMode == 2) {
                        videos.addAll(result.getResult().getItems());
                        videoAdapter.addAll(result.getResult().getItems());
                        if (pageSize > result.getResult().getItems().size()) {
                            refreshLayout.setNoMoreData(true);
                        }
                    }

                    // More than one video counts as content. A list with exactly one item shows
                    // the empty view and logs reqState "s1" with "r" plus the HTTP code. A failed
                    // first load leaves videos empty and lands here, which shows the empty view
                    // that a tap reloads.
                    if (videos.size() > 1) {
                        statusView.showContent();
                        bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(costTime));
                        bundle.putString("reqCode", "r0");
                        bundle.putString("reqState", "s0");
                    } else {
                        statusView.showEmpty();
                        bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(costTime));
                        bundle.putString("reqCode", "r" + code);
                        bundle.putString("reqState", "s1");
                    }
                    // Both branches tag their ReqTime events with the same request type.
                    bundle.putString("reqType", "c3");
                    AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
                }
            }, new TypeToken<CategoryBean>() {
            });
        } else if (!TextUtils.isEmpty(cateId)) {
            // Only "3" and "4" set a title and switch categoryId. Any other cateId keeps 63 and
            // leaves the title unset.
            if ("3".equals(cateId)) {
                categoryId = 111;
                titleView.setText(getResources().getString(R.string.shizi_donghua));
            } else if ("4".equals(cateId)) {
                titleView.setText(getResources().getString(R.string.siwei_donghua));
                categoryId = 78;
            }
            Bundle bundle = new Bundle();
            bundle.putString("reqCountry", ReportUtils.getCountry(this));
            bundle.putString("netType", "t" + DeviceUtil.getNetworkType(this));
            final long startTime = System.currentTimeMillis();
            // Example: cateId "3" on the second page requests apiUrl +
            // "/1/getvideos.json?subcateid=111&p=2&ps=20". The page size is written as 20, the
            // same value as pageSize.
            HttpClient.getTyped(this, String.format("%s/1/getvideos.json?subcateid=%s&p=%d&ps=%d", ServerUrls.apiUrl, categoryId, page, 20),
                    new HttpClient.Callback<VideoListResponse>() {
                        @Override
                        public void onComplete(VideoListResponse result, int code, String errMsg) {
                            long costTime = System.currentTimeMillis() - startTime;

                            if (loadMode == 2) {
                                refreshLayout.finishLoadMore(false);
                            }

                            if (loadMode == 1) {
                                refreshLayout.finishRefresh(false);
                            }
                            // A failed refresh or load-more returns without touching the status view
                            // or logging ReqTime; a failed load-more steps the page back so the next
                            // one asks for it again. A failed first load or retry goes on to the
                            // empty view below.
                            if (code != 0 && loadMode != 0) {
                                if (loadMode == 2) {
                                    page -= 1;
                                }
                                return;
                            }
                            // A null result on the first page shows the empty view and the
                            // server's error message as a toast.
                            if (result == null && page == 1) {
                                statusView.showEmpty();
                                Toast.makeText(FreeAlbumListActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The page number is taken from the response, so the next load-more
                            // continues from the page the server says it sent.
                            page = result.getP();
                            // Page 1, whether from the first load, a retry or a refresh, replaces
                            // the whole list instead of appending.
                            if (page == 1) {
                                List<VideoBean> temp = result.getItems();
                                // keep an even number of items so the two-column grid has no gap
                                if (temp != null) {
                                    if (temp.size() % 2 != 0) {
                                        temp.remove(temp.size() - 1);
                                    }
                                }
                                // videos now refers to the server's list, already trimmed, for
                                // example 19 items down to 18, and the adapter is refilled from
                                // it.
                                videos = temp;
                                videoAdapter.clear();
                                videoAdapter.addAll(videos);

                                // Null-safe, because the server may return no items. A page with
                                // one item or none shows the empty view.
                                if (videos != null && videos.size() > 1) {
                                    statusView.showContent();
                                } else {
                                    statusView.showEmpty();
                                }

                                // A first-page response returns here without logging ReqTime.
                                return;
                            }

                            // Rebuilds the list when an earlier page 1 returned no items, so the
                            // append below has a list to add to.
                            if (videos == null) {
                                videos = new ArrayList<>();
                                videoAdapter.clear();
                            }
                            videos.addAll(result.getItems());
                            videoAdapter.addAll(result.getItems());

                            // Same rule and ReqTime logging as the subcateId branch: more than one
                            // video counts as content.
                            if (videos.size() > 1) {
                                statusView.showContent();
                                bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(costTime));
                                bundle.putString("reqCode", "r0");
                                bundle.putString("reqState", "s0");
                            } else {
                                statusView.showEmpty();
                                bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(costTime));
                                bundle.putString("reqCode", "r" + code);
                                bundle.putString("reqState", "s1");
                            }
                            bundle.putString("reqType", "c3");
                            AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
                        }
                    }, new TypeToken<VideoListResponse>() {
            });
        }
    }

    /**
     * Every activity started from here slides in from the right, including the player opened from
     * the grid.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in_view, R.anim.slide_left_out_view);
    }
}

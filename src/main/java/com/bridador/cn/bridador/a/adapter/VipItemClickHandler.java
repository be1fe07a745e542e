/*
 * Turns taps on member-home items into screen launches and analytics events. bindClickListener
 * reads the item's content type at tap time and dispatches it. VIDEO opens a free or subscribe
 * album list, VIDEO_CATE a video album list, VIDEO_SINGLE plays one video, and URL hands the
 * action to the deep-link router. The three video paths start screens through launchActivity with
 * a slide transition. Every path logs a content_click event whose slot id is built from the list
 * position plus one. The activity, page id, slot prefix and song flag are fixed at construction
 * and shared by every call.
 */
package com.bridador.cn.bridador.a.adapter;

import app.analytics.AnalyticsUtil;
import lib.json.core.JsonUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.activity.FreeAlbumListActivity;
import com.bridador.cn.bridador.a.activity.SubscribeAlbumListActivity;
import com.bridador.cn.bridador.a.activity.VideoAlbumListActivity;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.a.router.DeepLinkRouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles click events for VIP member items.
 */
public class VipItemClickHandler {

    /**
     * Used both to start activities and to show the data error toasts.
     */
    private Activity activity;
    private String pageId;
    /**
     * Placed before the one-based position to form analytics slot ids; a prefix of "vip_" with pos
     * 0 gives "vip_1". The VIDEO_CATE path uses its own fixed prefix instead.
     */
    private String slotPrefix;
    /**
     * Passed on to the free album list and movie screens; in openMovieList it also decides which
     * subcate id is sent.
     */
    private boolean isSong;

    /**
     * Constructor for VipItemClickHandler.
     *
     * @param activity The parent activity
     * @param pageId The page ID for analytics
     * @param slotPrefix The slot ID prefix for analytics
     * @param isSong Whether the content is song
     */
    public VipItemClickHandler(Activity activity, String pageId, String slotPrefix, boolean isSong) {
        this.activity = activity;
        this.pageId = pageId;
        this.slotPrefix = slotPrefix;
        this.isSong = isSong;
    }

    /**
     * Binds click listener to the view.
     *
     * @param v The view to bind
     * @param pos The position in the list
     * @param mb The AdMergeBean data
     */
    public void bindClickListener(View v, final int pos, final AdMergeBean<MemberHomeBean.VipItemsBean> mb) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data is read when the tap happens, not when the listener is bound, so later
                // changes to the bean are seen by the click.
                MemberHomeBean.VipItemsBean vipItemsBean = mb.getUiData();
                if ("VIDEO".equals(vipItemsBean.getContentType())) {
                    openAlbumList(pos, vipItemsBean);
                } else if ("VIDEO_CATE".equals(vipItemsBean.getContentType())) {
                    openVideoAlbumList(pos, vipItemsBean);
                } else if ("VIDEO_SINGLE".equals(vipItemsBean.getContentType())) {
                    // Before playing, the single video is marked free, not member-only and
                    // unlocked; this changes the bean itself, so the item stays marked that way
                    // for later taps.
                    vipItemsBean.getData().setFree(1);
                    vipItemsBean.getData().setMemberFree(0);
                    vipItemsBean.getData().setUnlockStatus(1);
                    playSingleVideo(pos, vipItemsBean);
                }
                // This is a separate check rather than another else-if, but the content type can
                // equal only one literal, so at most one branch runs per tap.
                if ("URL".equals(vipItemsBean.getContentType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("slotid", String.format(slotPrefix + "%d", pos + 1));
                    bundle.putString("actiontype", "url");
                    bundle.putString("contenttype", "url");
                    reportContentClick(bundle);
                    // The event is already logged even if handleUrlAction then returns false
                    // because the action type or the link does not match.
                    handleUrlAction(vipItemsBean);
                }
            }
        });
    }

    /**
     * Opens album list activity.
     */
    public void openAlbumList(int pos, MemberHomeBean.VipItemsBean vipItemsBean) {
        MemberHomeBean.VipItemsBean.DataBean dataBeans = vipItemsBean.getData();
        // Free content, meaning no pid and memberFree 0, is turned into a CategoryBean.ResultBean
        // by serializing to JSON and parsing it back. Anything else opens the subscribe list with
        // only the subcate id.
        if (TextUtils.isEmpty(dataBeans.getPid()) && vipItemsBean.getData().getMemberFree() == 0) {
            CategoryBean.ResultBean categoryBean = JsonUtils.fromJson(JsonUtils.toJson(dataBeans), CategoryBean.ResultBean.class);
            openFreeAlbumList(categoryBean, isSong, dataBeans.getCount(), dataBeans.getTotalCount(), dataBeans.getProgressNs());
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("subcateId", dataBeans.getSubcateid());
            launchActivity(bundle, SubscribeAlbumListActivity.class);
        }

        // Logged after the launch on both paths, including when openFreeAlbumList shows a data
        // error toast instead of launching.
        Bundle bundle = new Bundle();
        bundle.putString("slotid", String.format(slotPrefix + "%d", pos + 1));
        bundle.putString("actiontype", "list");
        bundle.putString("contenttype", "video");
        reportContentClick(bundle);
    }

    /**
     * Opens free album list activity.
     */
    private void openFreeAlbumList(CategoryBean.ResultBean bean, boolean isSong, int count, int totalCount, String progressNs) {
        // A null bean shows a data error toast and launches nothing.
        if (bean == null) {
            Toast.makeText(activity, activity.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_key", bean);
        bundle.putBoolean("IS_SONG", isSong);
        bundle.putInt("count", count);
        bundle.putInt("total_count", totalCount);
        bundle.putString("progress_ns", progressNs);
        launchActivity(bundle, FreeAlbumListActivity.class);
    }

    /**
     * Plays single video.
     */
    public void playSingleVideo(int pos, MemberHomeBean.VipItemsBean vipItemsBean) {
        MemberHomeBean.VipItemsBean.DataBean data = vipItemsBean.getData();
        int subcateId = data.getSubcateid();
        // The JSON round trip copies the item's data into a VideoBean, which becomes the only item
        // of a new category carrying the same subcate id.
        VideoBean videoBean = JsonUtils.fromJson(JsonUtils.toJson(data), VideoBean.class);
        CategoryBean.ResultBean categoryBean = new CategoryBean.ResultBean();
        categoryBean.setSubcateid(subcateId);
        List<VideoBean> videoBeans = new ArrayList<>();
        videoBeans.add(videoBean);
        categoryBean.setItems(videoBeans);
        // Without a pid the video goes through openMovieList. With a pid the bundle is built here
        // so it can also carry pid and memberFree, with index 0 because the list has one element.
        if (TextUtils.isEmpty(data.getPid())) {
            openMovieList(categoryBean, categoryBean.getItems(), 0, isSong, data.getCount(), data.getTotalCount(), data.getProgressNs(), vipItemsBean.getContentType());
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("movie_key_index", 0);
            bundle.putSerializable("movie_key_data", (Serializable) categoryBean.getItems());
            bundle.putBoolean("movie_key_is_song", isSong);
            bundle.putInt("count", data.getCount());
            bundle.putInt("total_count", data.getTotalCount());
            bundle.putString("progress_ns", data.getProgressNs());
            bundle.putBoolean("isRecord", false);
            bundle.putInt("movie_key_subcate_id", categoryBean.getSubcateid());
            bundle.putString("pid", data.getPid());
            bundle.putInt("memberFree", data.getMemberFree());
            bundle.putString("content_type", vipItemsBean.getContentType());
            launchActivity(bundle, MovieActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("slotid", String.format(slotPrefix + "%d", pos + 1));
        bundle.putString("actiontype", "play");
        bundle.putString("contenttype", "video");
        reportContentClick(bundle);
    }

    /**
     * Opens movie list activity.
     */
    private void openMovieList(CategoryBean.ResultBean bean, List<VideoBean> items, int position, boolean isSong, int count, int totalCount, String progressNs, String type) {
        // A null or empty list shows a data error toast and launches nothing.
        if (items == null || items.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // An out-of-range position falls back to the first item; position 3 with one item becomes
        // 0.
        if (position < 0 || position >= items.size()) {
            position = 0;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("movie_key_index", position);
        bundle.putSerializable("movie_key_data", (Serializable) items);
        bundle.putBoolean("movie_key_is_song", isSong);
        bundle.putInt("count", count);
        bundle.putInt("total_count", totalCount);
        bundle.putString("progress_ns", progressNs);
        bundle.putString("content_type", type);
        bundle.putBoolean("isRecord", false);

        // Video content with a category uses the category's subcate id; songs, or calls without a
        // category, take the id from the selected item.
        if (!isSong && bean != null) {
            bundle.putInt("movie_key_subcate_id", bean.getSubcateid());
        } else {
            bundle.putInt("movie_key_subcate_id", items.get(position).getSubcateid());
        }

        launchActivity(bundle, MovieActivity.class);
    }

    /**
     * Opens video album list activity.
     */
    public void openVideoAlbumList(int pos, MemberHomeBean.VipItemsBean vipItemsBean) {
        MemberHomeBean.VipItemsBean.DataBean dataBeans = vipItemsBean.getData();
        Bundle bundle = new Bundle();
        bundle.putInt("cateId", dataBeans.getId());
        bundle.putString("title", dataBeans.getTitle());
        launchActivity(bundle, VideoAlbumListActivity.class);

        Bundle eventBundle = new Bundle();
        // Unlike the other paths, this slot id ignores slotPrefix and uses the fixed list_more_
        // prefix, so pos 2 gives "list_more_3".
        eventBundle.putString("slotid", String.format("list_more_%d", pos + 1));
        eventBundle.putString("actiontype", "list");
        eventBundle.putString("contenttype", "video");
        reportContentClick(eventBundle);
    }

    /**
     * Launches activity with transition animation.
     */
    private void launchActivity(Bundle bundle, Class<? extends Activity> clazz) {
        // Only OutOfMemoryError is caught and printed; any other failure to start the activity
        // propagates to the click handler.
        try {
            Intent intent = new Intent(activity, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
            // The slide transition is applied right after startActivity, which is when
            // overridePendingTransition takes effect.
            activity.overridePendingTransition(R.anim.slide_left_in_view, R.anim.slide_left_out_view);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports content click analytics.
     */
    private void reportContentClick(Bundle bundle) {
        // Adds the page id and a fixed age value to the caller's bundle before logging, so every
        // content_click event carries them.
        bundle.putString("pageid", pageId);
        bundle.putString("age", "a1");
        AnalyticsUtil.getInstance().logEvent("content_click", bundle);
    }

    /**
     * Handles URL action.
     */
    public boolean handleUrlAction(MemberHomeBean.VipItemsBean item) {
        // This returns true only for action type "URL" with a value starting with "examplekids";
        // such links go to DeepLinkRouter. Empty or other links are ignored and return false.
        if (!"URL".equals(item.getActionType()) || TextUtils.isEmpty(item.getActionValue())) {
            return false;
        }
        String actionLink = item.getActionValue();
        if (actionLink.startsWith("examplekids")) {
            Uri uri = Uri.parse(actionLink);
            DeepLinkRouter.route(uri, activity);
            return true;
        }
        return false;
    }
}

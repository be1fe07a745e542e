/*
 * Turns a click on a VIP-section item into navigation plus an analytics event. onItemClick reads
 * the item's content type and hands off to the list, category, single-video or URL handler. Each
 * handler builds a Bundle, opens a screen through startActivityWithSlide, and reports a
 * content_click event whose slot id is a prefix plus the 1-based position. URL items are passed to
 * DeepLinkRouter through handleUrlAction. The only state is the constructor values, and context
 * must be an Activity because launching casts it to apply the slide animation.
 */
package com.bridador.cn.bridador.a.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import app.analytics.AnalyticsUtil;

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
 * Vip版块点击处理器 - 处理各种内容的跳转逻辑
 */
public class VipItemHandler {
    
    /**
     * Used both to start activities and, cast to Activity, to override the transition, so an
     * Activity context is required.
     */
    private Context context;
    /**
     * Forwarded as the song flag to each list or player screen opened here; in openMovieList it
     * also decides where the subcategory id comes from.
     */
    private boolean isSong;
    private String pageId;
    /**
     * Prepended to the 1-based position to form slot ids, e.g. prefix "vip_" at position 2 gives
     * "vip_3".
     */
    private String slotPrefix;

    public VipItemHandler(Context context, String pageId, String slotPrefix, boolean isSong) {
        this.context = context;
        this.pageId = pageId;
        this.slotPrefix = slotPrefix;
        this.isSong = isSong;
    }

    /**
     * Opens MovieActivity on the given items; a null or empty list shows the data error toast and
     * opens nothing.
     */
    private void openMovieList(CategoryBean.ResultBean data, List<VideoBean> items, int playPosition, boolean isSong,
                               int count, int totalCount, String progressNs, String contentType) {
        if (items != null && !items.isEmpty()) {
            // An out-of-range position falls back to the first item, e.g. 5 with 3 items plays
            // index 0.
            if (playPosition < 0 || playPosition >= items.size()) {
                playPosition = 0;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("movie_key_index", playPosition);
            bundle.putSerializable("movie_key_data", (Serializable) items);
            bundle.putBoolean("movie_key_is_song", isSong);
            bundle.putInt("count", count);
            bundle.putInt("total_count", totalCount);
            bundle.putString("progress_ns", progressNs);
            bundle.putString("content_type", contentType);
            bundle.putBoolean("isRecord", false);

            // For videos with a category, the category's subcategory id is used; for songs or a
            // null category, the id of the item being played.
            if (!isSong && null != data) {
                bundle.putInt("movie_key_subcate_id", data.getSubcateid());
            } else {
                bundle.putInt("movie_key_subcate_id", items.get(playPosition).getSubcateid());
            }

            startActivityWithSlide(bundle, MovieActivity.class);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.data_err), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Attaches the bundle if given, launches clazz and applies the left-slide animation; an
     * OutOfMemoryError during launch is printed and swallowed, leaving the user on the current
     * screen.
     */
    private void startActivityWithSlide(Bundle bundle, Class<? extends Activity> clazz) {
        try {
            Intent intent = new Intent(context, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }

            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.slide_left_in_view, R.anim.slide_left_out_view);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    private void openFreeAlbumList(CategoryBean.ResultBean resultBean, boolean isSong, int count, int totalCount, String progressNs) {
        if (resultBean == null) {
            Toast.makeText(context, context.getResources().getString(R.string.data_err), Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_key", resultBean);
        bundle.putBoolean("IS_SONG", isSong);
        bundle.putInt("count", count);
        bundle.putInt("total_count", totalCount);
        bundle.putString("progress_ns", progressNs);
        startActivityWithSlide(bundle, FreeAlbumListActivity.class);
    }

    /**
     * Adds pageid and the fixed age value to the caller's bundle, so that bundle is changed, then
     * logs it as a content_click event.
     */
    private void reportContentClick(Bundle bundle) {
        bundle.putString("pageid", this.pageId);
        bundle.putString("age", "a1");
        AnalyticsUtil.getInstance().logEvent("content_click", bundle);
    }

    /**
     * 处理点击事件
     */
    public void onItemClick(int position, AdMergeBean<MemberHomeBean.VipItemsBean> adMergeBean) {
        MemberHomeBean.VipItemsBean vipItemsBean = adMergeBean.getUiData();
        
        // Types are matched exactly; VIDEO and VIDEO_CATE return after handling, and a type that
        // is none of the four does nothing.
        if ("VIDEO".equals(vipItemsBean.getContentType())) {
            //视频列表点击
            handleVideoListClick(position, vipItemsBean);
            return;
        }

        //视频分类
        else if ("VIDEO_CATE".equals(vipItemsBean.getContentType())) {
            //视频分类点击
            handleVideoCategoryClick(position, vipItemsBean);
            return;
        }

        //single video
        else if ("VIDEO_SINGLE".equals(vipItemsBean.getContentType())) {
            //single视频点击
            //修改为免费资源
            vipItemsBean.getData().setFree(1);
            vipItemsBean.getData().setMemberFree(0);
            vipItemsBean.getData().setUnlockStatus(1);

            // The flags above are set on the shared data object before handleSingleVideoClick
            // serializes it, so they are part of the JSON it converts and stay on the item for
            // later clicks.
            handleSingleVideoClick(position, vipItemsBean);
        }

        // Tested outside the else chain, so a VIDEO_SINGLE item also reaches this check and fails
        // it.
        if ("URL".equals(vipItemsBean.getContentType())) {
            Bundle slotBundle = new Bundle();
            slotBundle.putString("slotid", String.format(this.slotPrefix + "%d", (position + 1)));
            slotBundle.putString("actiontype", "url");
            slotBundle.putString("contenttype", "url");
            // The click is logged before routing, so it is reported even when handleUrlAction
            // rejects the link.
            reportContentClick(slotBundle);
            //scheme链接跳转
            handleUrlAction(vipItemsBean);
        }
    }

    /**
     * 处理scheme链接跳转，成功跳转返回true
     */
    public boolean handleUrlAction(MemberHomeBean.VipItemsBean vipItemsBean) {
        boolean isValidAction = false;
        if ("URL".equals(vipItemsBean.getActionType())) {
            if (!TextUtils.isEmpty(vipItemsBean.getActionValue())) {
                String schemeUrl = vipItemsBean.getActionValue();//scheme深度跳转链接地址
                //本地应用跳转
                if (schemeUrl.startsWith("examplekids")) {
                    isValidAction = true;
                    Uri uri = Uri.parse(schemeUrl);
                    DeepLinkRouter.route(uri, context);
                }
            }
        }

        return isValidAction;
    }

    /**
     * 处理VIDEO_LIST点击
     */
    public void handleVideoListClick(int position, MemberHomeBean.VipItemsBean vipItemsBean) {
        MemberHomeBean.VipItemsBean.DataBean subVipItemsBean = vipItemsBean.getData();
        // Free list only when there is no pid and memberFree is 0; any pid or nonzero memberFree
        // opens the subscription list keyed by subcateid.
        if (TextUtils.isEmpty(subVipItemsBean.getPid()) && vipItemsBean.getData().getMemberFree() == 0) {//免费视频列表
            // Round-trips the item through JSON so fastjson copies fields with matching names into
            // a ResultBean.
            CategoryBean.ResultBean resultBean = JSON.parseObject(JSON.toJSONString(subVipItemsBean), CategoryBean.ResultBean.class);
            openFreeAlbumList(resultBean, this.isSong, subVipItemsBean.getCount(), subVipItemsBean.getTotalCount(), subVipItemsBean.getProgressNs());
        } else {//付费视频列表
            Bundle bundle = new Bundle();
            bundle.putInt("subcateId", subVipItemsBean.getSubcateid());
            startActivityWithSlide(bundle, SubscribeAlbumListActivity.class);
        }

        // 日志上报
        Bundle bundle = new Bundle();
        bundle.putString("slotid", String.format(this.slotPrefix + "%d", (position + 1)));
        bundle.putString("actiontype", "list");
        bundle.putString("contenttype", "video");
        reportContentClick(bundle);
    }

    /**
     * 处理VIDEO_SINGLE点击
     */
    public void handleSingleVideoClick(int position, MemberHomeBean.VipItemsBean vipItemsBean) {

        MemberHomeBean.VipItemsBean.DataBean subVipItemsBean = vipItemsBean.getData();

        //dataBean to videoBean
        VideoBean videoBean = JSON.parseObject(JSON.toJSONString(subVipItemsBean), VideoBean.class);

        //自定义转换到CategoryBean
        CategoryBean.ResultBean resultBean = new CategoryBean.ResultBean();
        // This category carries only the subcategory id and a one-item list holding the converted
        // video.
        resultBean.setSubcateid(subVipItemsBean.getSubcateid());

        List<VideoBean> videoBeanList = new ArrayList<>();
        videoBeanList.add(videoBean);
        resultBean.setItems(videoBeanList);

        // Without a pid the video goes through openMovieList at index 0; with a pid the same
        // extras are built inline, plus pid and memberFree.
        if (TextUtils.isEmpty(subVipItemsBean.getPid())) {//免费视频播放
            openMovieList(resultBean,
                          resultBean.getItems(),
                          0,
                          this.isSong,
                          subVipItemsBean.getCount(),
                          subVipItemsBean.getTotalCount(),
                          subVipItemsBean.getProgressNs(),
                          vipItemsBean.getContentType());
        } else {//付费视频播放
            Bundle bundle = new Bundle();
            bundle.putInt("movie_key_index", 0);
            bundle.putSerializable("movie_key_data", (Serializable) resultBean.getItems());
            bundle.putBoolean("movie_key_is_song", this.isSong);
            bundle.putInt("count", subVipItemsBean.getCount());
            bundle.putInt("total_count", subVipItemsBean.getTotalCount());
            bundle.putString("progress_ns", subVipItemsBean.getProgressNs());
            bundle.putBoolean("isRecord", false);
            bundle.putInt("movie_key_subcate_id", resultBean.getSubcateid());
            bundle.putString("pid", subVipItemsBean.getPid());
            bundle.putInt("memberFree", subVipItemsBean.getMemberFree());
            bundle.putString("content_type", vipItemsBean.getContentType());
            startActivityWithSlide(bundle, MovieActivity.class);
        }

        // 日志上报
        Bundle bundle = new Bundle();
        bundle.putString("slotid", String.format(this.slotPrefix + "%d", (position + 1)));
        bundle.putString("actiontype", "play");
        bundle.putString("contenttype", "video");
        reportContentClick(bundle);
    }

    /**
     * 处理VIDEO_CATEGORY点击
     */
    public void handleVideoCategoryClick(int position, MemberHomeBean.VipItemsBean vipItemsBean) {
        MemberHomeBean.VipItemsBean.DataBean subVipItemsBean = vipItemsBean.getData();

        // 打开视频分类列表
        Bundle bundle = new Bundle();
        // Uses the item's id as cateId, not subcateid as the other handlers do.
        bundle.putInt("cateId", subVipItemsBean.getId());
        bundle.putString("title", subVipItemsBean.getTitle());
        startActivityWithSlide(bundle, VideoAlbumListActivity.class);

        // 日志上报
        Bundle slotBundle = new Bundle();
        // Ignores slotPrefix: position 0 gives list_more_1.
        slotBundle.putString("slotid", String.format("list_more_%d", (position + 1)));
        slotBundle.putString("actiontype", "list");
        slotBundle.putString("contenttype", "video");
        reportContentClick(slotBundle);
    }
}

/*
 * Turns taps on home-feed cards into navigation plus a "content_click" analytics event. The four
 * public handlers cover the card item, the header, the play button and the "more" link. Each one
 * first shifts the row index down by one on three page ids. It then picks a target screen (free
 * album list, subscribed album list, player or video album list) and hands data over as Bundle
 * extras; startPage launches it with a slide animation. Header and more-link taps first offer the
 * row to handleUrlAction, and when that consumes the click they log an "url" action and stop. The
 * activity, page id and song flag given to the constructor are shared by every handler.
 */
package com.bridador.cn.bridador.a.click;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.bridador.cn.bridador.app.utils.CategoryIndexUtils;
import com.bridador.cn.bridador.app.utils.PlayRecordUtils;

import app.analytics.AnalyticsUtil;
import lib.json.core.JsonUtils;

import java.io.Serializable;
import java.util.List;

public class ClickHandler {

    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> itemList;
    private String pageId;
    private boolean isSong;
    private Activity activity;


    public ClickHandler(Activity activity, List<AdMergeBean<MemberHomeBean.VipItemsBean>> packagedDataList, String pageId, boolean isSong) {
        this.activity = activity;
        this.itemList = packagedDataList;
        this.pageId = pageId;
        this.isSong = isSong;
    }

    /**
     * Packs the video list and start position into extras for MovieActivity. A null or empty list
     * shows a toast and launches nothing. For non-song content it also stores a play record of
     * type 2, stamped with the current time, and saves the 1-based position for the subcategory
     * before the player starts.
     */
    private void openMovie(CategoryBean.ResultBean categoryBean,
                           List<VideoBean> videos, int index, boolean isSong, int count, int total, String progress) {
        if (videos == null || videos.isEmpty()) {
            Toast.makeText(activity, "数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // An out-of-range index falls back to the first video, e.g. index 5 with 3 videos opens
        // index 0.
        if (index < 0 || index >= videos.size()) {
            index = 0;
        }
        Bundle args = new Bundle();
        args.putInt("movie_key_index", index);
        args.putSerializable("movie_key_data", (Serializable) videos);
        args.putBoolean("movie_key_is_song", isSong);
        args.putInt("count", count);
        args.putInt("total_count", total);
        args.putString("progress_ns", progress);
        args.putInt("memberFree", categoryBean.getMemberFree());
        args.putBoolean("isRecord", true);
        if (!isSong && categoryBean != null) {
            categoryBean.setUpdateTime(System.currentTimeMillis());
            PlayRecordUtils.saveRecord(categoryBean.getSubcateid() + "",
                    2, categoryBean);
            // Stored as index + 1, so the first video is saved as position 1.
            CategoryIndexUtils.saveIndex(categoryBean.getSubcateid(), index + 1);
        }
        args.putInt("movie_key_subcate_id", categoryBean.getSubcateid());
        startPage(args, MovieActivity.class);
    }

    /**
     * A null bundle launches the screen without extras. An OutOfMemoryError during launch is
     * caught and printed, so the tap does nothing instead of crashing.
     */
    private void startPage(Bundle bundle, Class<? extends Activity> targetActivity) {
        try {
            Intent intent = new Intent(activity, targetActivity);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
            // Must come right after startActivity so the slide animation applies to this
            // transition.
            activity.overridePendingTransition(R.anim.slide_left_in_view, R.anim.slide_left_out_view);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    /**
     * Opens the free album list with the whole category object serialized into the extras; a null
     * category shows a toast and launches nothing.
     */
    private void openFreeAlbum(CategoryBean.ResultBean categoryBean, boolean isSong, int count, int total, String progress) {
        if (categoryBean == null) {
            Toast.makeText(activity, "数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("category_key", categoryBean);
        args.putBoolean("IS_SONG", isSong);
        args.putInt("count", count);
        args.putInt("total_count", total);
        args.putString("progress_ns", progress);
        startPage(args, FreeAlbumListActivity.class);
    }

    /**
     * Adds the page id and the fixed age tag "a1" to the caller's bundle, changing it in place,
     * before logging.
     */
    private void trackClick(Bundle bundle) {
        bundle.putString("pageid", pageId);
        bundle.putString("age", "a" + 1);
        AnalyticsUtil.getInstance().logEvent("content_click", bundle);
    }

    /**
     * Only URL actions whose value starts with "examplekids" go to DeepLinkRouter. Returning true
     * means the click was consumed. Any other value returns false, so callers fall back to normal
     * navigation.
     */
    public boolean handleUrlAction(MemberHomeBean.VipItemsBean item) {
        if ("URL".equals(item.getActionType()) && !TextUtils.isEmpty(item.getActionValue())) {
            String actionValue = item.getActionValue();
            if (actionValue.startsWith("examplekids")) {
                DeepLinkRouter.route(Uri.parse(actionValue), activity);
                return true;
            }
        }
        return false;
    }

    /**
     * Items with memberFree 0 and no pid open the free album list; anything else opens the
     * subscribed album list by subcategory id. The click is logged as a "list" action after
     * navigation, whichever branch ran.
     */
    public void onItemClick(int index, int itemIndex, MemberHomeBean.VipItemsBean parentData) {
        // On these three pages the row index is reduced by one before it reaches the slot id, e.g.
        // index 3 is reported as list_3_x here but as list_4_x on other pages.
        if ("tabTj".equals(pageId) || "tabEg".equals(pageId) || "audioHome".equals(pageId)) {
            index--;
        }
        MemberHomeBean.VipItemsBean.DataBean.ItemsBean item = parentData.getData().getItems().get(itemIndex);
        if(item.getMemberFree() == 0 && TextUtils.isEmpty(item.getPid())){
            String json = JsonUtils.toJson(item);
            // Round-trips the item through JSON so that fields with matching names carry over into
            // a CategoryBean.ResultBean.
            CategoryBean.ResultBean categoryBean = JsonUtils.fromJson(json, CategoryBean.ResultBean.class);
            openFreeAlbum(categoryBean, isSong, item.getCount(), item.getTotalCount(), item.getProgressNs());
        }else {
            Bundle bundle = new Bundle();
            bundle.putInt("subcateId", item.getSubcateid());
            startPage(bundle, SubscribeAlbumListActivity.class);
        }

        Bundle bundle = new Bundle();
        // Both parts are 1-based, e.g. index 2 and itemIndex 0 give "list_3_1".
        bundle.putString("slotid", String.format("list_%d_%d", index + 1, itemIndex + 1));
        bundle.putString("actiontype", "list");
        bundle.putString("contenttype", "video");
        trackClick(bundle);
    }

    public void onHeaderClick(int index, MemberHomeBean.VipItemsBean parentData) {
        if ("tabTj".equals(pageId) || "tabEg".equals(pageId) || "audioHome".equals(pageId)) {
            index--;
        }
        // A consumed URL click logs actiontype "url" instead of "list" and skips the album
        // navigation below.
        if (handleUrlAction(parentData)) {
            Bundle bundle = new Bundle();
            bundle.putString("slotid", String.format("list_more_%d", index + 1));
            bundle.putString("actiontype", "url");
            bundle.putString("contenttype", "video");
            trackClick(bundle);
            return;
        }
        MemberHomeBean.VipItemsBean.DataBean data = parentData.getData();
        // Same free-or-subscribed rule as onItemClick, applied to the row's own data rather than a
        // single item.
        if(data.getMemberFree() == 0 && TextUtils.isEmpty(data.getPid())){
            CategoryBean.ResultBean categoryBean = JsonUtils.fromJson(JsonUtils.toJson(data), CategoryBean.ResultBean.class);
            openFreeAlbum(categoryBean, isSong, data.getCount(), data.getTotalCount(), data.getProgressNs());
        }else {
            Bundle bundle = new Bundle();
            bundle.putInt("subcateId", data.getSubcateid());
            startPage(bundle, SubscribeAlbumListActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("slotid", String.format("list_more_%d", index + 1));
        bundle.putString("actiontype", "list");
        bundle.putString("contenttype", "video");
        trackClick(bundle);
    }

    /**
     * Both branches start the player at itemIndex with the row's items. Without a pid, the
     * subcategory id is first replaced by the row's contentId, and openMovie then clamps the index
     * and skips the play record for songs. With a pid the extras are built here: the index is not
     * clamped, the record is always saved and the pid is passed along.
     */
    public void onPlayClick(int index, int itemIndex, MemberHomeBean.VipItemsBean parentData) {
        if ("tabTj".equals(pageId) || "tabEg".equals(pageId) || "audioHome".equals(pageId)) {
            index--;
        }
        MemberHomeBean.VipItemsBean.DataBean data = parentData.getData();

        CategoryBean.ResultBean categoryBean = JsonUtils.fromJson(JsonUtils.toJson(data), CategoryBean.ResultBean.class);
        if(TextUtils.isEmpty(data.getPid())){
            // Overwrites the subcategory id so that the record, the saved index and the subcate id
            // extra all use the row's contentId.
            categoryBean.setSubcateid(parentData.getContentId());
            openMovie(categoryBean, categoryBean.getItems(), itemIndex, isSong, data.getCount(), data.getTotalCount(), data.getProgressNs());
        }else {
            Bundle args = new Bundle();
            args.putInt("movie_key_index", itemIndex);
            args.putSerializable("movie_key_data", (Serializable) categoryBean.getItems());
            args.putBoolean("movie_key_is_song", isSong);
            args.putInt("count", data.getCount());
            args.putInt("total_count", data.getTotalCount());
            args.putString("progress_ns", data.getProgressNs());
            args.putBoolean("isRecord", true);
            categoryBean.setUpdateTime(System.currentTimeMillis());
            // This record and saved index are keyed by the subcategory id taken from the JSON
            // data, while the extra below uses contentId.
            PlayRecordUtils.saveRecord(categoryBean.getSubcateid() + "",
                    2, categoryBean);
            CategoryIndexUtils.saveIndex(categoryBean.getSubcateid(), itemIndex + 1);
            args.putInt("movie_key_subcate_id", parentData.getContentId());
            args.putString("pid", data.getPid());
            args.putInt("memberFree", data.getMemberFree());
            startPage(args, MovieActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("slotid", String.format("list_%d_%d", index + 1, itemIndex + 1));
        bundle.putString("actiontype", "play");
        bundle.putString("contenttype", "video");
        trackClick(bundle);
    }

    /**
     * Opens the video album list for the row's category id and title, after giving handleUrlAction
     * the first chance to consume the tap.
     */
    public void onTabMoreClick(int index, MemberHomeBean.VipItemsBean parentData) {
        if ("tabTj".equals(pageId) || "tabEg".equals(pageId) || "audioHome".equals(pageId)) {
            index--;
        }
        if (handleUrlAction(parentData)) {
            Bundle bundle = new Bundle();
            bundle.putString("slotid", String.format("list_more_%d", index + 1));
            bundle.putString("actiontype", "url");
            bundle.putString("contenttype", "video");
            trackClick(bundle);
            return;
        }
        MemberHomeBean.VipItemsBean.DataBean data = parentData.getData();
        Bundle args = new Bundle();
        args.putInt("cateId", data.getId());
        args.putString("title", data.getTitle());
        // Only the tabEg page marks the list as videoType "eg"; on other pages the extra is
        // absent.
        if("tabEg".equals(pageId)){
            args.putString("videoType", "eg");
        }
        startPage(args, VideoAlbumListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("slotid", String.format("list_more_%d", index + 1));
        bundle.putString("actiontype", "list");
        bundle.putString("contenttype", "video");
        trackClick(bundle);
    }
}

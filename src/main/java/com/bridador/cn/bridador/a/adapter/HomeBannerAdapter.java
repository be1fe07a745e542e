/*
 * Builds the pages of a banner carousel from merged ad items, one inflated RelativeLayout per page
 * with a cover image loaded through Glide. Each page picks its layout from the layout type (92, 95
 * or any other value) and reads the image link and aspect ratio from the item's view-params JSON.
 * When no link is given there, it falls back to the content's own image, passed through cropUrl.
 * Clicks are wired by one shared VipItemClickHandler, and each page view is itself the key object
 * that destroyItem and isViewFromObject work with.
 */
package com.bridador.cn.bridador.a.adapter;

import lib.json.core.JsonObject;
import lib.json.core.JsonUtils;
import app.core.AppContext;
import app.util.DeviceUtil;
import app.base.lib.common.util.image.RoundedCornersTransformation;
import app.util.io.AssetUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.app.utils.GlideImageUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends PagerAdapter {

    private Activity activity;
    private int layoutType;
    /**
     * The constructor copies the caller's entries into this list, so adding or removing entries in
     * the caller's list afterwards does not change the pages.
     */
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> items = new ArrayList<>();
    /**
     * When false, cropUrl returns every URL unchanged; the same flag is also handed to the click
     * handler.
     */
    private boolean cropCover;

    private VipItemClickHandler clickHandler;

    public HomeBannerAdapter(Activity mContext, List<AdMergeBean<MemberHomeBean.VipItemsBean>> items,
                             String posId, boolean crop, int type) {
        activity = mContext;
        this.items.addAll(items);
        cropCover = crop;
        layoutType = type;

        clickHandler = new VipItemClickHandler(mContext, posId, "banner_", crop);
    }

    /**
     * Keeps the text before the first "@" and appends a fixed suffix, e.g. "a.jpg@w_100" becomes
     * "a.jpg@c_1,x_0,y_30,w_960,h_480"; URLs without "@", and "@" alone (split gives an empty
     * array), come back unchanged.
     */
    public String cropUrl(String url) {
        if (!cropCover) {
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("@")) {
            String[] parts = url.split("@");
            if (parts.length >= 1) {
                url = parts[0] + "@c_1,x_0,y_30,w_960,h_480";
            }
        }
        return url;
    }

    @Override
    public int getCount() {
        // layout type 95 shows the first item only, and nothing when there is none
        return layoutType == 95 ? (items != null && items.size() > 0 ? 1 : 0)
                : (items != null ? items.size() : 0);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RelativeLayout view;
        if (layoutType == 92) {
            view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_banner_home, null);
        } else if (layoutType == 95) {
            view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_banner_feature, null);
        } else {
            view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_banner, null);
        }

        ImageView cover = view.findViewById(R.id.cover);

        String linkUrl = "";
        AdMergeBean<MemberHomeBean.VipItemsBean> item = items.get(position);
        MemberHomeBean.VipItemsBean vipItemsBean = item.getUiData();
        String ratio = "";
        // A missing or malformed JSON is caught here, so any value not yet read stays an empty
        // string.
        try {
            JsonObject jsonObj = JsonUtils.parseObject(vipItemsBean.getViewParams());
            ratio = jsonObj.getString("focusRatio");
            linkUrl = jsonObj.getString("focusUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only VIDEO (wide image) and VIDEO_SINGLE (plain image) have a fallback, and only these
        // go through cropUrl; for other types linkUrl stays empty and no image is loaded.
        if (TextUtils.isEmpty(linkUrl)) {
            if ("VIDEO".equals(vipItemsBean.getContentType())) {
                linkUrl = vipItemsBean.getData().getImage21();
                linkUrl = cropUrl(linkUrl);
            } else if ("VIDEO_SINGLE".equals(vipItemsBean.getContentType())) {
                linkUrl = vipItemsBean.getData().getImage();
                linkUrl = cropUrl(linkUrl);
            }
        }
        if (layoutType == 95) {
            // The ratio is width over height against a 375 dp width, so "2.5" gives a height of
            // 375 / 2.5 = 150 dp; an empty or non-positive ratio gives 375 dp.
            if (!TextUtils.isEmpty(ratio) && Float.parseFloat(ratio) > 0) {
                cover.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DeviceUtil.dpToPx(activity, 375.0F / Float.parseFloat(ratio))));
            } else {
                cover.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DeviceUtil.dpToPx(activity, 375.0F)));
            }
        }
        if (!TextUtils.isEmpty(linkUrl)) {
            if (layoutType == 92) {
                // the first banner prefers a bundled asset image when present
                if (position == 0) {
                    // Position is 0 here, so the name is always "images/icon_topBanner0.webp", and
                    // getPath yields "/android_asset/images/icon_topBanner0.webp" as the string
                    // passed to Glide.
                    String fileName = "images/icon_topBanner" + position + ".webp";
                    if (AssetUtils.assetExists(AppContext.application, fileName)) {
                        Uri uri = Uri.parse("file:///android_asset/" + fileName);
                        linkUrl = uri.getPath();
                    }
                }
                // FitCenter runs first, then a corner radius of 0 dp.
                GlideImageUtils.loadImage(activity, cover,
                        linkUrl,
                        new MultiTransformation<Bitmap>(new FitCenter(),
                                new RoundedCornersTransformation(DeviceUtil.dpToPx(activity, 0))));

            } else {
                GlideImageUtils.loadImage(activity, cover, linkUrl);
            }
        }

        clickHandler.bindClickListener(cover, position, item);
        // The view is added here and returned, so destroyItem can remove the same object and
        // isViewFromObject can match it by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

/*
 * Supplies the pages of a banner carousel built from a list of ad entries, showing at most the
 * first nine. instantiateItem folds each pager position back onto a real entry with a modulo,
 * picks an image URL for it and loads it through one of two Glide paths chosen by bannerStyle.
 * Taps report the real entry index to the item listener. The click handler calls that listener
 * without a null check, so it must be set before any page can be tapped.
 */
package com.bridador.cn.bridador.a.widget.banner.adapter;

import lib.json.core.JsonObject;
import lib.json.core.JsonUtils;

import app.core.AppContext;
import app.util.DeviceUtil;
import app.util.io.AssetUtils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.app.utils.GlideImageUtils;
import com.bridador.cn.bridador.a.widget.banner.transformer.AlignedCropTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner轮播图滑动适配器
 */

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * -1 selects the shared GlideImageUtils loader; setBannerStyle with any other value switches
     * loadImage to the cropped 800x400 dp request.
     */
    private int bannerStyle = -1;
    /**
     * Divisor that maps pager positions to entries, capped at 9: 12 banners give 9 pages and 4
     * banners give 4.
     */
    private int pageCount;
    private OnItemClickListener onItemClickListener;
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> ads;
    private boolean cropImages;

    /**
     * ads is still null here, so the given list reference is always kept; banners must not be null
     * because its size is read right away.
     */
    public BannerPagerAdapter(Context context, boolean cropImage, List<AdMergeBean<MemberHomeBean.VipItemsBean>> banners) {
        this.context = context;
        this.cropImages = cropImage;
        if (this.ads == null) {
            this.ads = banners;
        }
        if (banners.size() > 9) {
            pageCount = 9;
        }else {
            pageCount = banners.size();
        }
    }

    /**
     * Returns one URL per entry in list order, covering all entries rather than only the first
     * nine. The focusUrl key of the entry's JSON view params wins, and any exception while parsing
     * or reading it leaves the URL empty. An empty URL then falls back by content type: VIDEO uses
     * image21 and VIDEO_SINGLE uses image, both passed through toCroppedUrl, while other types
     * stay empty.
     */
    private List<String> buildImageUrls(List<AdMergeBean<MemberHomeBean.VipItemsBean>> ads){
        List<String> urls = new ArrayList<>(); //banner 网络图片路径
        for (int i = 0; i< ads.size(); i++) {
            MemberHomeBean.VipItemsBean bannerAd = ads.get(i).getUiData();
            String imageUrl = "";
            try {
                JsonObject viewParams =
                        JsonUtils.parseObject(bannerAd.getViewParams());
                viewParams.getString("focusRatio");
                imageUrl = viewParams.getString("focusUrl");
            }catch (Exception ignore){}
            if (TextUtils.isEmpty(imageUrl)) {
                if ("VIDEO".equals(bannerAd.getContentType())) {
                    imageUrl = toCroppedUrl(bannerAd.getData().getImage21());
                }else if ("VIDEO_SINGLE".equals(bannerAd.getContentType())) {
                    imageUrl = toCroppedUrl(bannerAd.getData().getImage());
                }
            }
            urls.add(imageUrl);
        }
        return urls;
    }

    public void loadImage(String imageUrl, ImageView imageView) {
        if (this.bannerStyle == -1) {
           GlideImageUtils.loadImage(context, imageView, imageUrl);
        }else {
            // Non-default style: GIF frames decode as ARGB_8888, the memory cache is skipped, and
            // the bitmap is cut to 800x400 dp with its bottom edge kept.
            Glide.with(context)
                    .applyDefaultRequestOptions(new RequestOptions()
                            .set(GifOptions.DECODE_FORMAT,
                                    DecodeFormat.PREFER_ARGB_8888))
                    .load(imageUrl)
                    .skipMemoryCache(true)
                    .transform(new AlignedCropTransformation(context, DeviceUtil.dpToPx(context, 800.0F), DeviceUtil.dpToPx(context, 400.0F), AlignedCropTransformation.Alignment.BOTTOM))
                    .into(imageView);
        }
    }

    public void setBannerStyle(int style) {
        bannerStyle = style;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The near-endless count lets the pager keep scrolling forward. instantiateItem maps every
     * position back to a real banner. Without banners there are no pages.
     */
    @Override
    public int getCount() {
        return pageCount > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the view can be added by hand below and removed again in
        // destroyItem.
        View view = LayoutInflater.from(this.context).inflate(R.layout.banner_img_layout, container, false);
        ImageView imageView = view.findViewById(R.id.img_banner);
        // This is the same modulo BannerViewPager uses for its dots; for example, position 5003
        // with 9 pages gives entry 8.
        final int index = position % this.pageCount;
        // The whole URL list is rebuilt for each page created, and only the entry at index is
        // used.
        List<String> urls = buildImageUrls(ads);
        String url = urls.get(index);

        // Only the first entry may be replaced by a bundled asset; getPath turns the file URI into
        // /android_asset/images/icon_topBanner0.webp, which goes to the loader.
        if (index == 0 && AssetUtils.assetExists(AppContext.application, "images/icon_topBanner" + index + ".webp")) {
            url = Uri.parse("file:///android_asset/images/icon_topBanner" + index + ".webp").getPath();
        }
        loadImage(url, imageView);
        final AdMergeBean<MemberHomeBean.VipItemsBean> banner = this.ads.get(index);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the real entry index, from 0 to pageCount - 1, not the pager position.
                onItemClickListener.onItemClick(index);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is enough.
        return view == object;
    }

    /**
     * With cropping on and an "@" in the URL, everything from the first "@" on is replaced by a
     * fixed crop suffix: a.jpg@w_100 becomes a.jpg@c_1,x_0,y_30,w_960,h_480. URLs without "@",
     * empty ones and null pass through unchanged.
     */
    public String toCroppedUrl(String image) {
        if (!this.cropImages) {
            return image;
        }
        if (TextUtils.isEmpty(image)) {
            return image;
        }
        if (image.contains("@")) {
            String[] segs = image.split("@");
            if (segs.length >= 1) {
                image = segs[0] + "@c_1,x_0,y_30,w_960,h_480";
            }
        }
        return image;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);

    }

}

/*
 * Builds a vertical list of pad home sections from merged ad and content entries. getItemViewType
 * maps each entry to a header (91), a video row (11) or a placeholder, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder hands off to bindHeader or bindVideo. The header does
 * not draw its own entry: it draws the banner and icon lists passed to setItemLists, which has to
 * be called before the header binds. Row clicks go through one ClickHandler built over the same
 * items list, while banner and icon taps use VipItemHandler instances. Each video row hosts its
 * own nested grid fed by a new PadVideoItemAdapter.
 */
package com.bridador.cn.bridador.a.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.click.ClickHandler;
import com.bridador.cn.bridador.a.click.VipItemHandler;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.app.utils.GridSpaceItemDecoration;
import com.bridador.cn.bridador.a.view.HorIndicators;
import com.bridador.cn.bridador.a.widget.banner.views.BannerViewPager;
import app.util.DeviceUtil;
import app.util.log.Logger;
import lib.json.core.JsonObject;
import lib.json.core.JsonUtils;

import java.util.List;

public class PadContentCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries in adapter order; the row positions given to the click handlers index into this
     * list.
     */
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> items;

    private Context context;
    private ClickHandler clickHandler;
    private String paramsJson;
    private boolean needLogin;
    private String pageTag;

    /**
     * Banner entries for the header, set by setItemLists; null or empty hides the banner pager.
     */
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> bannerItems;

    /**
     * Icon entries for the header, set by setItemLists; null or empty hides both the icon row and
     * its indicators.
     */
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> iconItems;

    /**
     * The context is cast to Activity here and again for the screen size, so it must be an
     * Activity. paramsJson is kept as JSON and read for "iconConfig" when the header is bound.
     */
    public PadContentCollectionAdapter(Context context, List<AdMergeBean<MemberHomeBean.VipItemsBean>> items, String paramsJson, String pageTag, boolean needLogin) {
        this.context = context;
        this.items = items;
        this.paramsJson = paramsJson;
        this.pageTag = pageTag;
        this.needLogin = needLogin;
        // The handler gets the same list reference, so the positions it receives match entries in
        // items.
        this.clickHandler = new ClickHandler((Activity) context, items, pageTag, needLogin);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        AdMergeBean<MemberHomeBean.VipItemsBean> item = items.get(position);
        // Ads map to 0, which has no layout of its own and gets the blank holder.
        if (item.isAd()) {
            return 0;
        }
        MemberHomeBean.VipItemsBean uiData = item.getUiData();
        if (uiData.getContentType().equals("HEADER")) {

            // The four listed header view types share type 91 and its normal header layout; VIP
            // headers get 93, which onCreateViewHolder does not map, so they also get the blank
            // holder.
            switch (uiData.getViewType()) {
                case "NORMAL":
                case "HOME_FEATURE":
                case "HOME":
                case "NORMAL_FEATURE":
                    return 91;
                case "VIP":
                    return 93;
                default:
                    return -1;
            }
        }

        // Video and video-category entries become type 11 only for SQUARE or BIG; any other view
        // type falls through to -1.
        if (uiData.getContentType().equals("VIDEO") || uiData.getContentType().equals("VIDEO_CATE")) {

            switch (uiData.getViewType()) {
                case "SQUARE":
                case "BIG":

                    return 11;

            }
        }

        return -1;
    }

    /**
     * Does not notify, so lists set after the header has bound show up only when the header binds
     * again.
     */
    public void setItemLists(List<AdMergeBean<MemberHomeBean.VipItemsBean>> bannerList,List<AdMergeBean<MemberHomeBean.VipItemsBean>> iconList) {
        bannerItems = bannerList;
        iconItems = iconList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // Read for every type, though only video rows use it.
        MemberHomeBean.VipItemsBean item = items.get(position).getUiData();

        // Unknown types still take a position but are hidden, so positions stay aligned with
        // items.
        if (viewType == -1) {
            holder.itemView.setVisibility(View.GONE);
        }

        if (viewType == 91) {
            // The header entry itself is not passed on; only bannerItems and iconItems are drawn.
            bindHeader((PadHeaderViewHolder) holder, bannerItems,iconItems, pageTag);
            return;
        }

        if (viewType == 11) {
            bindVideo((PadVideoViewHolder) holder, item, viewType, position);
            return;
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 91) {
            return new PadHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pad_header_normal,parent,false));
        }

        if (viewType == 11) {
            return new PadVideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pad_video,parent,false));
        }

        // Ads (0), VIP headers (93) and unknown types (-1) all fall through to this blank layout.
        return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_empty, parent, false));
    }

    private void bindVideo(PadVideoViewHolder vh, MemberHomeBean.VipItemsBean item, int viewType, final int position) {
        vh.titleView.setText(item.getTitle());

        // A fresh 4-column grid on each bind matches the base of 4 that computeVisibleCount uses
        // for type 11, so a row of 4 or more items has no partial line.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);

        // Holders are reused, so the 20 dp spacing is added only on the first bind; adding it on
        // every bind would stack the gaps.
        if (vh.recyclerView.getItemDecorationCount() == 0) {
            GridSpaceItemDecoration itemDecoration = new GridSpaceItemDecoration(4, DeviceUtil.dpToPx(context, 20), DeviceUtil.dpToPx(context, 20));
            vh.recyclerView.addItemDecoration(itemDecoration);
        }
        vh.recyclerView.setLayoutManager(gridLayoutManager);
        try {
            JsonObject jsonObject = JsonUtils.parseObject(item.getViewParams());
            // The wanted count from viewParams is clamped to the data size and to 10, then rounded
            // down to whole lines of 4.
            int itemCount = jsonObject.getInt("itemCount");
            itemCount = computeVisibleCount(itemCount, item.getData().getItems().size(), viewType, 10);

            // The more link shows only when the trimmed count hides some data items, e.g. 8 shown
            // of 12.
            if (itemCount < item.getData().getItems().size()) {
                vh.moreView.setVisibility(View.VISIBLE);
                vh.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickHandler != null) {
                            // Category rows open the tab's more action; content types other than
                            // the two handled here get no action.
                            if (item.getContentType().equals("VIDEO_CATE")) {
                                clickHandler.onTabMoreClick(position, item);
                            } else if (item.getContentType().equals("VIDEO")) {
                                // The "more" link of a video row opens the same album as the row's header.
                                clickHandler.onHeaderClick(position, item);
                            }
                        }
                    }
                });
            } else {
                vh.moreView.setVisibility(View.GONE);
            }
            // A missing "showHeader" or "itemCount" throws into the catch, which empties the row.
            int showHeader = jsonObject.getInt("showHeader");
            // For square video rows with a header, the item0 key is removed from the params handed
            // to the nested adapter; the other keys pass through unchanged.
            if (item.getContentType().equals("VIDEO") && item.getViewType().equals("SQUARE") && showHeader != 0) {
                jsonObject.remove("item0");
            }
            // A new nested adapter per bind shows itemCount items and reports the tapped index
            // within the row.
            PadVideoItemAdapter adapter = new PadVideoItemAdapter(context, item, jsonObject, itemCount, new PadVideoItemAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    if (clickHandler != null) {
                        if (item.getContentType().equals("VIDEO_CATE")) {
                            // Category rows report an item click and video rows a play click, both
                            // with the row position and the index inside the row.
                            clickHandler.onItemClick(position, index, item);
                        } else if (item.getContentType().equals("VIDEO")) {
                            clickHandler.onPlayClick(position, index, item);
                        }
                    }
                }
            });
            vh.recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            Logger.e(getClass().getSimpleName(), "BindPadVideo viewParams 解析错误");
            // A recycled holder shows no videos or "more" link of the row it held before.
            vh.moreView.setVisibility(View.GONE);
            vh.recyclerView.setAdapter(null);
        }
    }

    /**
     * Caps the wanted count at the data size and at divisionLimit, then rounds it down to a
     * multiple of the row's base width. Example for type 11 (base 4): wanted 9 with 12 available
     * and limit 10 stays 9, and 9 - 9 % 4 = 8. A count below the base, such as 3, is returned
     * unchanged.
     */
    private int computeVisibleCount(int itemCount, int limit, int viewType, int divisionLimit) {

        int base = 0;
        if (itemCount > limit) {
            itemCount = limit;
        }

        if (itemCount > divisionLimit) {
            itemCount = divisionLimit;
        }

        // The base is the number of items per line for each view type; bindVideo only ever passes
        // 11.
        if (viewType == 31 || viewType == 101) {
            base = 6;
        } else if (viewType == 32 || viewType == 61
                || viewType == 71 || viewType == 72
                || viewType == 102) {
            base = 2;
        } else if (viewType == 11 || viewType == 103) {
            base = 4;
        }

        if (itemCount < base) {
            return itemCount;
        }

        return (itemCount - itemCount % base);
    }



    /**
     * Fills the header from the two lists: the banner pager when banners exist and the icon row
     * when icons exist, each hidden when its list is null or empty. Icon spacing and layout depend
     * on the sizeType read from paramsJson.
     */
    private void bindHeader(final PadHeaderViewHolder headerViewHolder, final List<AdMergeBean<MemberHomeBean.VipItemsBean>> bannerItems,List<AdMergeBean<MemberHomeBean.VipItemsBean>> iconItems, String pageTag) {
        if (bannerItems != null && bannerItems.size() > 0) {
            headerViewHolder.bannerPager.setVisibility(View.VISIBLE);
            if (null != headerViewHolder.bannerPager) {
                // Old pages are cleared before the new data goes in, so a rebind does not keep
                // pages from the previous list.
                headerViewHolder.bannerPager.removeAllViews();
            }

            headerViewHolder.bannerPager.setData(bannerItems, needLogin,true);
            headerViewHolder.bannerPager.setPageSpacing(0, 290);
            // One indicator per banner entry.
            headerViewHolder.bannerPager.createIndicators(bannerItems.size());
            headerViewHolder.bannerPager.startAutoPlay(5);
            headerViewHolder.bannerPager.setIndicatorPadding(7);
            headerViewHolder.bannerPager.setPageSpacing(20, 290);
            headerViewHolder.bannerPager.attachView();
            headerViewHolder.bannerPager.setOnBannerClickListener(new BannerViewPager.OnBannerClickListener() {
                @Override
                public void onBannerClick(int pos) {
                    // A handler is made on each tap, with the "banner_" slot tag; pos indexes
                    // bannerItems as captured at bind time.
                    VipItemHandler itemHandler = new VipItemHandler(context, pageTag, "banner_", needLogin);
                    itemHandler.onItemClick(pos, bannerItems.get(pos));
                }
            });
        } else {
            headerViewHolder.bannerPager.setVisibility(View.GONE);
        }
        // 1 is the default size type, and it is kept when paramsJson has no iconConfig.
        int iconLayoutType = 1;


        if(iconItems != null && iconItems.size() > 0) {

            headerViewHolder.iconRecycler.setVisibility(View.VISIBLE);
            try {
                JsonObject jsonObject = JsonUtils.parseObject(paramsJson);
                JsonObject obj = jsonObject.getJsonObject("iconConfig");
                if(obj != null) {
                    // sizeType sets the margins and icon width here and the layout in
                    // PadHomeHeadIconAdapter, where 2 picks the icon-only layout and any other
                    // value picks icon with text.
                    iconLayoutType = obj.getInt("sizeType");
                }
            }catch (Exception e) {
                e.printStackTrace();
                //如果解析异常，默认使用小图标样式
                iconLayoutType = 1;
            }
            // More than five icons scroll sideways with a page indicator; five or fewer are spread
            // over one fixed row.
            if(iconItems.size() > 5) {

                headerViewHolder.indicators.setVisibility(View.VISIBLE);
                //横向滚动列表
                headerViewHolder.indicators.setIndicatorRatio(0.375f);
                headerViewHolder.indicators.attachToRecyclerView(headerViewHolder.iconRecycler);
                // The gap between scrolling icons is 90 dp for size type 1 and 20 dp otherwise.
                final int iconMarginHor = DeviceUtil.dpToPx(context,iconLayoutType == 1?90:20);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                if (headerViewHolder.iconRecycler.getItemDecorationCount() == 0) {
                    // The icon count serves as the column count, with only a horizontal gap;
                    // because the decoration is added once per holder, a later bind with a
                    // different count or size type keeps the first gap.
                    GridSpaceItemDecoration itemDecoration = new GridSpaceItemDecoration(iconItems.size(), 0, iconMarginHor);
                    headerViewHolder.iconRecycler.addItemDecoration(itemDecoration);
                }
                headerViewHolder.iconRecycler.setHasFixedSize(true);
                headerViewHolder.iconRecycler.setLayoutManager(linearLayoutManager);
            } else {
                //不需要分页
                headerViewHolder.indicators.setVisibility(View.GONE);

                int[] screenSize = DeviceUtil.getRealScreenSize((Activity) context);
                // Free width is the screen width minus fixed spaces of 100 dp and 120 dp, minus
                // one icon width per icon (100 dp for type 1, 149 dp otherwise), split over the
                // gaps between icons. If 1 dp is 2 px, a 2000 px screen with four type-1 icons
                // gives 2000 - 200 - 240 = 1560, minus 4 × 200 = 760, and 760 / 3 = 253 px per
                // gap.
                int freeWidth = screenSize[0] - DeviceUtil.dpToPx(context,100) - DeviceUtil.dpToPx(context,120);
                freeWidth = freeWidth - DeviceUtil.dpToPx(context,iconLayoutType == 1?100:149)*iconItems.size();
                // A single icon has no gap to share the free width, so its margin is 0.
                int iconMarginHor = iconItems.size() > 1 ? freeWidth / (iconItems.size() - 1) : 0;

                // One span per icon puts every icon on a single row.
                GridLayoutManager layoutManager = new GridLayoutManager(context,iconItems.size());
                if(headerViewHolder.iconRecycler.getItemDecorationCount() == 0){
                    GridSpaceItemDecoration itemDecoration = new GridSpaceItemDecoration(iconItems.size(),0,iconMarginHor);
                    headerViewHolder.iconRecycler.addItemDecoration(itemDecoration);
                }
                headerViewHolder.iconRecycler.setNestedScrollingEnabled(false);
                headerViewHolder.iconRecycler.setHasFixedSize(true);
                headerViewHolder.iconRecycler.setLayoutManager(layoutManager);

            }

            // A new icon adapter per bind; its click handler gets the "icon_" slot tag.
            PadHomeHeadIconAdapter adapter = new PadHomeHeadIconAdapter(context, iconItems, iconLayoutType, pageTag, "icon_",needLogin);
            headerViewHolder.iconRecycler.setAdapter(adapter);

        }else {
            headerViewHolder.iconRecycler.setVisibility(View.GONE);
            headerViewHolder.indicators.setVisibility(View.GONE);
        }
    }

    /**
     * Blank holder for types with no layout of their own; nothing is bound to it.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Holds the row title, the more link and the nested grid of video items.
     */
    private class PadVideoViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView, moreView;

        private RecyclerView recyclerView;

        public PadVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.pad_video_title);
            moreView = itemView.findViewById(R.id.pad_more);
            recyclerView = itemView.findViewById(R.id.pad_video_rv);
        }
    }

    /**
     * Keeps the banner pager, the icon row and the indicators that bindHeader fills.
     */
    private class PadHeaderViewHolder extends RecyclerView.ViewHolder {

        private PadHeaderViewHolder(View v) {
            super(v);
            bannerPager = v.findViewById(R.id.pad_head_banner);
            iconRecycler = v.findViewById(R.id.pad_head_icon_rv);
            indicators = v.findViewById(R.id.pad_rv_indicators);
            RecyclerView watchRecycler = v.findViewById(R.id.watch_list_record);
            TextView title = v.findViewById(R.id.record_title);
            TextView look = v.findViewById(R.id.pad_look_more);
            RelativeLayout relativeLayout = v.findViewById(R.id.record_lin);
        }

        private BannerViewPager bannerPager;
        private RecyclerView iconRecycler;
        private HorIndicators indicators;
    }

}

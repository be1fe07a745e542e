/*
 * Binds a list of page cards to a RecyclerView. getItemViewType maps each card's content type and
 * view type strings to an integer code, onCreateViewHolder inflates a layout and holder for that
 * code, and onBindViewHolder sends the holder to the matching bind method. Header cards show a
 * banner pager and an icon grid built from the bannerItems and iconItems lists, so setItemLists
 * has to run before those headers bind; the grid's shape comes from an iconConfig object in the
 * JSON held in viewParamsKey. Video and album cards read their own JSON view parameters to decide
 * how many cells to show, each cell's tag and image, and whether a "more" link appears. Clicks on
 * headers, cells and "more" links go to one ClickHandler built in the constructor.
 */
package com.bridador.cn.bridador.a.adapter;

import lib.json.core.JsonObject;
import lib.json.core.JsonUtils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.util.DeviceUtil;
import app.util.log.Logger;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.click.ClickHandler;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.a.view.IndicatorViewPager;
import com.bridador.cn.bridador.app.utils.GlideImageUtils;
import com.bridador.cn.bridador.app.utils.GridSpaceItemDecoration;
import com.bridador.cn.bridador.app.utils.TagUtils;
import com.bridador.cn.bridador.app.utils.VipMarkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The integer codes from getItemViewType drive both holder creation and binding, so a new card
 * style needs matching branches in getItemViewType, onCreateViewHolder and onBindViewHolder, or it
 * falls through to an empty holder.
 */
public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Despite its name, this holds a JSON object string that each header bind parses, reading its
     * iconConfig object for perLineNum and sizeType; if it is null or not valid JSON, the header
     * binds fall back to their defaults of 5 per line and size type 1.
     */
    private String viewParamsKey;
    /**
     * The card list that getItemCount, getItemViewType and onBindViewHolder all index by adapter
     * position; a null list reports zero items.
     */
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> cards;
    /**
     * Banner and icon entries for the header cards; both stay null until setItemLists is called,
     * and a null or empty list hides the matching header view.
     */
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> bannerItems;
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> iconItems;
    private LayoutInflater inflater;
    /**
     * Receives every header, cell and "more" click, passing the adapter position and the card's
     * data.
     */
    private ClickHandler clickListener;
    private boolean memberMode;
    /**
     * Passed on, with memberMode, to each banner and icon adapter a header creates and to the
     * click handler.
     */
    private String pageId;

    public CardAdapter(List<AdMergeBean<MemberHomeBean.VipItemsBean>> cards,
                       String key,
                       LayoutInflater inflater,
                       Activity activity,
                       String pageId,
                       boolean memberMode) {
        this.cards = cards;
        this.viewParamsKey = key;
        this.inflater = inflater;
        this.activity = activity;
        this.memberMode = memberMode;
        this.pageId = pageId;

        // Built once from the constructor arguments, so it works with the cards list and flags
        // given here rather than anything supplied later through setItemLists.
        this.clickListener = new ClickHandler(activity, cards, pageId, memberMode);
    }

    /**
     * Holder for header code 92, whose banner is an IndicatorViewPager.
     */
    private class HomeHeaderHolder extends RecyclerView.ViewHolder {
        private IndicatorViewPager bannerPager;//banner，轮播
        private RecyclerView iconList;//icon列表（iconList）


        public HomeHeaderHolder(View itemView) {
            super(itemView);
            bannerPager = itemView.findViewById(R.id.banner_pager);
            iconList = itemView.findViewById(R.id.icon_list_view);
        }
    }

    /**
     * Holder for header code 95; its banner is a plain ViewPager whose height bindFeatureHeader
     * sets from the first banner's focusRatio.
     */
    private class FeatureHeaderHolder extends RecyclerView.ViewHolder {
        private ViewPager bannerPager;//banner，轮播
        private RecyclerView iconList;//icon列表（iconList）


        public FeatureHeaderHolder(View itemView) {
            super(itemView);
            bannerPager = itemView.findViewById(R.id.banner_pager);
            iconList = itemView.findViewById(R.id.icon_list_view);
        }
    }

    /**
     * Holder shared by header codes 91 and 94, which both inflate card_header_normal.
     */
    private class NormalHeaderHolder extends RecyclerView.ViewHolder {
        private IndicatorViewPager bannerPager;//banner，轮播
        private RecyclerView iconList;//icon列表（iconList）


        public NormalHeaderHolder(View itemView) {
            super(itemView);
            bannerPager = itemView.findViewById(R.id.banner_pager);
            iconList = itemView.findViewById(R.id.icon_list_view);
        }
    }

    /**
     * Created for code 100, but onBindViewHolder has no branch for that code, so the card shows
     * its inflated layout unchanged.
     */
    private class ImageHolder extends RecyclerView.ViewHolder {

        public ImageHolder(View itemView) {
            super(itemView);
            ImageView listImage = itemView.findViewById(R.id.list_image);
        }
    }

    /**
     * Holder for code 11: item0 is an optional header cell that can span the card, and item1 to
     * item6 are grid cells whose inner views (cover, title, tag, total, mark) bindGridItems looks
     * up per cell.
     */
    private class VideoGridHolder extends RecyclerView.ViewHolder {
        private LinearLayout titleLayout;
        private TextView title;
        private TextView more;
        private ImageView moreImage;

        private View item1;
        private View item2;
        private View item3;
        private View item4;
        private View item5;
        private View item6;

        /**
         * The header cell's own cover, titles, tags and details are held below; bindVideoGrid
         * fills them only when showHeader is non-zero.
         */
        private View item0;
        private ImageView cover;
        private TextView videoTitle;
        private TextView total;
        private TextView tag;
        private TextView tag1;
        private TextView tag2;
        private TextView tag3;
        private TextView details;

        public VideoGridHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.title_lin);
            title = itemView.findViewById(R.id.title);
            more = itemView.findViewById(R.id.more);
            moreImage = itemView.findViewById(R.id.more_image);

            cover = itemView.findViewById(R.id.cover);
            total = itemView.findViewById(R.id.total);
            videoTitle = itemView.findViewById(R.id.video_title);

            tag = itemView.findViewById(R.id.tag);
            tag1 = itemView.findViewById(R.id.tag_1);
            tag2 = itemView.findViewById(R.id.tag_2);
            tag3 = itemView.findViewById(R.id.tag_3);
            details = itemView.findViewById(R.id.details);
            item0 = itemView.findViewById(R.id.item_0);

            item1 = itemView.findViewById(R.id.item_1);
            item2 = itemView.findViewById(R.id.item_2);
            item3 = itemView.findViewById(R.id.item_3);
            item4 = itemView.findViewById(R.id.item_4);
            item5 = itemView.findViewById(R.id.item_5);
            item6 = itemView.findViewById(R.id.item_6);
        }
    }

    /**
     * Holder for code 21; its six cells are filled by bindAlbumItems, which finds each cell's
     * inner views by id.
     */
    private class VideoAlbumGridHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView more;
        private ImageView moreImage;

        private View item1;
        private View item2;
        private View item3;
        private View item4;
        private View item5;
        private View item6;

        public VideoAlbumGridHolder(View itemView) {
            super(itemView);
            LinearLayout titleLayout = itemView.findViewById(R.id.title_lin);
            more = itemView.findViewById(R.id.more);
            moreImage = itemView.findViewById(R.id.more_image);
            title = itemView.findViewById(R.id.title);

            item1 = itemView.findViewById(R.id.item_1);
            item2 = itemView.findViewById(R.id.item_2);
            item3 = itemView.findViewById(R.id.item_3);
            item4 = itemView.findViewById(R.id.item_4);
            item5 = itemView.findViewById(R.id.item_5);
            item6 = itemView.findViewById(R.id.item_6);
        }
    }

    /**
     * Holder for code 22, which shows only the first item of the card; item1Layout is the single
     * clickable cell.
     */
    private class VideoAlbumBigHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView moreText;
        private ImageView moreImage;

        private ImageView cover;
        private TextView videoTitle;
        private TextView total;

        private TextView tag;
        private TextView tag1;
        private TextView tag2;
        private TextView tag3;
        private TextView details;
        private LinearLayout item1Layout;

        public VideoAlbumBigHolder(View itemView) {
            super(itemView);
            LinearLayout titleLayout = itemView.findViewById(R.id.title_lin);
            moreText = itemView.findViewById(R.id.more);
            moreImage = itemView.findViewById(R.id.more_image);
            title = itemView.findViewById(R.id.title);

            cover = itemView.findViewById(R.id.cover);
            total = itemView.findViewById(R.id.total);
            tag = itemView.findViewById(R.id.tag);
            tag1 = itemView.findViewById(R.id.tag_1);
            tag2 = itemView.findViewById(R.id.tag_2);
            tag3 = itemView.findViewById(R.id.tag_3);
            videoTitle = itemView.findViewById(R.id.video_title);
            details = itemView.findViewById(R.id.details);

            item1Layout = itemView.findViewById(R.id.item_1);
        }
    }

    /**
     * Holder with no bound content, used for every code without its own layout: -1, 93 and 101.
     */
    private class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binds a code 91 header: a banner pager fed from bannerItems and an icon grid fed from
     * iconItems, each hidden when its list is null or empty. The icon grid's columns, margins and
     * gaps come from iconConfig and the screen width.
     */
    private void bindNormalHeader(NormalHeaderHolder holder, final int type, final int position) {
        // 顶部banner和icon列表

        // 顶部banner
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> banners = bannerItems;
        if (banners != null && banners.size() > 0) {
            holder.bannerPager.setVisibility(View.VISIBLE);
            // A new banner adapter is made on every bind, carrying the adapter position so banner
            // clicks can report which card they came from.
            HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(activity, bannerItems, pageId, memberMode, position);
            holder.bannerPager.setAdapter(bannerAdapter);
        } else {
            holder.bannerPager.setVisibility(View.GONE);
        }

        // 顶部icon列表
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> icons = iconItems;
        if (icons != null && icons.size() > 0) {
            holder.iconList.setVisibility(View.VISIBLE);

            // Defaults used when viewParamsKey holds no iconConfig or cannot be parsed.
            int perLineNum = 5;
            int sizeType = 1;
            int space = 0;
            try {

                // If reading perLineNum succeeds but reading sizeType throws, perLineNum keeps the
                // configured value and sizeType keeps its default, because the catch leaves
                // whatever was already assigned.
                JsonObject iconConfig = JsonUtils.parseObject(viewParamsKey).getJsonObject("iconConfig");
                if (iconConfig != null) {
                    perLineNum = iconConfig.getInt("perLineNum");
                    sizeType = iconConfig.getInt("sizeType");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            int end;
            // Element 0 of the real screen size is taken as the width in pixels, the budget the
            // icon gaps are carved from.
            int screenWidthPx = DeviceUtil.getRealScreenSize(activity)[0];
            // The cast requires the icon list's layout params to be LinearLayout.LayoutParams; the
            // margins set below change this object in place.
            LinearLayout.LayoutParams rvLayoutParams = (LinearLayout.LayoutParams) holder.iconList.getLayoutParams();
            // Size type 1 lays out 48 dp icons with 25 dp side margins for four or fewer per line
            // and 15 dp otherwise, then splits the leftover width into perLineNum - 1 gaps.
            // Example: a 1080 px screen where dpToPx turns 15 and 48 dp into 45 and 144 px, with 5
            // per line, gives space = (1080 - 90 - 720) / 4 = 67 px after integer division.
            if (sizeType == 1) {
                if (perLineNum <= 4) {
                    end = 25;
                } else {
                    end = 15;
                }

                rvLayoutParams.setMargins(DeviceUtil.dpToPx(activity, end), 0, DeviceUtil.dpToPx(activity, end), 0);
                space = (screenWidthPx - DeviceUtil.dpToPx(activity, end * 2) - DeviceUtil.dpToPx(activity, 48) * perLineNum) / (perLineNum - 1);
            }

            // Size type 2 uses 80 dp cells, caps the row at 4 and keeps 15 dp margins. Example: a
            // configured 5 becomes 4; on a 1080 px screen where 15 and 80 dp map to 45 and 240 px,
            // space = (1080 - 90 - 960) / 3 = 10 px. Any other size type leaves the margins
            // untouched and the gap at 0.
            if (sizeType == 2) {
                if (perLineNum >= 5) {
                    perLineNum = 4;
                }

                rvLayoutParams.setMargins(DeviceUtil.dpToPx(activity, 15), 0, DeviceUtil.dpToPx(activity, 15), 0);
                space = (screenWidthPx - DeviceUtil.dpToPx(activity, 15 * 2) - DeviceUtil.dpToPx(activity, 80) * perLineNum) / (perLineNum - 1);
            }

            // The column count is the possibly capped perLineNum, so a size type 2 grid never
            // exceeds four columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, perLineNum);
            // The spacing decoration is added only when the list has none, so rebinding a recycled
            // holder does not stack gaps; the list keeps the column count and gap from its first
            // bind even if the config changes later.
            if (holder.iconList.getItemDecorationCount() == 0) {
                holder.iconList.addItemDecoration(new GridSpaceItemDecoration(perLineNum, DeviceUtil.dpToPx(activity, 15), space));
            }
            // The icon grid does not take part in nested scrolling, so it sits inside the outer
            // card list as a fixed block.
            holder.iconList.setNestedScrollingEnabled(false);
            holder.iconList.setHasFixedSize(true);
            holder.iconList.setLayoutManager(gridLayoutManager);
            // The icon adapter receives sizeType so it can match the cell size used in the gap
            // math above.
            HomeIconGroupAdapter iconAdapter = new HomeIconGroupAdapter(activity, iconItems, sizeType, pageId, memberMode);
            holder.iconList.setAdapter(iconAdapter);

        } else {
            holder.iconList.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a code 94 header, which uses the same holder and follows the same steps as
     * bindNormalHeader: banner from bannerItems, icon grid sized from iconConfig.
     */
    private void bindNormalFeatureHeader(NormalHeaderHolder holder, final int type, final int position) {
        // 顶部banner和icon列表

        // 顶部banner
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> banners = bannerItems;
        if (banners != null && banners.size() > 0) {
            holder.bannerPager.setVisibility(View.VISIBLE);
            HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(activity, bannerItems, pageId, memberMode, position);
            holder.bannerPager.setAdapter(bannerAdapter);
        } else {
            holder.bannerPager.setVisibility(View.GONE);
        }

        // 顶部icon列表
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> icons = iconItems;
        if (icons != null && icons.size() > 0) {
            holder.iconList.setVisibility(View.VISIBLE);

            int perLineNum = 5;
            int sizeType = 1;
            int space = 0;
            try {

                // Any parse failure is caught below and leaves the defaults in place.
                JsonObject iconConfig = JsonUtils.parseObject(viewParamsKey).getJsonObject("iconConfig");
                if (iconConfig != null) {
                    perLineNum = iconConfig.getInt("perLineNum");
                    sizeType = iconConfig.getInt("sizeType");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            int end;
            int screenWidthPx = DeviceUtil.getRealScreenSize(activity)[0];
            LinearLayout.LayoutParams rvLayoutParams = (LinearLayout.LayoutParams) holder.iconList.getLayoutParams();
            if (sizeType == 1) {
                if (perLineNum <= 4) {
                    end = 25;
                } else {
                    end = 15;
                }

                rvLayoutParams.setMargins(DeviceUtil.dpToPx(activity, end), 0, DeviceUtil.dpToPx(activity, end), 0);
                space = (screenWidthPx - DeviceUtil.dpToPx(activity, end * 2) - DeviceUtil.dpToPx(activity, 48) * perLineNum) / (perLineNum - 1);
            }

            // Same rule as the size type 2 branch of bindNormalHeader: at most four 80 dp cells
            // per row, with the leftover width split into gaps.
            if (sizeType == 2) {
                if (perLineNum >= 5) {
                    perLineNum = 4;
                }

                rvLayoutParams.setMargins(DeviceUtil.dpToPx(activity, 15), 0, DeviceUtil.dpToPx(activity, 15), 0);
                space = (screenWidthPx - DeviceUtil.dpToPx(activity, 15 * 2) - DeviceUtil.dpToPx(activity, 80) * perLineNum) / (perLineNum - 1);
            }

            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, perLineNum);
            if (holder.iconList.getItemDecorationCount() == 0) {
                holder.iconList.addItemDecoration(new GridSpaceItemDecoration(perLineNum, DeviceUtil.dpToPx(activity, 15), space));
            }
            holder.iconList.setNestedScrollingEnabled(false);
            holder.iconList.setHasFixedSize(true);
            holder.iconList.setLayoutManager(gridLayoutManager);
            HomeIconGroupAdapter iconAdapter = new HomeIconGroupAdapter(activity, iconItems, sizeType, pageId, memberMode);
            holder.iconList.setAdapter(iconAdapter);

        } else {
            holder.iconList.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a code 11 card: the title row, an optional header cell, and up to six grid cells from
     * the card's items. Layout choices come from the card's viewParams JSON; if any step inside
     * the try throws, the rest of the card is skipped and a message is logged.
     */
    private void bindVideoGrid(final MemberHomeBean.VipItemsBean vipItemsBean, VideoGridHolder holder, final int type, final int position) {
        //视频宫格

        List<View> itemViews = new ArrayList<>();
        // The order here matches item indexes, so the first view shows item 0, the second item 1,
        // and so on.
        itemViews.add(holder.item1);
        itemViews.add(holder.item2);
        itemViews.add(holder.item3);
        itemViews.add(holder.item4);
        itemViews.add(holder.item5);
        itemViews.add(holder.item6);

        // Set before the try so the title still shows when the view parameters cannot be parsed.
        holder.title.setText(vipItemsBean.getTitle());


        try {
            JsonObject viewParams = JsonUtils.parseObject(vipItemsBean.getViewParams());
            // The cell count is clamped to the number of items, then to 6, then rounded down to
            // even so rows fill in pairs. Example: itemCount 5 with 8 items stays 5, is under 6,
            // and becomes 4; a count of 1 is left at 1 because only values of 2 or more are
            // rounded.
            int itemCount = viewParams.getInt("itemCount");
            int videoCount = vipItemsBean.getData().getItems().size();
            if (itemCount > videoCount) {
                itemCount = videoCount;
            }

            if (itemCount > 6) {
                itemCount = 6;
            }

            if (itemCount >= 2) {
                itemCount = itemCount - itemCount % 2;
            }

            // "More" is shown only when some items are left over; with 8 items and 4 cells it
            // shows, with 4 items and 4 cells it hides.
            if (itemCount < vipItemsBean.getData().getItems().size()) {
                holder.more.setVisibility(View.VISIBLE);
                holder.moreImage.setVisibility(View.VISIBLE);
            } else {
                holder.more.setVisibility(View.GONE);
                holder.moreImage.setVisibility(View.GONE);
            }

            // In this card the whole title row opens the header action, rather than the "more"
            // text on its own.
            holder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onHeaderClick(position, vipItemsBean);
                }
            });

            // A missing showHeader key makes getInt throw, which skips the header and the grid
            // cells through the catch below.
            int showHeader = viewParams.getInt("showHeader");
            if (showHeader == 0) {
                holder.item0.setVisibility(View.GONE);
            } else {
                holder.item0.setVisibility(View.VISIBLE);
                holder.videoTitle.setText(vipItemsBean.getData().getSubcatename());
                // The count line shows progress when fewer than all episodes are out, for example
                // the updated_to string followed by 12/40, and otherwise the common string, the
                // count and the gather string.
                if (vipItemsBean.getData().getTotalCount() > vipItemsBean.getData().getCount()) {
                    holder.total.setText(activity.getResources().getString(R.string.updated_to) + vipItemsBean.getData().getCount() + "/" + vipItemsBean.getData().getTotalCount());
                } else {
                    holder.total.setText(activity.getResources().getString(R.string.common) + vipItemsBean.getData().getCount() + activity.getResources().getString(R.string.gather));
                }

                JsonObject item = null;
                // Checked with get first so that a missing item0 entry yields null and hides the
                // tag instead of failing.
                if (viewParams.get("item0") != null) {
                    item = viewParams.getJsonObject("item0");
                }

                String imageUrl = "";
                if (item == null) {
                    holder.tag.setVisibility(View.GONE);
                } else {
                    String tagColor = item.getString("tagColor");
                    String hotTag = item.getString("hotTag");

                    if (!TextUtils.isEmpty(tagColor) && !TextUtils.isEmpty(hotTag)) {
                        holder.tag.setVisibility(View.VISIBLE);
                        // The tag's text and border take the configured colour blended at 0.5; a
                        // colour Color.parseColor cannot read throws IllegalArgumentException and
                        // ends the bind through the outer catch.
                        int blendColor = TagUtils.blendColor(0.5f, Color.parseColor(tagColor));
                        holder.tag.setText(hotTag);
                        holder.tag.setTextColor(blendColor);

                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(DeviceUtil.dpToPx(activity, 3));
                        gradientDrawable.setStroke(DeviceUtil.dpToPx(activity, 1), blendColor);
                        holder.tag.setBackgroundDrawable(gradientDrawable);
                    } else {
                        holder.tag.setVisibility(View.GONE);
                    }

                    // The image URL is read from the item config even when the tag is hidden.
                    imageUrl = item.getString("imageUrl");
                }

                // Without a configured image, the header cell falls back to the card data's banner
                // cover.
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = vipItemsBean.getData().getBannercover();
                }
                GlideImageUtils.loadImage(activity, holder.cover, imageUrl);

                holder.details.setText(vipItemsBean.getData().getDesc());
                //Tag的样式
                TextView[] tags = new TextView[]{holder.tag1, holder.tag2, holder.tag3};
                // The cast requires getTags2 to hold a String here; bindTags then shows up to
                // three of the split tags.
                String tags2 = (String) vipItemsBean.getData().getTags2();
                String[] tagArr = TagUtils.splitTags(tags2);
                bindTags(tagArr, tags);

                // Both the header cell and the title row lead to the same header click.
                holder.item0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onHeaderClick(position, vipItemsBean);
                    }
                });
            }

            // showHeader is passed on so bindGridItems reads each cell's config key one step later
            // when item0 is in use.
            bindGridItems(itemViews, vipItemsBean, position, viewParams, itemCount, showHeader);
        } catch (Exception e) {
            // Views not reached before the failure keep whatever they showed from an earlier bind
            // of this holder.
            Logger.e(this.getClass().getSimpleName(), "BindVideoGrid viewParams 解析错误");
        }

    }

    /**
     * Binds a code 21 card: title, up to six album cells and a "more" link that opens the tab more
     * action. It uses the same clamping of the cell count as bindVideoGrid but has no header cell.
     */
    private void bindVideoAlbumGrid(final MemberHomeBean.VipItemsBean vipItemsBean, VideoAlbumGridHolder holder, final int type, final int position) {
        //视频专辑宫格（六宫格）

        List<View> itemViews = new ArrayList<>();
        itemViews.add(holder.item1);
        itemViews.add(holder.item2);
        itemViews.add(holder.item3);
        itemViews.add(holder.item4);
        itemViews.add(holder.item5);
        itemViews.add(holder.item6);

        holder.title.setText(vipItemsBean.getTitle());

        try {
            JsonObject viewParams = JsonUtils.parseObject(vipItemsBean.getViewParams());
            // Same clamping as bindVideoGrid: minimum of itemCount and item count, at most 6, then
            // even when 2 or more; for example 3 configured with 10 items gives 2 cells and shows
            // "more".
            int itemCount = viewParams.getInt("itemCount");
            int videoCount = vipItemsBean.getData().getItems().size();
            if (itemCount > videoCount) {
                itemCount = videoCount;
            }

            if (itemCount > 6) {
                itemCount = 6;
            }

            if (itemCount >= 2) {
                itemCount = itemCount - itemCount % 2;
            }

            if (itemCount < vipItemsBean.getData().getItems().size()) {
                holder.more.setVisibility(View.VISIBLE);
                holder.moreImage.setVisibility(View.VISIBLE);
                // Unlike bindVideoGrid, only the "more" text is clickable here, and it opens the
                // tab more action.
                holder.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onTabMoreClick(position, vipItemsBean);
                    }
                });
            } else {
                holder.more.setVisibility(View.GONE);
                holder.moreImage.setVisibility(View.GONE);
            }

            // No header offset: cell i reads config key "item" + i.
            bindAlbumItems(itemViews, vipItemsBean, position, viewParams, itemCount);
        } catch (Exception e) {
            Logger.e(this.getClass().getSimpleName(), "BindVideoAlbumGrid viewParams 解析错误");
        }
    }

    /**
     * Binds a code 22 card, which shows only the first item of the card's data with its counts,
     * tags, optional hot tag and cover.
     */
    private void bindVideoAlbumBig(final MemberHomeBean.VipItemsBean vipItemsBean, VideoAlbumBigHolder holder, final int type, final int position) {
        //视频专辑大（单集）

        holder.title.setText(vipItemsBean.getTitle());
        // Read outside the try, so an empty items list throws IndexOutOfBoundsException out of
        // onBindViewHolder instead of being logged.
        MemberHomeBean.VipItemsBean.DataBean.ItemsBean itemsBean = vipItemsBean.getData().getItems().get(0);

        // Overwritten inside the try by the item's sub-category name, so the item title stays only
        // when parsing fails before that point.
        holder.videoTitle.setText(itemsBean.getTitle());
        holder.details.setText(itemsBean.getDesc());
        TextView[] views = new TextView[]{holder.tag1, holder.tag2, holder.tag3};
        String tags2 = (String) itemsBean.getTags2();
        String[] tags = TagUtils.splitTags(tags2);
        // Tag chips are bound before the try, so they still show when the view parameters are bad.
        bindTags(tags, views);

        try {
            JsonObject viewParams = JsonUtils.parseObject(vipItemsBean.getViewParams());
            int itemCount = viewParams.getInt("itemCount");
            int videoCount = vipItemsBean.getData().getItems().size();
            if (itemCount > videoCount) {
                itemCount = videoCount;
            }

            // The cell count is capped at 1, so "more" shows whenever the card has two or more
            // items; a configured count of 0 also shows it for a single item.
            if (itemCount > 1) {
                itemCount = 1;
            }

            if (itemCount < vipItemsBean.getData().getItems().size()) {
                holder.moreText.setVisibility(View.VISIBLE);
                holder.moreImage.setVisibility(View.VISIBLE);
                holder.moreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onTabMoreClick(position, vipItemsBean);
                    }
                });
            } else {
                holder.moreText.setVisibility(View.GONE);
                holder.moreImage.setVisibility(View.GONE);
            }

            // The single cell always reports item index 0.
            holder.item1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(position, 0, vipItemsBean);
                }
            });

            holder.videoTitle.setText(itemsBean.getSubcatename());
            if (itemsBean.getTotalCount() > itemsBean.getCount()) {
                holder.total.setText(activity.getResources().getString(R.string.updated_to) + itemsBean.getCount() + "/" + itemsBean.getTotalCount());
            } else {
                holder.total.setText(activity.getResources().getString(R.string.common) + itemsBean.getCount() + activity.getResources().getString(R.string.gather));
            }

            // Read with getJsonObject directly; when item0 is absent the tag is hidden and the
            // cover falls back to the item's banner cover.
            JsonObject item = viewParams.getJsonObject("item0");

            String imageUrl = "";
            if (item == null) {
                holder.tag.setVisibility(View.GONE);
            } else {
                String tagColor = item.getString("tagColor");
                String hotTag = item.getString("hotTag");

                if (!TextUtils.isEmpty(tagColor) && !TextUtils.isEmpty(hotTag)) {
                    holder.tag.setVisibility(View.VISIBLE);

                    int blendColor = TagUtils.blendColor(0.5f, Color.parseColor(tagColor));
                    holder.tag.setText(hotTag);
                    holder.tag.setTextColor(blendColor);

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(DeviceUtil.dpToPx(activity, 3));
                    gradientDrawable.setStroke(DeviceUtil.dpToPx(activity, 1), blendColor);
                    holder.tag.setBackgroundDrawable(gradientDrawable);

                } else {
                    holder.tag.setVisibility(View.GONE);
                }
                imageUrl = item.getString("imageUrl");
            }

            if (TextUtils.isEmpty(imageUrl)) {
                // The fallback cover here belongs to the first item, not to the card's data as in
                // bindVideoGrid.
                imageUrl = itemsBean.getBannercover();
            }
            GlideImageUtils.loadImage(activity, holder.cover, imageUrl);

        } catch (Exception e) {
            Logger.e(this.getClass().getSimpleName(), "BindVideoAlbumBig viewParams 解析错误");
        }

    }

    /**
     * Binds a code 92 header with the same banner and icon grid steps as bindNormalHeader, except
     * the banner is the holder's IndicatorViewPager.
     */
    private void bindHomeHeader(HomeHeaderHolder holder, final int type, final int position) {
        // 顶部banner和icon列表

        // 顶部banner
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> banners = bannerItems;
        if (banners != null && banners.size() > 0) {
            holder.bannerPager.setVisibility(View.VISIBLE);
            HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(activity, bannerItems, pageId, memberMode, position);
            holder.bannerPager.setAdapter(bannerAdapter);
        } else {
            holder.bannerPager.setVisibility(View.GONE);
        }

        // 顶部icon列表
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> icons = iconItems;
        if (icons != null && icons.size() > 0) {
            holder.iconList.setVisibility(View.VISIBLE);

            int perLineNum = 5;
            int sizeType = 1;
            int space = 0;
            try {

                // Any parse failure is caught below and leaves the defaults of 5 per line and size
                // type 1.
                JsonObject iconConfig = JsonUtils.parseObject(viewParamsKey).getJsonObject("iconConfig");
                if (iconConfig != null) {
                    perLineNum = iconConfig.getInt("perLineNum");
                    sizeType = iconConfig.getInt("sizeType");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            int end;
            int screenWidthPx = DeviceUtil.getRealScreenSize(activity)[0];
            LinearLayout.LayoutParams rvLayoutParams = (LinearLayout.LayoutParams) holder.iconList.getLayoutParams();
            if (sizeType == 1) {
                if (perLineNum <= 4) {
                    end = 25;
                } else {
                    end = 15;
                }

                rvLayoutParams.setMargins(DeviceUtil.dpToPx(activity, end), 0, DeviceUtil.dpToPx(activity, end), 0);
                space = (screenWidthPx - DeviceUtil.dpToPx(activity, end * 2) - DeviceUtil.dpToPx(activity, 48) * perLineNum) / (perLineNum - 1);
            }

            if (sizeType == 2) {
                if (perLineNum >= 5) {
                    perLineNum = 4;
                }

                rvLayoutParams.setMargins(DeviceUtil.dpToPx(activity, 15), 0, DeviceUtil.dpToPx(activity, 15), 0);
                space = (screenWidthPx - DeviceUtil.dpToPx(activity, 15 * 2) - DeviceUtil.dpToPx(activity, 80) * perLineNum) / (perLineNum - 1);
            }

            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, perLineNum);
            if (holder.iconList.getItemDecorationCount() == 0) {
                holder.iconList.addItemDecoration(new GridSpaceItemDecoration(perLineNum, DeviceUtil.dpToPx(activity, 15), space));
            }
            holder.iconList.setNestedScrollingEnabled(false);
            holder.iconList.setHasFixedSize(true);
            holder.iconList.setLayoutManager(gridLayoutManager);

            HomeIconGroupAdapter iconAdapter = new HomeIconGroupAdapter(activity, iconItems, sizeType, pageId, memberMode);
            holder.iconList.setAdapter(iconAdapter);

        } else {
            holder.iconList.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a code 95 header. Its banner height follows a focusRatio read from the first banner's
     * own view parameters, and its icon grid uses the same iconConfig sizing as the other headers.
     */
    private void bindFeatureHeader(FeatureHeaderHolder holder, final int type, final int position) {
        // 顶部banner和icon列表

        // 顶部banner，高度按focusRatio计算
        holder.bannerPager.setVisibility(View.GONE);
        holder.iconList.setVisibility(View.GONE);
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> banners = bannerItems;
        if (banners != null && banners.size() > 0) {
            holder.bannerPager.setVisibility(View.VISIBLE);
            HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(activity, bannerItems, pageId, memberMode, position);
            holder.bannerPager.setAdapter(bannerAdapter);

            // The focusRatio comes from the first banner entry, the one this pager shows first.
            MemberHomeBean.VipItemsBean uiData = bannerItems.get(0).getUiData();
            String viewParams = uiData.getViewParams();
            // Parsed outside any try, so a banner whose view parameters cannot be parsed throws
            // out of onBindViewHolder.
            String focusRatio = JsonUtils.parseObject(viewParams).getString("focusRatio");
            LinearLayout.LayoutParams bpvLayoutParams = (LinearLayout.LayoutParams) holder.bannerPager.getLayoutParams();
            // The height is 375 dp divided by the ratio; for example "1.5" gives 250 dp, while an
            // empty or non-positive ratio gives the full 375 dp. A value Float.parseFloat cannot
            // read throws NumberFormatException, which is not caught here.
            if (!TextUtils.isEmpty(focusRatio) && Float.parseFloat(focusRatio) > 0) {
                bpvLayoutParams.height = DeviceUtil.dpToPx(activity, 375 / Float.parseFloat(focusRatio));
            } else {
                bpvLayoutParams.height = DeviceUtil.dpToPx(activity, 375);
            }
            // Setting the params again makes the pager lay out at its new height.
            holder.bannerPager.setLayoutParams(bpvLayoutParams);
        } else {
            holder.bannerPager.setVisibility(View.GONE);
        }

        // 顶部icon列表
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> icons = iconItems;
        if (icons != null && icons.size() > 0) {
            holder.iconList.setVisibility(View.VISIBLE);

            int perLineNum = 5;
            int sizeType = 1;
            int space = 0;
            try {

                JsonObject iconConfig = JsonUtils.parseObject(viewParamsKey).getJsonObject("iconConfig");
                if (iconConfig != null) {
                    perLineNum = iconConfig.getInt("perLineNum");
                    sizeType = iconConfig.getInt("sizeType");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            int end;
            int screenWidthPx = DeviceUtil.getRealScreenSize(activity)[0];
            LinearLayout.LayoutParams rvLayoutParams = (LinearLayout.LayoutParams) holder.iconList.getLayoutParams();
            if (sizeType == 1) {
                if (perLineNum <= 4) {
                    end = 25;
                } else {
                    end = 15;
                }

                rvLayoutParams.setMargins(DeviceUtil.dpToPx(activity, end), 0, DeviceUtil.dpToPx(activity, end), 0);
                // Same gap formula as bindNormalHeader: screen width minus both margins and all 48
                // dp icons, divided among perLineNum - 1 gaps.
                space = (screenWidthPx - DeviceUtil.dpToPx(activity, end * 2) - DeviceUtil.dpToPx(activity, 48) * perLineNum) / (perLineNum - 1);
            }

            if (sizeType == 2) {
                if (perLineNum >= 5) {
                    perLineNum = 4;
                }

                rvLayoutParams.setMargins(DeviceUtil.dpToPx(activity, 15), 0, DeviceUtil.dpToPx(activity, 15), 0);
                space = (screenWidthPx - DeviceUtil.dpToPx(activity, 15 * 2) - DeviceUtil.dpToPx(activity, 80) * perLineNum) / (perLineNum - 1);
            }

            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, perLineNum);
            if (holder.iconList.getItemDecorationCount() == 0) {
                holder.iconList.addItemDecoration(new GridSpaceItemDecoration(perLineNum, DeviceUtil.dpToPx(activity, 15), space));
            }
            holder.iconList.setNestedScrollingEnabled(false);
            holder.iconList.setHasFixedSize(true);
            holder.iconList.setLayoutManager(gridLayoutManager);
            HomeIconGroupAdapter iconAdapter = new HomeIconGroupAdapter(activity, iconItems, sizeType, pageId, memberMode);
            holder.iconList.setAdapter(iconAdapter);

        } else {
            holder.iconList.setVisibility(View.GONE);
        }
    }

    /**
     * 宫格视频
     */
    private void bindGridItems(List<View> views, final MemberHomeBean.VipItemsBean vipItemsBean, final int position, JsonObject viewParams, int itemCount, int showHeader) {
        // Shows the first itemCount views and hides the rest. Since view i shows item i, the
        // caller must keep itemCount no larger than the item count, which bindVideoGrid does by
        // clamping; a failure in one cell, such as a bad tagColor, throws to bindVideoGrid's catch
        // and leaves later cells unbound.
        for (int i = 0; i < views.size(); i++) {
            if (itemCount < (i + 1)) {
                views.get(i).setVisibility(View.GONE);
            } else {
                MemberHomeBean.VipItemsBean.DataBean.ItemsBean itemsBean = vipItemsBean.getData().getItems().get(i);
                View itemView = views.get(i);
                final int itemIndex = i;
                itemView.setVisibility(View.VISIBLE);
                ImageView cover = itemView.findViewById(R.id.cover);
                TextView title = itemView.findViewById(R.id.title);
                TextView tag = itemView.findViewById(R.id.tag);
                TextView total = itemView.findViewById(R.id.total);
                ImageView mark = itemView.findViewById(R.id.mark);
                // The VIP mark shows when the card's member-free value is 1 or 2 and the item's
                // free flag is 0; every other combination hides it.
                if (vipItemsBean.getData().getMemberFree() == 1 && itemsBean.getFree() == 0) {
                    mark.setVisibility(View.VISIBLE);
                    mark.setImageResource(R.mipmap.ic_vip_mark);
                } else if (vipItemsBean.getData().getMemberFree() == 2 && itemsBean.getFree() == 0) {
                    mark.setVisibility(View.VISIBLE);
                    mark.setImageResource(R.mipmap.ic_vip_mark);
                } else {
                    mark.setVisibility(View.GONE);
                }
                title.setText(itemsBean.getTitle());
                // Grid cells never show the episode count.
                total.setVisibility(View.GONE);

                // 显示头部时item0已被头部占用，宫格从item1开始
                JsonObject item;
                if (showHeader == 0) {
                    // With showHeader set, cell 0 reads "item1", cell 1 reads "item2", and so on,
                    // because "item0" configures the header cell.
                    item = viewParams.getJsonObject("item" + i);
                } else {
                    item = viewParams.getJsonObject("item" + (i + 1));
                }

                String imageUrl = "";
                if (item == null) {
                    tag.setVisibility(View.GONE);
                } else {
                    String tagColor = item.getString("tagColor");
                    String hotTag = item.getString("hotTag");

                    if (!TextUtils.isEmpty(tagColor) && !TextUtils.isEmpty(hotTag)) {
                        tag.setVisibility(View.VISIBLE);
                        int blendColor = TagUtils.blendColor(0.5f, Color.parseColor(tagColor));
                        tag.setText(hotTag);
                        tag.setTextColor(blendColor);

                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(DeviceUtil.dpToPx(activity, 3));
                        gradientDrawable.setStroke(DeviceUtil.dpToPx(activity, 1), blendColor);
                        tag.setBackgroundDrawable(gradientDrawable);
                    } else {
                        tag.setVisibility(View.GONE);
                    }

                    imageUrl = item.getString("imageUrl");
                }

                if (TextUtils.isEmpty(imageUrl)) {
                    // Without a configured image, the cell falls back to the item's 16x9 image.
                    imageUrl = itemsBean.get16X9Image();
                }
                GlideImageUtils.loadImage(activity, cover, imageUrl);

                // itemIndex is a final copy of i so the listener reports the index of this cell,
                // not the loop's last value.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onPlayClick(position, itemIndex, vipItemsBean);
                    }
                });
            }
        }
    }

    /**
     * Fills the first itemCount album cells from the card's items and hides the rest, with each
     * cell's tag and cover taken from viewParams key "item" + i. Parsing is wrapped per cell, so
     * one bad entry skips only that cell's tag and image.
     */
    private void bindAlbumItems(List<View> views, final MemberHomeBean.VipItemsBean vipItemsBean, final int position, JsonObject viewParams, int itemCount) {
        for (int i = 0; i < views.size(); i++) {
            if (itemCount < (i + 1)) {
                views.get(i).setVisibility(View.GONE);
            } else {
                MemberHomeBean.VipItemsBean.DataBean.ItemsBean itemsBean = vipItemsBean.getData().getItems().get(i);
                View itemView = views.get(i);
                final int itemIndex = i;
                itemView.setVisibility(View.VISIBLE);
                ImageView cover = itemView.findViewById(R.id.cover);
                TextView title = itemView.findViewById(R.id.title);
                TextView tag = itemView.findViewById(R.id.tag);
                TextView total = itemView.findViewById(R.id.total);
                ImageView mark = itemView.findViewById(R.id.mark);
                TextView details = itemView.findViewById(R.id.details);
                // Unlike bindGridItems, the mark here follows the item's own member-free value
                // through VipMarkUtil.
                VipMarkUtil.setVipMark(mark, itemsBean.getMemberFree());
                title.setText(itemsBean.getSubcatename());
                // Same count text rule as the header cells: updated_to with count/total while the
                // total is higher, otherwise common, count and gather.
                if (itemsBean.getTotalCount() > itemsBean.getCount()) {
                    total.setText(activity.getResources().getString(R.string.updated_to) + itemsBean.getCount() + "/" + itemsBean.getTotalCount());
                } else {
                    total.setText(activity.getResources().getString(R.string.common) + itemsBean.getCount() + activity.getResources().getString(R.string.gather));
                }
                details.setText(itemsBean.getDesc());

                // A failure here is logged and the loop goes on, so the click listener below is
                // still attached to this cell.
                try {
                    JsonObject item = viewParams.getJsonObject("item" + i);

                    String imageUrl = "";
                    if (item == null) {
                        tag.setVisibility(View.GONE);
                    } else {
                        String tagColor = item.getString("tagColor");
                        String hotTag = item.getString("hotTag");

                        if (!TextUtils.isEmpty(tagColor) && !TextUtils.isEmpty(hotTag)) {
                            tag.setVisibility(View.VISIBLE);

                            int blendColor = TagUtils.blendColor(0.5f, Color.parseColor(tagColor));
                            tag.setText(hotTag);
                            tag.setTextColor(blendColor);

                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(DeviceUtil.dpToPx(activity, 3));
                            gradientDrawable.setStroke(DeviceUtil.dpToPx(activity, 1), blendColor);
                            tag.setBackgroundDrawable(gradientDrawable);
                        } else {
                            tag.setVisibility(View.GONE);
                        }

                        imageUrl = item.getString("imageUrl");
                    }

                    if (TextUtils.isEmpty(imageUrl)) {
                        // Without a configured image, the cover falls back to the item's banner
                        // cover.
                        imageUrl = itemsBean.getBannercover();
                    }
                    GlideImageUtils.loadImage(activity, cover, imageUrl);

                } catch (Exception e) {
                    Logger.e(this.getClass().getSimpleName(), "setVideoAlbumView viewParams 解析错误");
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(position, itemIndex, vipItemsBean);
                    }
                });
            }
        }
    }

    /**
     * Shows up to three tag strings in the first three views and hides the views with no tag.
     * Example: two tags fill views 0 and 1 and hide view 2. With null tags, a null view array or
     * fewer than three views nothing changes, so recycled views keep their earlier tags.
     */
    private void bindTags(String[] tags, TextView[] views) {
        if (tags != null && views != null && views.length >= 3) {
            if (tags.length >= 1) {
                views[0].setText(tags[0]);
                views[0].setVisibility(View.VISIBLE);
            } else {
                views[0].setVisibility(View.GONE);
            }

            if (tags.length >= 2) {
                views[1].setText(tags[1]);
                views[1].setVisibility(View.VISIBLE);
            } else {
                views[1].setVisibility(View.GONE);
            }

            if (tags.length >= 3) {
                views[2].setText(tags[2]);
                views[2].setVisibility(View.VISIBLE);
            } else {
                views[2].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定banner和icon列表
     *
     * @param bannerItems 轮播图列表
     * @param iconItems   icon列表
     */
    public void setItemLists(List<AdMergeBean<MemberHomeBean.VipItemsBean>> bannerItems, List<AdMergeBean<MemberHomeBean.VipItemsBean>> iconItems) {
        // Only the references are stored, with no change notification, so a header already on
        // screen keeps its old banner and icons until it is rebound.
        this.bannerItems = bannerItems;
        this.iconItems = iconItems;
    }

    @Override
    public int getItemCount() {
        // A null card list makes the adapter report zero items.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // contentType must be non-null because equals is called on it, and a null viewType
        // reaching a switch throws NullPointerException. Any combination not listed returns -1.
        MemberHomeBean.VipItemsBean vipItemsBean = cards.get(position).getUiData();

        if (vipItemsBean.getContentType().equals("HEADER")) {
            // 判断哪个顶部
            switch (vipItemsBean.getViewType()) {
                // Header view types map to 91 to 95; each needs the same code in
                // onCreateViewHolder and onBindViewHolder to get a layout and content.
                case "NORMAL":
                    return 91;
                case "HOME":
                    return 92;
                case "NORMAL_FEATURE":
                    return 94;
                case "HOME_FEATURE":
                    return 95;
                // Code 93 has no layout or bind branch, so it gets an empty holder.
                case "VIP":
                    return 93;
                default:
                    break;
            }
        } else if (vipItemsBean.getContentType().equals("VIDEO")) {
            String viewType = vipItemsBean.getViewType();
            switch (viewType) {
                case "SQUARE":
                    return 11;
                default:
                    break;
            }
        } else if (vipItemsBean.getContentType().equals("VIDEO_CATE")) {
            String viewType = vipItemsBean.getViewType();
            switch (viewType) {
                case "BIG":
                    return 22;
                case "SQUARE":
                    return 21;
                default:
                    break;
            }
        } else if (vipItemsBean.getContentType().equals("IMAGE")) {
            String viewType = vipItemsBean.getViewType();
            switch (viewType) {
                case "IMAGE":
                    // Code 100 gets an ImageHolder but no bind step.
                    return 100;
                default:
                    break;
            }
        } else if (vipItemsBean.getContentType().equals("URL")) {
            String viewType = vipItemsBean.getViewType();
            switch (viewType) {
                case "GRID":
                    // Code 101 gets an empty holder and no bind step.
                    return 101;
                default:
                    break;
            }
        }

        // Unknown combinations get -1, which onBindViewHolder hides.
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's own type is used rather than a fresh getItemViewType call, so the cast in
        // each branch always matches the holder created for that code.
        int itemViewType = holder.getItemViewType();

        MemberHomeBean.VipItemsBean vipItemsBean = cards.get(position).getUiData();

        // Only -1 is hidden; codes 93, 100 and 101 have no branch and stay as inflated.
        if (itemViewType == -1) {
            holder.itemView.setVisibility(View.GONE);
        } else if (itemViewType == 11) {
            bindVideoGrid(vipItemsBean, (VideoGridHolder) holder, itemViewType, position);
        } else if (itemViewType == 22) {
            bindVideoAlbumBig(vipItemsBean, (VideoAlbumBigHolder) holder, itemViewType, position);
        } else if (itemViewType == 21) {
            bindVideoAlbumGrid(vipItemsBean, (VideoAlbumGridHolder) holder, itemViewType, position);
        } else if (itemViewType == 91) {
            bindNormalHeader((NormalHeaderHolder) holder, itemViewType, position);
        } else if (itemViewType == 92) {
            bindHomeHeader((HomeHeaderHolder) holder, itemViewType, position);
        } else if (itemViewType == 95) {
            bindFeatureHeader((FeatureHeaderHolder) holder, itemViewType, position);
        } else if (itemViewType == 94) {
            // Code 94 reuses NormalHeaderHolder, matching the layout chosen for it in
            // onCreateViewHolder.
            bindNormalFeatureHeader((NormalHeaderHolder) holder, itemViewType, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every code other than 11, 21, 22, 91, 92, 94, 95 and 100 gets the empty layout, so the
        // casts in onBindViewHolder only meet the holder types made here.
        RecyclerView.ViewHolder holder;
        if (viewType == 11) {
            holder = new VideoGridHolder(inflater.inflate(R.layout.card_video_grid, parent, false));
        } else if (viewType == 21) {
            holder = new VideoAlbumGridHolder(inflater.inflate(R.layout.card_video_album_grid, parent, false));
        } else if (viewType == 22) {
            holder = new VideoAlbumBigHolder(inflater.inflate(R.layout.card_video_album_big, parent, false));
        } else if (viewType == 91) {
            holder = new NormalHeaderHolder(inflater.inflate(R.layout.card_header_normal, parent, false));
        } else if (viewType == 92) {
            holder = new HomeHeaderHolder(inflater.inflate(R.layout.card_header_home, parent, false));
        } else if (viewType == 95) {
            holder = new FeatureHeaderHolder(inflater.inflate(R.layout.card_header_feature, parent, false));
        } else if (viewType == 94) {
            // Code 94 shares card_header_normal with code 91; only the bind method differs.
            holder = new NormalHeaderHolder(inflater.inflate(R.layout.card_header_normal, parent, false));
        } else if (viewType == 100) {
            holder = new ImageHolder(inflater.inflate(R.layout.card_image, parent, false));
        } else {
            holder = new EmptyHolder(inflater.inflate(R.layout.item_empty, parent, false));
        }


        return holder;
    }
}

/*
 * Binds a caller-given number of video cards for one member-home section into a RecyclerView, with
 * per-card overrides from a JSON config taking precedence over the section's item list. For each
 * position, onBindViewHolder first reads that position's config entry to set the hot tag and an
 * optional image URL. It then falls back to the item's own banner or 16:9 image, and fills title,
 * episode count, description and VIP mark according to the section's content type and view type.
 * Clicks report the bound position to the optional ItemClickListener. The item list reference is
 * taken from the bean once, in the constructor.
 */
package com.bridador.cn.bridador.a.adapter;

import lib.json.core.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtil;
import app.base.lib.common.util.image.RoundedCornersTransformation;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.app.utils.ColorUtil;
import com.bridador.cn.bridador.app.utils.GlideImageUtils;
import com.bridador.cn.bridador.app.utils.VipMarkUtil;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

/**
 * Shows up to itemCount cards from vipBean's items; each card can be overridden by the JsonObject
 * entry named "item" plus an index.
 */
public class PadVideoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Section bean whose content type and view type choose the image source and which text fields
     * are filled; its data's memberFree value also drives the VIP mark on plain video cards.
     */
    private MemberHomeBean.VipItemsBean vipBean;

    private List<MemberHomeBean.VipItemsBean.DataBean.ItemsBean> items;
    /**
     * Per-section config: showHeader shifts which itemN key maps to a position, and each itemN
     * object may carry tagColor, hotTag and imageUrl.
     */
    private JsonObject cardInfo;
    /**
     * Number of cards to show, supplied by the caller rather than taken from items; positions
     * index items directly, so items must hold at least this many entries.
     */
    private int itemCount;
    private ItemClickListener clickListener;

    public PadVideoItemAdapter(Context context, MemberHomeBean.VipItemsBean bean,
                            JsonObject cardInfo,int itemCount,ItemClickListener clickListener) {
        this.context = context;
        this.vipBean = bean;
        this.items = bean.getData().getItems();
        this.cardInfo = cardInfo;
        this.itemCount = itemCount;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list yields no cards; otherwise the caller's count is returned unchanged.
        return items == null ? 0 : itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PadViewHolder itemHolder = (PadViewHolder) holder;

        // With a header the config entries are shifted by one
        JsonObject itemInfo = null;
        // For example, with showHeader 1, position 0 reads item1; with showHeader 0 it reads
        // item0.
        if(cardInfo.getInt("showHeader") != 0){
            itemInfo = cardInfo.getJsonObject("item" + (position+1));
        }else{
            itemInfo = cardInfo.getJsonObject("item" + (position));
        }

        String imgUrl = "";
        // With no config entry the tag is hidden and imgUrl stays empty, so the item's own image
        // is used below.
        if (itemInfo == null) {
            itemHolder.tag.setVisibility(View.GONE);
        } else {
            String tagColor = itemInfo.getString("tagColor");
            String hotTag = itemInfo.getString("hotTag");
            // The tag shows only when both colour and text are present; Color.parseColor throws
            // IllegalArgumentException on a colour string it cannot parse.
            if (!TextUtils.isEmpty(tagColor) && !TextUtils.isEmpty(hotTag)) {
                itemHolder.tag.setVisibility(View.VISIBLE);

                int color = Color.parseColor(tagColor);
                // The text and the 1dp border both use the tag colour at half alpha, drawn on a
                // stroke-only background with 3dp corners.
                int halfColor = ColorUtil.getAlphaColor(0.5f, color);
                itemHolder.tag.setText(hotTag);
                itemHolder.tag.setTextColor(halfColor);

                GradientDrawable drawable = new GradientDrawable();// 创建drawable
                drawable.setCornerRadius(DeviceUtil.dpToPx(context, 3f));//弧度
                drawable.setStroke(DeviceUtil.dpToPx(context, 1f), halfColor);//颜色和宽度

                itemHolder.tag.setBackgroundDrawable(drawable);
            } else {
                itemHolder.tag.setVisibility(View.GONE);
            }

            // A non-empty imageUrl from the config is kept, so the item-based fallback below is
            // skipped.
            imgUrl = itemInfo.getString("imageUrl");
        }

        // Category sections fall back to the banner cover; every other content type falls back to
        // the 16:9 image.
        if(vipBean.getContentType().equals("VIDEO_CATE")) {//视频分类列表
            if(TextUtils.isEmpty(imgUrl)) {
                imgUrl = items.get(position).getBannercover();
            }
        } else {
            if(TextUtils.isEmpty(imgUrl)) {
                imgUrl = items.get(position).get16X9Image();
            }
        }

        // MultiTransformation applies these in order, so the 20dp rounded corners are applied
        // after CenterCrop.
        GlideImageUtils.loadImage(context, itemHolder.cover, imgUrl,
                new MultiTransformation<Bitmap>(new CenterCrop(),
                        new RoundedCornersTransformation(DeviceUtil.dpToPx(context, 20f))));

        // Only VIDEO_CATE and VIDEO sections with SQUARE view type fill the text fields; any other
        // combination leaves title, total, details and mark untouched.
        if(vipBean.getContentType().equals("VIDEO_CATE") && vipBean.getViewType().equals("SQUARE")) {//视频分类列表
            itemHolder.title.setText(items.get(position).getSubcatename());
            itemHolder.total.setVisibility(View.VISIBLE);
            // While fewer episodes are out than the total, the updated_to text is followed by
            // count/total, e.g. count 5 and total 12 gives "…5/12"; otherwise the common and
            // gather strings wrap the count.
            if (items.get(position).getTotalCount() > items.get(position).getCount()) {
                itemHolder.total.setText(context.getResources().getString(R.string.updated_to) +items.get(position).getCount()+ "/" + items.get(position).getTotalCount());
            } else {
                itemHolder.total.setText(context.getResources().getString(R.string.common) +items.get(position).getCount()+ context.getResources().getString(R.string.gather));
            }
            itemHolder.details.setVisibility(View.VISIBLE);
            itemHolder.details.setText(items.get(position).getDesc());
            VipMarkUtil.setVipMark(itemHolder.mark, items.get(position).getMemberFree());
        } else if(vipBean.getContentType().equals("VIDEO") && vipBean.getViewType().equals("SQUARE")) {
            itemHolder.title.setText(items.get(position).getTitle());
            itemHolder.total.setVisibility(View.GONE);
            itemHolder.details.setVisibility(View.GONE);
            // The mark shows for items with free 0 when the section's memberFree is 1 or 2; e.g.
            // memberFree 2 with free 1, or memberFree 0 with free 0, hides it.
            if ((vipBean.getData().getMemberFree() == 1 && items.get(position).getFree() == 0) || vipBean.getData().getMemberFree() == 2 && (items.get(position).getFree() == 0)) {
                itemHolder.mark.setVisibility(View.VISIBLE);
                itemHolder.mark.setImageResource(R.mipmap.ic_vip_mark);
            } else {
                itemHolder.mark.setVisibility(View.GONE);
            }
        }

        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null){
                    // Reports the position captured when the card was bound (hence the lint
                    // suppression), not the holder's current adapter position.
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_content_layout, parent, false));
    }

    /**
     * Caches the six child views, looked up once from item_video_content_layout.
     */
    private class PadViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private ImageView mark;
        private TextView total;
        private TextView tag;
        private TextView title;
        private TextView details;

        public PadViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            mark = itemView.findViewById(R.id.mark);
            total = itemView.findViewById(R.id.total);
            tag = itemView.findViewById(R.id.tag);
            title = itemView.findViewById(R.id.title);
            details = itemView.findViewById(R.id.details);
        }
    }

    /**
     * Receives the bound position of a tapped card; when no listener was given, the adapter
     * ignores clicks.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}

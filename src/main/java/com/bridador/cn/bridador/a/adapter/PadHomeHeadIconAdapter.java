/*
 * Binds the header's shortcut icons: each non-ad entry shows an image and a title, and a tap goes
 * to a VipItemHandler built with the caller's page tag, slot tag and login flag. The image URL
 * comes from the entry's viewParams "iconUrl" key, or for VIDEO entries from its data icon, and a
 * bundled asset named after the position replaces it when that asset exists. One layout, chosen by
 * layoutType, serves every row.
 */
package com.bridador.cn.bridador.a.adapter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.click.VipItemHandler;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.app.utils.GlideImageUtils;
import com.bumptech.glide.Glide;
import app.core.AppContext;
import app.util.io.AssetUtils;
import lib.json.core.JsonObject;
import lib.json.core.JsonUtils;

import java.util.List;

public class PadHomeHeadIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> items;
    private VipItemHandler clickHandler;
    /**
     * Size type from the header's iconConfig; 2 picks the icon-only layout and any other value
     * picks the icon-with-text layout.
     */
    private int layoutType;

    public PadHomeHeadIconAdapter(Context context, List<AdMergeBean<MemberHomeBean.VipItemsBean>> items,int layoutType,String pageTag,String slotTag,boolean needLogin) {
        this.context = context;
        this.items = items;
        this.layoutType = layoutType;
        clickHandler = new VipItemHandler(context,pageTag,slotTag,needLogin);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        IconViewHolder mHolder = (IconViewHolder) holder;
        final AdMergeBean<MemberHomeBean.VipItemsBean> item = items.get(position);
        // A recycled holder drops the icon and title of the item it held before: the icon is back
        // to its default image.
        Glide.with(AppContext.application).clear(mHolder.icon);
        mHolder.title.setText("");
        // Ad entries are neither bound nor clickable.
        if (!item.isAd()) {
            MemberHomeBean.VipItemsBean uiData = item.getUiData();
            // Stays empty when viewParams has no icon, so no image is loaded and the cleared icon
            // keeps its default.
            String iconUrl = "";
            try {
                JsonObject jsonObject = JsonUtils.parseObject(uiData.getViewParams());
                if(jsonObject != null) {
                    iconUrl = jsonObject.getString("iconUrl");
                }
            }catch (Exception e) {
                e.printStackTrace();
                iconUrl = "";
            }

            // The data icon is a fallback for VIDEO entries only.
            if(TextUtils.isEmpty(iconUrl) && "VIDEO".equals(uiData.getContentType())) {
                iconUrl = uiData.getData().getIcon();
            }
            if(!TextUtils.isEmpty(iconUrl)) {
                Application app = AppContext.application;
                // The asset name is keyed by position plus 5, so position 0 looks for
                // images/icon_topIcon5.webp; when it exists it replaces the remote URL, and its
                // path, /android_asset/ plus the name, is what goes to the image loader.
                String assName = "images/icon_topIcon" + (position + 5) + ".webp";
                if (AssetUtils.assetExists(app,assName)) {
                    Uri uri = Uri.parse("file:///android_asset/" + assName);
                    iconUrl = uri.getPath();
                }
                GlideImageUtils.loadImage(app, mHolder.icon, iconUrl);
            }
            // Visibility follows the first item's title rather than this one's, so all icons show
            // or hide their titles together.
            if(!TextUtils.isEmpty(items.get(0).getUiData().getTitle())) {
                mHolder.title.setVisibility(View.VISIBLE);
            } else {
                mHolder.title.setVisibility(View.GONE);
            }
            mHolder.title.setText(uiData.getTitle());
        }

        // position is captured at bind time, which is the lint check suppressed on this method.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!item.isAd()) {
                    clickHandler.onItemClick(position,item);
                }
            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(layoutType == 2) {
            return new IconViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pad_home_head_icon_layout,parent,false));
        } else {
            return new IconViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pad_home_head_icon_text_layout,parent,false));
        }
    }

    private class IconViewHolder extends RecyclerView.ViewHolder {

        private IconViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.pad_head_icon);
            title = v.findViewById(R.id.pad_head_tv);
        }
        private ImageView icon;
        private TextView title;
    }
}

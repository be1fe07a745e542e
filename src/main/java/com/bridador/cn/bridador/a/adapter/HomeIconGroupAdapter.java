/*
 * Shows one icon cell per merged ad item in a RecyclerView, inflating one of two cell layouts
 * depending on whether the layout type is 2. Binding reads "iconUrl" from the item's view-params
 * JSON, falls back to the content icon for VIDEO items, and lets a bundled asset named after the
 * position replace any URL that was found. Clicks on the icon's parent view go to a shared
 * VipItemClickHandler created with the "icon_" prefix.
 */
package com.bridador.cn.bridador.a.adapter;

import lib.json.core.JsonObject;
import lib.json.core.JsonUtils;
import app.core.AppContext;
import app.util.io.AssetUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.app.utils.GlideImageUtils;

import java.util.List;

/**
 * icon group
 */
public class HomeIconGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private int layoutType;
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> items;
    private VipItemClickHandler clickHandler;

    public HomeIconGroupAdapter(Activity mContext, List<AdMergeBean<MemberHomeBean.VipItemsBean>> items, int type,
                                String posId, boolean crop) {
        context = mContext;
        layoutType = type;
        // The caller's list is kept by reference, not copied, so its current contents are read at
        // each count and bind.
        this.items = items;
        clickHandler = new VipItemClickHandler(mContext, posId, "icon_", crop);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        IconViewHolder viewHolder = (IconViewHolder) holder;

        AdMergeBean<MemberHomeBean.VipItemsBean> item = items.get(position);
        MemberHomeBean.VipItemsBean itemBean = item.getUiData();

        String iconUrl = "";
        // A missing or malformed JSON is caught here, leaving iconUrl empty.
        try {
            JsonObject jsonObj = JsonUtils.parseObject(itemBean.getViewParams());
            iconUrl = jsonObj.getString("iconUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(iconUrl)) {
            if ("VIDEO".equals(itemBean.getContentType())) {
                iconUrl = itemBean.getData().getIcon();
            }
        }
        // The asset replaces the URL only when some URL was found, e.g. position 3 checks
        // "images/icon_topIcon3.webp" and uses "/android_asset/images/icon_topIcon3.webp".
        if (!TextUtils.isEmpty(iconUrl)) {
            // a bundled asset image takes precedence over the remote icon
            String fileName = "images/icon_topIcon" + position + ".webp";
            if (AssetUtils.assetExists(AppContext.application, fileName)) {
                Uri uri = Uri.parse("file:///android_asset/" + fileName);
                iconUrl = uri.getPath();
            }
        }
        // Loaded even without a URL, so a reused row shows the default image, not the icon of the
        // item it showed before.
        GlideImageUtils.loadImage(AppContext.application, viewHolder.icon, iconUrl);

        // Visibility follows the first item's title, so every cell shows or hides its title
        // together, even when its own title is empty.
        if (!TextUtils.isEmpty(items.get(0).getUiData().getTitle())) {
            viewHolder.title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }

        viewHolder.title.setText(itemBean.getTitle());
        // The listener goes on the icon's parent, so the whole area of that parent responds to
        // clicks.
        clickHandler.bindClickListener(((View) viewHolder.icon.getParent()), position, item);
    }


    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IconViewHolder holder = null;
        // Type 2 inflates the image-only layout; every other value inflates the image-and-text
        // layout.
        if (layoutType == 2) {
            holder = new IconViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_icon_image_layout, parent, false));
        } else {
            holder = new IconViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_icon_image_text_layout, parent, false));
        }
        return holder;
    }

    private class IconViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView icon;

        public IconViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.head_icon);
            title = itemView.findViewById(R.id.head_tv);
        }
    }

}

/*
 * Lists playlist VideoBeans, choosing the pad or phone row layout from AppConfig.isPad, and
 * highlights one selected row. setSelectedPosition stores the new index and redraws only the old
 * and new rows. Each row's setData compares its layout position with that index to pick white or
 * dark title text and the selected or normal background. listType, together with each video's free
 * flag, decides whether a VIP lock icon is shown.
 */
package com.bridador.cn.bridador.a.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DeviceUtil;
import app.base.lib.common.util.image.RoundedCornersTransformation;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.config.AppConfig;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.app.utils.GlideImageUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class PlayListAdapter extends RecyclerArrayAdapter<VideoBean> {
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted before any
     * call.
     */
    private int selectedPosition = 0;
    private int listType;
    private Context context;

    public PlayListAdapter(Context context,String sessionId,int listType) {
        super(context);
        this.listType = listType;
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (AppConfig.isPad){
            return new PlayListViewHolder(parent, R.layout.item_pad_video_play_list);
        }
        return new PlayListViewHolder(parent, R.layout.item_video_play_list);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Re-selecting the current row returns early, so no rows are rebound.
        if (selectedPosition == this.selectedPosition) return;

        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;

        // Both rows must be rebound: the old one to clear its highlight and the new one to draw
        // it.
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.selectedPosition);
    }

    class PlayListViewHolder extends BaseViewHolder<VideoBean> {
        private ImageView cover = $(R.id.movie_item_image);
        private TextView title = $(R.id.movie_item_title);
        private View layout = $(R.id.movie_item_layout);
        private ImageView lockIcon = $(R.id.movie_item_lock);

        public PlayListViewHolder(ViewGroup parent, int res) {
            super(parent, res);
        }

        @Override
        public void setData(VideoBean data) {
            // FitCenter runs before the rounded-corner transformation, because MultiTransformation
            // applies its transformations in the order given.
            GlideImageUtils.loadImage(context,cover, data.get16X9Image(), new MultiTransformation<Bitmap>(new FitCenter(),
                    new RoundedCornersTransformation(DeviceUtil.dpToPx(context, 12f),
                            DeviceUtil.dpToPx(context, 12f), 0f, 0f)));
            title.setText(data.getTitle());
            // The lock shows only for videos with free 0 in list types 1 and 2; any other list
            // type never shows it.
            if (data.getFree() == 0 && listType== 1 ||data.getFree() == 0 && listType== 2) {
                lockIcon.setVisibility(View.VISIBLE);
                lockIcon.setImageResource(R.mipmap.ic_vip_mark);
            } else {
                lockIcon.setVisibility(View.GONE);
            }


            // The highlight is decided only at bind time, so it moves only when rows are rebound,
            // as setSelectedPosition arranges.
            if (getLayoutPosition() == selectedPosition) {
                title.setTextColor(Color.parseColor("#FFFFFF"));
                layout.setBackgroundResource(AppConfig.isPad?R.drawable.video_pad_list_selected_bac:R.drawable.video_list_selected_bac);
            } else {
                title.setTextColor(Color.parseColor("#333333"));
                layout.setBackgroundResource(AppConfig.isPad?R.drawable.video_pad_list_normal_bac:R.drawable.video_list_normal_bac);
            }
        }
    }
}

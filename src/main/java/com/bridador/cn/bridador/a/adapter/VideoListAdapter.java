/*
 * Lists VideoBeans as rows with a 16:9 cover and a title, using the pad or phone row layout
 * depending on AppConfig.isPad. Binding keeps no adapter state: each setData reads only the bean
 * it is given.
 */
package com.bridador.cn.bridador.a.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.util.DeviceUtil;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.config.AppConfig;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.app.utils.GlideImageUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class VideoListAdapter extends RecyclerArrayAdapter<VideoBean> {

    public VideoListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (AppConfig.isPad){
            return new VideoListViewHolder(parent, R.layout.item_pad_video_list_layout);
        }
        return new VideoListViewHolder(parent, R.layout.item_video_list_layout);
    }

    class VideoListViewHolder extends BaseViewHolder<VideoBean> {
        ImageView cover = $(R.id.eps_image);
        TextView name = $(R.id.video_name);

        public VideoListViewHolder(ViewGroup parent, @LayoutRes int res) {
            super(parent, res);
        }

        @Override
        public void setData(VideoBean data) {
            // Logs the shorter side of the real screen size; the cast requires the holder's
            // context to be an Activity.
            Log.i("TAG", "VideoListAdapter: "+ Math.min(DeviceUtil.getRealScreenSize((Activity) getContext())[0], DeviceUtil.getRealScreenSize((Activity) getContext())[1]));
            // No transformation is passed here, so the cover is loaded with GlideImageUtils'
            // default options.
            GlideImageUtils.loadImage(getContext(), cover, data.get16X9Image());
            name.setText(data.getTitle());
        }
    }
}

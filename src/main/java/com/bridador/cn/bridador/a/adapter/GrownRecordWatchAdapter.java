/*
 * Binds record list rows of CategoryBean.ResultBean, choosing a phone or pad row layout, and
 * reports taps through OnItemActionListener. A row whose subcate id is -1 is a special entry shown
 * with the app name, a default cover and the first video's title. Every other row is a category
 * showing its cover, the last-opened episode and the update count from PlayRecordUtils.
 * setEditMode switches rows between open-on-tap and select-on-tap. The flag is read when a row
 * binds and again when it is tapped, so rows must be rebound for the check icons to appear or
 * vanish.
 */
package com.bridador.cn.bridador.a.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.lib.common.util.image.RoundedCornersTransformation;
import app.util.DeviceUtil;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.LastOpenBean;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.app.utils.GlideImageUtils;
import com.bridador.cn.bridador.app.utils.PlayRecordUtils;
import com.bridador.cn.bridador.app.utils.VipMarkUtil;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * The type Grown record watch adapter.
 */

public class GrownRecordWatchAdapter extends RecyclerArrayAdapter<CategoryBean.ResultBean> {

    private Context context;

    /**
     * Read only by the subcate -1 row, which shows the title of its first element.
     */
    private List<VideoBean> videoList;

    private OnItemActionListener listener;

    /**
     * Chooses the row layout in OnCreateViewHolder, and whether covers get a centre crop with 8 dp
     * rounded corners.
     */
    private boolean isPhoneLayout;

    /**
     * Shows the check icon on each bound row and makes a tap toggle selection instead of opening
     * the item; setting it does not itself refresh any row.
     */
    private boolean editMode;

    /**
     * Instantiates a new Grown record watch adapter.
     *
     * @param context       the context
     * @param videoList     the video list
     * @param listener      the listener
     * @param isPhoneLayout the is phone layout
     */
    public GrownRecordWatchAdapter(Context context, List<VideoBean> videoList, OnItemActionListener listener, boolean isPhoneLayout) {
        super(context);
        this.context = context;
        this.videoList = videoList;
        this.listener = listener;
        this.isPhoneLayout = isPhoneLayout;
    }

    @Override
    public GrownRecordViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (isPhoneLayout) {
            return new GrownRecordViewHolder(parent, R.layout.item_video_record);
        } else {
            return new GrownRecordViewHolder(parent, R.layout.item_pad_grown_record_video);
        }
    }

    /**
     * Sets edit mode.
     *
     * @param editMode the edit mode
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * The interface On item action listener.
     */
    public interface OnItemActionListener {
        /**
         * On item click.
         *
         * @param subcateId the subcate id
         * @param position  the position
         */
        void onItemClick(int subcateId, int position);

        /**
         * On check changed.
         *
         * @param position    the position
         * @param checkStatus the check status
         */
        void onCheckChanged(int position, int checkStatus);
    }

    /**
     * Holds the row views, looked up once in the constructor; setData expects both layouts to
     * provide these ids.
     */
    class GrownRecordViewHolder extends BaseViewHolder<CategoryBean.ResultBean> {

        private TextView titleView;

        private ImageView coverView;

        private TextView updateView;

        private TextView lastView;

        private ImageView statusView;

        private ImageView flagView;

        /**
         * Instantiates a new Grown record view holder.
         *
         * @param parent      the parent
         * @param layoutResId the layout res id
         */
        public GrownRecordViewHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
            titleView = itemView.findViewById(R.id.title);
            coverView = itemView.findViewById(R.id.cover);
            TextView progressView = itemView.findViewById(R.id.progress);
            updateView = itemView.findViewById(R.id.update);
            lastView = itemView.findViewById(R.id.last);
            statusView = itemView.findViewById(R.id.item_status);
            flagView = itemView.findViewById(R.id.flag);
        }

        @Override
        public void setData(final CategoryBean.ResultBean item) {
            // Any exception during binding, such as get(0) on an empty videoList, is printed and
            // stops binding at that point, leaving the rest of the row as the recycled view had
            // it.
            try {
                // A subcate id of -1 marks the special entry, which takes its text from resources
                // and videoList rather than from the bean.
                if (item.getSubcateid() == -1) {
                    updateView.setVisibility(View.GONE);
                    titleView.setText(context.getResources().getString(R.string.app_name));
                    coverView.setImageResource(R.mipmap.ic_song_record_default);
                    lastView.setText(context.getResources().getString(R.string.last_play) + videoList.get(0).getTitle());
                    statusView.setVisibility(editMode ? View.VISIBLE : View.GONE);

                    // The mark is shown when the item has a pid or a nonzero memberFree, and
                    // hidden otherwise; the explicit hide matters because recycled rows keep the
                    // previous item's state.
                    if (!TextUtils.isEmpty(item.getPid()) || item.getMemberFree() != 0) {
                        VipMarkUtil.setVipMark(flagView, item.getMemberFree());
                    } else {
                        flagView.setVisibility(View.GONE);
                    }

                    // Only statuses 0 and 1 set an icon; any other value leaves whatever icon the
                    // recycled view already showed.
                    switch (item.getCheckStatus()) {
                        case 0: // 未选中
                            statusView.setImageResource(R.mipmap.ic_sex_normal);
                            break;
                        case 1: // 选中
                            statusView.setImageResource(R.mipmap.ic_sex_seleted);
                            break;
                        default:
                            break;
                    }

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In edit mode a tap flips 0 to 1 or 1 to 0 and updates the icon at
                            // once. The bean itself is left unchanged and only the listener gets
                            // the new status, so the next bind shows it only if the listener
                            // stores it. Any other status is passed through unchanged.
                            if (editMode) {
                                int status = item.getCheckStatus();
                                if (status == 0) {
                                    statusView.setImageResource(R.mipmap.ic_sex_seleted);
                                    status = 1;
                                } else if (status == 1) {
                                    statusView.setImageResource(R.mipmap.ic_sex_normal);
                                    status = 0;
                                }
                                if (listener != null) {
                                    // Selection reports getPosition() while the item click below
                                    // reports getDataPosition(), so the listener receives
                                    // positions from two different getters.
                                    listener.onCheckChanged(getPosition(), status);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onItemClick(item.getSubcateid(), getDataPosition());
                                }
                            }
                        }
                    });
                } else {
                    // Category rows re-show the update view first because the -1 branch may have
                    // hidden it in this recycled row.
                    updateView.setVisibility(View.VISIBLE);
                    titleView.setText(item.getSubcatename());
                    // Phone rows crop the cover and round its corners by 8 dp converted to pixels;
                    // pad rows load the cover as is.
                    if (isPhoneLayout) {
                        GlideImageUtils.loadImage(context, coverView, item.getBannercover(),
                                new MultiTransformation<>(new CenterCrop(),
                                        new RoundedCornersTransformation(DeviceUtil.dpToPx(context, 8.0F))));
                    } else {
                        GlideImageUtils.loadImage(context, coverView, item.getBannercover());
                    }

                    if (!TextUtils.isEmpty(item.getPid()) || item.getMemberFree() != 0) {
                        VipMarkUtil.setVipMark(flagView, item.getMemberFree());
                    } else {
                        flagView.setVisibility(View.GONE);
                    }

                    // The last-opened record for this category is looked up by the fixed type key
                    // and the subcate id; a null result or an item id of 0 clears the text.
                    LastOpenBean lastOpenBean = PlayRecordUtils.getLastOpenBean("VIDEO_CATE", item.getSubcateid());
                    if (lastOpenBean != null && lastOpenBean.getItemId() != 0) {
                        // For example, position 5 and title "Ep" give the last_play text followed
                        // by "5.Ep".
                        lastView.setText(context.getResources().getString(R.string.last_play) + lastOpenBean.getPosition() + "." + lastOpenBean.getTitle());
                    } else {
                        lastView.setText("");
                    }
                    // The count shows as update/total only while it does not exceed the total: 3
                    // of 10 shows "3/10", but 12 of 10 hides the view, as does a null record.
                    if (lastOpenBean != null && lastOpenBean.getUpdateCount() <= lastOpenBean.getTotalCount()) {
                        updateView.setText(context.getResources().getString(R.string.updated) + lastOpenBean.getUpdateCount() + "/" + lastOpenBean.getTotalCount());
                        updateView.setVisibility(View.VISIBLE);
                    } else {
                        updateView.setVisibility(View.GONE);
                    }

                    statusView.setVisibility(editMode ? View.VISIBLE : View.GONE);

                    // Same tap handling as the special entry: in edit mode toggle and report the
                    // status, otherwise report the subcate id and data position.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (editMode) {
                                int status = item.getCheckStatus();
                                if (status == 0) {
                                    statusView.setImageResource(R.mipmap.ic_sex_seleted);
                                    status = 1;
                                } else if (status == 1) {
                                    statusView.setImageResource(R.mipmap.ic_sex_normal);
                                    status = 0;
                                }
                                if (listener != null) {
                                    listener.onCheckChanged(getPosition(), status);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onItemClick(item.getSubcateid(), getDataPosition());
                                }
                            }
                        }
                    });

                    // Applied after the click handler is set, with the same 0 and 1 icon mapping
                    // as the special entry.
                    switch (item.getCheckStatus()) {
                        case 0: // 未选中
                            statusView.setImageResource(R.mipmap.ic_sex_normal);
                            break;
                        case 1: // 选中
                            statusView.setImageResource(R.mipmap.ic_sex_seleted);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

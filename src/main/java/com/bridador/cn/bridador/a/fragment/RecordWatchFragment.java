/*
 * Shows the play history as a list of record rows, where one optional placeholder row (subcategory
 * id -1) stands for all single-video records and every other row is a stored category record.
 * loadRecords reads both record types through RecordUtils into categories and videoRecords and
 * builds a fresh RecordAdapter over categories. In edit mode, row taps toggle a check state that
 * is mirrored in checkedPos, and showSelAll keeps the select-all icon in step. The delete button
 * asks for confirmation through a reused BottomDialog before deleteClick removes rows from the
 * adapter and the list and deletes the persisted records through PlayRecordUtils. setEditMode can
 * be called before the views exist; it then only stores the flag.
 */
package com.bridador.cn.bridador.a.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.config.AppConfig;
import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.LastOpenBean;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.app.utils.GlideImageUtils;
import com.bridador.cn.bridador.app.utils.GridSpaceItemDecoration;
import com.bridador.cn.bridador.app.utils.PlayRecordUtils;
import com.bridador.cn.bridador.app.utils.VipMarkUtil;
import com.bridador.cn.bridador.a.view.ShadowViewCard;
import com.bridador.cn.bridador.a.ui.dialog.BottomDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.garsavik.record.RecordUtils;

import app.util.DeviceUtil;
import app.base.lib.common.util.image.RoundedCornersTransformation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordWatchFragment extends BlhAbsFragment {

    /**
     * Created in initListeners, which must run before loadRecords because loadRecords sets the
     * adapter on it.
     */
    EasyRecyclerView recyclerView;
    /**
     * Replaced with a new instance on every loadRecords call, so listeners and selection held by
     * an old adapter are not carried over.
     */
    RecordAdapter adapter;
    /**
     * Rows in adapter order: the placeholder with subcategory id -1 comes first when any video
     * records exist, then the category records.
     */
    List<CategoryBean.ResultBean> categories = new ArrayList<>();
    /**
     * All single-video records; the placeholder row opens these and deletes all of them together.
     */
    List<VideoBean> videoRecords = new ArrayList<>();
    /**
     * Holds indexes into categories of the rows checked in edit mode; deleteClick and the
     * select-all check both rely on these indexes still matching categories.
     */
    private List<Integer> checkedPos = new ArrayList<>();
    private boolean editMode = false;
    private boolean isAllChecked = false;
    private BottomDialog confirmDialog;

    /**
     * Refreshes every row so check icons match the data, then sets the select-all state: it counts
     * as all checked only when the number of checked indexes equals the number of rows, for
     * example 3 of 3.
     */
    private void showSelAll() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (checkedPos.size() == categories.size()) {// 全选
            isAllChecked = true;
            selectAllImage.setImageResource(R.mipmap.ic_sex_seleted);
        } else {
            isAllChecked = false;
            selectAllImage.setImageResource(R.mipmap.ic_sex_normal);
        }
    }

    /**
     * Clears each row's check status to 0 and empties checkedPos, so the two stay consistent.
     */
    private void unselectAll() {
        checkedPos.clear();
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).setCheckStatus(0);
        }
        showSelAll();
    }

    /**
     * Rebuilds checkedPos from scratch so no index appears twice; for 4 rows it becomes [0, 1, 2,
     * 3].
     */
    private void selectAll() {
        checkedPos.clear();
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).setCheckStatus(1);
            checkedPos.add(i);
        }
        showSelAll();
    }

    /**
     * Deletes the checked rows from the screen and from storage.
     */
    private void deleteClick() {
        // The items are collected before anything is removed, because the indexes in checkedPos
        // stop matching categories once removeAll runs.
        List<CategoryBean.ResultBean> delCategory = new ArrayList<>();
        for (int i = 0; i < checkedPos.size(); i++) {
            delCategory.add(categories.get(checkedPos.get(i)));
            if (adapter != null) {
                adapter.remove(categories.get(checkedPos.get(i)));
            }
        }
        checkedPos.clear();
        categories.removeAll(delCategory);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The placeholder row has no stored record of its own, so deleting it deletes each video
        // record (type 0) by vid; other rows delete their type 2 record by subcategory id.
        for (int i = 0; i < delCategory.size(); i++) {
            if (delCategory.get(i).getSubcateid() == -1) {
                for (int j = 0; j < videoRecords.size(); j++) {
                    PlayRecordUtils.deleteRecord(0, videoRecords.get(j).getVid() + "");
                }
            } else {
                PlayRecordUtils.deleteRecord(2, delCategory.get(i).getSubcateid() + "");
            }
        }

    }

    private LinearLayout selectAllLayout;
    private ImageView selectAllImage;
    private TextView deleteButton;

    /**
     * Status 0 unchecks and status 1 checks; any other value only updates the item.
     */
    private void setItemCheckStatus(int pos, int checkStatus) {
        categories.get(pos).setCheckStatus(checkStatus);
        if (checkStatus == 0) {
            // The cast makes this call remove(Object), which removes the matching index value;
            // without it remove(int) would delete whatever entry sits at that list position.
            checkedPos.remove((Integer) pos);
        } else if (checkStatus == 1) {
            checkedPos.add(pos);
        }
        showSelAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.easyrecyclerview_layout;
    }

    @Override
    protected void loadData() {

    }

    private ShadowViewCard bottomBar;

    /**
     * Binds the bottom bar and list views, wires the select-all and delete buttons, and loads the
     * records last.
     */
    @Override
    protected void initListeners() {
        bottomBar = rootView.findViewById(R.id.bottom_bar);
        selectAllLayout = rootView.findViewById(R.id.all);
        selectAllImage = rootView.findViewById(R.id.all_image);
        deleteButton = rootView.findViewById(R.id.delete);

        recyclerView = rootView.findViewById(R.id.easyrecyclerview);
        recyclerView.setBackgroundColor(Color.WHITE);
        // On a pad, the list becomes a two-column grid with 20dp gaps and 40dp side padding;
        // otherwise it is a single vertical list.
        if (AppConfig.isPad) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, DeviceUtil.dpToPx(getActivity(), 20.0F), DeviceUtil.dpToPx(getActivity(), 20.0F)));
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setPadding(DeviceUtil.dpToPx(getActivity(), 40.0F), DeviceUtil.dpToPx(getActivity(), 20.0F), DeviceUtil.dpToPx(getActivity(), 40.0F), 0);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
        }
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when there are no rows, so the select-all flag cannot flip while
                // the list is empty.
                if (categories == null || categories.size() == 0) {
                    return;
                }
                isAllChecked = !isAllChecked;
                if (isAllChecked) {
                    selectAll();
                } else {
                    unselectAll();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });

        loadRecords();
    }

    /**
     * Rebuilds both lists from storage and shows the empty view when there are no records of
     * either type. Any exception is caught and ignored, which can leave the lists only partly
     * filled.
     */
    public void loadRecords() {
        try {
            videoRecords.clear();
            categories.clear();
            List<VideoBean> videos = RecordUtils.getAllRecord(0, VideoBean.class);
            adapter = new RecordAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            if (videos != null && videos.size() > 0) {
                videoRecords.addAll(videos);
                // placeholder entry standing for the single-video records
                CategoryBean.ResultBean categoryBean = new CategoryBean.ResultBean();
                categoryBean.setSubcateid(-1);
                categories.add(categoryBean);
            }
            List<CategoryBean.ResultBean> cates = RecordUtils.getAllRecord(2, CategoryBean.ResultBean.class);
            if (cates != null && cates.size() > 0) {
                categories.addAll(cates);
            }
            adapter.clear();
            adapter.addAll(categories);
            if (categories.size() == 0) {
                recyclerView.showEmpty();
            }
        } catch (Exception e) {
        }
    }

    /**
     * When the fragment is hidden while edit mode is on, this calls setEditMode(true), which shows
     * the bottom bar, sets the bottom padding and refreshes the list again.
     */
    @Override
    protected void onFragmentHidden() {
        if (editMode) {
            setEditMode(editMode);
        }
    }


    /**
     * Builds each row from CategoryBean.ResultBean. The row layout depends on AppConfig.isPad.
     */
    class RecordAdapter extends RecyclerArrayAdapter<CategoryBean.ResultBean> {

        public RecordAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            if (AppConfig.isPad) {
                return new RecordViewHolder(parent, R.layout.item_pad_grown_record_video);
            }
            return new RecordViewHolder(parent, R.layout.item_video_record);
        }

        class RecordViewHolder extends BaseViewHolder<CategoryBean.ResultBean> {

            TextView titleView;
            ImageView coverView;
            TextView updateView;
            TextView lastView;
            ImageView statusView;
            ImageView noFreeTagView;

            public RecordViewHolder(ViewGroup parent, int resId) {
                super(parent, resId);
                titleView = itemView.findViewById(R.id.title);
                coverView = itemView.findViewById(R.id.cover);
                updateView = itemView.findViewById(R.id.update);
                TextView progressView = itemView.findViewById(R.id.progress);
                lastView = itemView.findViewById(R.id.last);
                statusView = itemView.findViewById(R.id.item_status);
                noFreeTagView = itemView.findViewById(R.id.flag);
            }

            /**
             * Fills a row in one of two ways, keyed on the subcategory id. Both branches set the
             * check icon from the item's check status, show it only in edit mode, and attach a
             * click handler. In edit mode the click toggles the check; otherwise it opens content.
             * Any exception while binding is caught and ignored.
             */
            @Override
            public void setData(final CategoryBean.ResultBean data) {
                try {
                    // The placeholder row uses a fixed default cover with center crop and 8dp
                    // rounded corners, and names the first video record as the last one played.
                    if (data.getSubcateid() == -1) {
                        updateView.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(data.getPid()) && data.getMemberFree() == 0) {
                            noFreeTagView.setVisibility(View.GONE);
                        } else {
                            VipMarkUtil.setVipMark(noFreeTagView, data.getMemberFree());
                        }
                        titleView.setText(getActivity().getResources().getString(R.string.app_name));
                        RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(R.mipmap.ic_song_record_default).placeholder(getContext().getResources().getDrawable(R.drawable.bg_glide_default)).error(getContext().getResources().getDrawable(R.drawable.bg_glide_default));
                        requestBuilder.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(DeviceUtil.dpToPx(getContext(), 8.0F)))).into(coverView);
                        lastView.setText(getActivity().getResources().getString(R.string.last_play) + videoRecords.get(0).getTitle());
                        statusView.setVisibility(editMode ? View.VISIBLE : View.GONE);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (editMode) {
                                    int status = data.getCheckStatus();
                                    if (status == 0) { //选中
                                        statusView.setImageResource(R.mipmap.ic_sex_seleted);
                                        status = 1;
                                    } else if (status == 1) { //未选中
                                        statusView.setImageResource(R.mipmap.ic_sex_normal);
                                        status = 0;
                                    }
                                    setItemCheckStatus(getPosition(), status);
                                } else {
                                    Bundle params = new Bundle();
                                    params.putString("slotid", "s1");
                                    params.putString("actiontype", "play");
                                    params.putString("contenttype", "video");
                                    params.putString("pageid", pageId);
                                    trackEventWithBundle("content_click", params);

                                    // Sends the full videoRecords list to MovieActivity, with the
                                    // row's data position as the start index. Because the
                                    // placeholder is always row 0, playback starts at the first
                                    // video record, and its subcategory id is passed along too.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("movie_key_index", getDataPosition());
                                    bundle.putSerializable("movie_key_data", (Serializable) videoRecords);
                                    bundle.putBoolean("movie_key_is_song", true);
                                    bundle.putBoolean("isRecord", true);
                                    bundle.putBoolean("noAddList", true);
                                    bundle.putInt("movie_key_subcate_id", videoRecords.get(getDataPosition()).getSubcateid());
                                    openActivityWithBundle(bundle, MovieActivity.class);
                                }
                            }
                        });
                        int checkStatus = data.getCheckStatus();
                        if (checkStatus == 0) {
                            statusView.setImageResource(R.mipmap.ic_sex_normal);
                        } else if (checkStatus == 1) {
                            statusView.setImageResource(R.mipmap.ic_sex_seleted);
                        }
                    } else {
                        updateView.setVisibility(View.VISIBLE);
                        titleView.setText(data.getSubcatename());
                        GlideImageUtils.loadImage(getContext(), coverView, data.getBannercover());
                        if (TextUtils.isEmpty(data.getPid()) && data.getMemberFree() == 0) {
                            noFreeTagView.setVisibility(View.GONE);
                        } else {
                            VipMarkUtil.setVipMark(noFreeTagView, data.getMemberFree());
                        }
                        // The last-opened entry for this subcategory supplies the "last played"
                        // text as position.title, shown only when its item id is not 0.
                        LastOpenBean lastOpen = PlayRecordUtils.getLastOpenBean("VIDEO_CATE", data.getSubcateid());
                        if (lastOpen != null && lastOpen.getItemId() != 0) {
                            lastView.setText(getActivity().getResources().getString(R.string.last_play) + lastOpen.getPosition() + "." + lastOpen.getTitle());
                        } else {
                            lastView.setText("");
                        }
                        // The update count is hidden when there is no last-opened entry or when
                        // the update count is more than the total; with 5 updates of 10 the row
                        // shows the updated label plus "5/10".
                        if (lastOpen == null || lastOpen.getUpdateCount() > lastOpen.getTotalCount()) {
                            updateView.setVisibility(View.GONE);
                        } else {
                            updateView.setText(getActivity().getResources().getString(R.string.updated) + lastOpen.getUpdateCount() + "/" + lastOpen.getTotalCount());
                            updateView.setVisibility(View.VISIBLE);
                        }

                        statusView.setVisibility(editMode ? View.VISIBLE : View.GONE);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (editMode) {
                                    int status = data.getCheckStatus();
                                    if (status == 0) { //选中
                                        statusView.setImageResource(R.mipmap.ic_sex_seleted);
                                        status = 1;
                                    } else if (status == 1) { //未选中
                                        statusView.setImageResource(R.mipmap.ic_sex_normal);
                                        status = 0;
                                    }
                                    setItemCheckStatus(getPosition(), status);
                                } else {
                                    loadMovies(data, data.getCount());
                                }
                            }
                        });
                        int checkStatus = data.getCheckStatus();
                        if (checkStatus == 0) {
                            statusView.setImageResource(R.mipmap.ic_sex_normal);
                        } else if (checkStatus == 1) {
                            statusView.setImageResource(R.mipmap.ic_sex_seleted);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }

    }


    /**
     * Stores the flag first, so a call made before initListeners still takes effect once rows are
     * bound. When the views exist, it shows or hides the bottom bar and refreshes the rows so
     * their check icons appear or disappear.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (bottomBar == null) {
            return;
        }
        bottomBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (this.editMode) {
            // The 56dp bottom padding keeps the last row visible above the bottom bar. This call
            // replaces all four padding values, including the pad side padding set in
            // initListeners.
            recyclerView.setPadding(0, 0, 0, DeviceUtil.dpToPx(getActivity(), 56.0F));
        } else {
            recyclerView.setPadding(0, 0, 0, 0);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    /**
     * Does nothing when no row is checked. The dialog is created on first use and reused
     * afterwards. Only its top choice runs deleteClick; the bottom choice just closes the dialog.
     */
    private void showDeleteDialog() {
        if (checkedPos.size() == 0) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new BottomDialog(getActivity(),
                    "确定要删除这些吗？",
                    "确定", "取消",
                    new BottomDialog.OnChoiceListener() {
                        @Override
                        public void onTopClick(View v) {
                            deleteClick();
                        }

                        @Override
                        public void onBottomClick(View v) {
                        }
                    }
            );
        }
        confirmDialog.show();
    }

    /**
     * Page id sent with the click-tracking event from the placeholder row. setPageId replaces the
     * default.
     */
    private String pageId = "syjl";

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

}

/*
 * Lists downloaded videos from the "new_watch" download category, one row per sub-category, and
 * lets the user check rows and delete them. loadDownloads reads the DownloadEntity records from
 * DBManager and parses each entity's model JSON into a ResultBean. Beans with the same subcateid
 * are merged into one row holding a download count and its list of videos. In edit mode a bottom
 * bar with select-all and delete appears. Each row's check status lives on its bean, checkedPos
 * holds the checked row positions, and refreshSelectionState keeps the select-all icon in step
 * with both. Deleting drops the checked rows and removes from the database every entity whose
 * parsed subcateid belongs to a deleted row, while tapping a row outside edit mode opens
 * MovieActivity with that row's videos.
 */
package com.bridador.cn.bridador.a.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.ui.dialog.BottomDialog;
import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.DBManager;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.a.view.ShadowViewCard;
import com.bridador.cn.bridador.app.utils.CategoryIndexUtils;
import com.bridador.cn.bridador.app.utils.GlideImageUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.garsavik.download.DownloadEntity;
import lib.json.core.JsonUtils;
import app.util.DeviceUtil;
import app.base.lib.common.util.image.RoundedCornersTransformation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadWatchFragment extends BlhAbsFragment {


    private EasyRecyclerView recyclerView;
    private DownloadAdapter adapter;
    /**
     * Rows shown by the adapter, one per subcateid, built by addDownloadedItem; the indices in
     * checkedPos point into this list.
     */
    private List<CategoryBean.ResultBean> results = new ArrayList<>();
    /**
     * Raw entities read from the database in loadDownloads; deleteSelected scans them again to
     * find which records to delete.
     */
    private List<DownloadEntity> downloadBeans = new ArrayList<>();
    /**
     * Positions in results of the checked rows, so the count of checked rows is checkedPos.size().
     */
    private List<Integer> checkedPos = new ArrayList<>();

    /**
     * While true, rows show their check icon and a tap toggles selection instead of opening
     * playback; rows read this flag each time they are bound.
     */
    private boolean editMode = false;

    private LinearLayout allLayout;
    private ImageView allImage;
    private TextView deleteButton;
    private ShadowViewCard bottomBar;
    /**
     * True when every row is checked; refreshSelectionState recomputes it after each change, so a
     * tap on the select-all area flips the current state.
     */
    private boolean isAll = false;
    /**
     * Created on the first delete request and reused for later ones.
     */
    private BottomDialog deleteDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.easyrecyclerview_layout;
    }

    @Override
    protected void initListeners() {

        bottomBar = rootView.findViewById(R.id.bottom_bar);
        allLayout = rootView.findViewById(R.id.all);
        allImage = rootView.findViewById(R.id.all_image);
        deleteButton = rootView.findViewById(R.id.delete);

        recyclerView = rootView.findViewById(R.id.easyrecyclerview);
        recyclerView.setBackgroundColor(Color.WHITE);
        adapter = new DownloadWatchFragment.DownloadAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapterWithProgress(adapter);

        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rows there is nothing to toggle, and isAll stays as it is.
                if(results == null || results.size() == 0) return ;
                isAll = !isAll;
                if(isAll){
                    selectAll();
                }else{
                    unselectAll();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm();
            }
        });
        // Runs last because loadDownloads does nothing until the adapter has been created above.
        loadDownloads();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFragmentHidden() {
        // Re-applies the current edit mode so the bar, padding and row icons match the flag when
        // the fragment is hidden.
        if(editMode){
            setEditMode(editMode);
        }
    }

    public void setEditMode(boolean editMode) {
        // The flag is stored before the view check, so rows bound later still read it even if the
        // views are not yet found; notifyDataSetChanged rebinds rows so their check icons appear
        // or hide.
        this.editMode = editMode;
        if(bottomBar == null) return;
        bottomBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if(this.editMode){
            // A bottom padding of 12 + 44 dp, converted to pixels, leaves room at the end of the
            // list while the bar is visible.
            recyclerView.setPadding(0,0,0, DeviceUtil.dpToPx(getActivity(),12+44));
        }else{
            recyclerView.setPadding(0,0,0,0);
        }
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新选择状态
     */
    private void refreshSelectionState(){
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Compares counts only: with 3 rows and positions 0, 1 and 2 checked, isAll becomes true
        // and the icon shows selected; with no rows and none checked it is also true.
        if(checkedPos.size() == results.size()){
            isAll = true;
            allImage.setImageResource(R.mipmap.ic_sex_seleted);
        }else{
            isAll = false;
            allImage.setImageResource(R.mipmap.ic_sex_normal);
        }
    }

    private void selectAll(){
        // Cleared first so a position that is already checked is not added twice, which would
        // upset the count comparison in refreshSelectionState.
        checkedPos.clear();
        for (int i = 0; i < results.size(); i++) {
            results.get(i).setCheckStatus(1);
            checkedPos.add(i);
        }
        refreshSelectionState();
    }

    private void unselectAll(){
        checkedPos.clear();
        for (int i = 0; i < results.size(); i++) {
            results.get(i).setCheckStatus(0);
        }
        refreshSelectionState();
    }

    private void setItemCheckStatus(int position,int status){
        // A negative position is ignored, so no row or checkedPos entry changes.
        if(position < 0) return ;
        results.get(position).setCheckStatus(status);
        if(status == 0){
            // Integer.valueOf makes remove drop the value position rather than the element at that
            // index; with checkedPos [4, 1], unchecking row 1 leaves [4].
            checkedPos.remove(Integer.valueOf(position));
        }else if(status == 1){
            checkedPos.add(position);
        }
        refreshSelectionState();
    }

    private void showDeleteConfirm(){
        // Nothing checked means nothing to delete, so no dialog is shown.
        if(checkedPos.size() == 0) return ;
        if(deleteDialog == null){
            deleteDialog = new BottomDialog(getActivity(), getActivity().getString(R.string.delete_confirm), getActivity().getString(R.string.sure),
                    getActivity().getString(R.string.cancel), new BottomDialog.OnChoiceListener() {
                @Override
                public void onTopClick(View view) {
                    // Only the top button, labelled with the sure string, deletes; the bottom
                    // button's handler does nothing.
                    deleteSelected();
                }
                @Override
                public void onBottomClick(View view) {

                }
            });
        }
        deleteDialog.show();
    }

    private void deleteSelected(){
        // Collects the checked beans and their subcateids, removes the rows from the adapter and
        // results, then deletes the matching database records.
        List<CategoryBean.ResultBean> removeBeans = new ArrayList<>();
        List<Integer> removeSubId = new ArrayList<>();
        // checkedPos holds indices into results, so results must stay unchanged inside this loop;
        // the rows are removed after it.
        for (int i = 0; i < checkedPos.size(); i++) {
            removeBeans.add(results.get(checkedPos.get(i)));
            removeSubId.add(results.get(checkedPos.get(i)).getSubcateid());
            if(adapter != null){
                adapter.remove(results.get(checkedPos.get(i)));
            }
        }
        // Cleared because its indices would point at the wrong rows once results shrinks.
        checkedPos.clear();
        results.removeAll(removeBeans);
        downloadBeans.removeAll(removeSubId);
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // A row stands for a whole subcateid group, so every entity of that group is deleted: a
        // row merged from two downloads with subcateid 5 removes both records.
        for (int i = 0; i < downloadBeans.size(); i++) {
            DownloadEntity entity = downloadBeans.get(i);
            CategoryBean.ResultBean resultBean = JsonUtils.fromJson(entity.getModelJson(),CategoryBean.ResultBean.class);
            // Entries whose JSON gives no bean had no row, so none of them was picked.
            if(resultBean != null && removeSubId.contains(resultBean.getSubcateid())){
                DBManager.getInstance(getActivity()).removeDownloadEntity(entity);
            }
        }
    }

    /**
     * 按子分类合并下载的视频
     */
    private void addDownloadedItem(CategoryBean.ResultBean bean){
        // The first bean of a subcateid becomes the row, and each later one only raises the count
        // and appends its download bean; entities with subcateids 5, 5 and 7 give two rows, 5 with
        // count 2 and two videos, and 7 with count 1.
        for (int i = 0; i < results.size(); i++) {
            CategoryBean.ResultBean tmp = results.get(i);
            if(bean.getSubcateid() == tmp.getSubcateid()){
                int downloadcount = tmp.getDownloadCount() + 1;
                results.get(i).setDownloadCount(downloadcount);
                results.get(i).getItems().add(bean.getDownloadBean());
                return;
            }
        }
        // A new row gets a fresh ArrayList holding this bean's video, which replaces any items
        // parsed from JSON; that list is what the row click passes as Serializable.
        bean.setDownloadCount(1);
        List<VideoBean> videoBeans = new ArrayList<VideoBean>();
        videoBeans.add(bean.getDownloadBean());
        bean.setItems(videoBeans);
        results.add(bean);
    }


    void loadDownloads(){
        // Does nothing until initListeners has created the adapter.
        if(adapter == null) return ;
        downloadBeans.clear();
        results.clear();
        // The list is replaced by the database result, so the clear above only empties the
        // previous list object.
        downloadBeans = DBManager.getInstance(getActivity()).getDownloadByCategory("new_watch");
        for (int i = 0; i < downloadBeans.size(); i++) {
            DownloadEntity entity = downloadBeans.get(i);
            CategoryBean.ResultBean resultBean = JsonUtils.fromJson(entity.getModelJson(),CategoryBean.ResultBean.class);
            // Entities whose JSON does not parse, or that carry no download bean, get no row.
            if(resultBean == null || resultBean.getDownloadBean() == null) continue;
            addDownloadedItem(resultBean);
        }
        // The adapter is emptied and refilled with the grouped rows so it shows only the fresh
        // data.
        adapter.clear();
        adapter.addAll(results);
    }

    class DownloadAdapter extends RecyclerArrayAdapter<CategoryBean.ResultBean> {

        public DownloadAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(parent, R.layout.record_item_layout);
        }

        class ItemViewHolder extends BaseViewHolder<CategoryBean.ResultBean> {
            ImageView coverImage;
            ImageView statusIcon;
            TextView titleTv;
            TextView infoTv;
            ImageView sizeIv;
            View line;

            public ItemViewHolder(ViewGroup parent, int res) {
                super(parent, res);

                coverImage = itemView.findViewById(R.id.item_image);
                statusIcon = itemView.findViewById(R.id.item_status);
                titleTv = itemView.findViewById(R.id.title);
                infoTv = itemView.findViewById(R.id.info);
                sizeIv = itemView.findViewById(R.id.size);
                line = itemView.findViewById(R.id.line);
            }

            @Override
            public void setData(final CategoryBean.ResultBean bean) {

                try {
                    // Cover corner radius of 8 dp in pixels; the cover is center-cropped and then
                    // rounded.
                    int radius = DeviceUtil.dpToPx(getActivity(), 8);
                    GlideImageUtils.loadImage(getActivity(), coverImage, bean.getBannercover(), new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(radius)));

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // In edit mode a tap flips status 0 to 1 or 1 to 0 and updates the
                            // icon at once; any other status is passed on unchanged, so checkedPos
                            // is not touched.
                            if (editMode) {
                                int itemCheckStatus = bean.getCheckStatus();
                                if (itemCheckStatus == 0) {
                                    statusIcon.setImageResource(R.mipmap.ic_sex_seleted);
                                    itemCheckStatus = 1;
                                } else if (itemCheckStatus == 1) {
                                    statusIcon.setImageResource(R.mipmap.ic_sex_normal);
                                    itemCheckStatus = 0;
                                }
                                // setItemCheckStatus records the position, then refreshes all rows
                                // and the select-all icon.
                                setItemCheckStatus(getDataPosition(), itemCheckStatus);
                                return;
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("slotid", "s1");
                            bundle.putString("actiontype", "play");
                            bundle.putString("contenttype", "video");
                            bundle.putString("pageid", "xzgl");
                            // The tap is reported as a content_click event before the player
                            // opens.
                            trackEventWithBundle("content_click", bundle);

                            Bundle data = new Bundle();
                            data.putInt("movie_key_index", CategoryIndexUtils.getIndex(bean.getSubcateid()) - 1);
                            data.putSerializable("movie_key_data", (Serializable) bean.getItems());
                            data.putBoolean("movie_key_is_song", false);
                            data.putBoolean("isRecord", false);
                            data.putBoolean("noAddList", true);
                            data.putBoolean("isDownload", true);
                            // vid comes from the row's own download bean, which is the first
                            // download merged into this subcateid.
                            data.putInt("vid", results.get(getDataPosition()).getDownloadBean().getVid());
                            data.putInt("memberFree", results.get(getDataPosition()).getMemberFree());
                            data.putInt("movie_key_subcate_id", results.get(getDataPosition()).getSubcateid());
                            openActivityWithBundle(data, MovieActivity.class);
                        }
                    });

                    titleTv.setText(bean.getSubcatename());
                    sizeIv.setVisibility(View.GONE);

                    // Shows how many downloads were merged into this row, between two string
                    // resources.
                    infoTv.setText(getActivity().getString(R.string.common) + bean.getDownloadCount() + getActivity().getString(R.string.an_video));

                    // Status 0 shows the normal icon and 1 the selected one; any other value
                    // leaves the icon as it was.
                    int itemCheckStatus = bean.getCheckStatus();
                    switch (itemCheckStatus) {
                        case 0:
                            statusIcon.setImageResource(R.mipmap.ic_sex_normal);
                            break;
                        case 1:
                            statusIcon.setImageResource(R.mipmap.ic_sex_seleted);
                            break;
                        default:
                            break;
                    }

                    statusIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);

                    int position = getDataPosition();
                    //设置最后一条数据要隐藏间隔线条
                    if (position == results.size() - 1) {
                        // INVISIBLE, unlike GONE, keeps the line's space in the layout.
                        line.setVisibility(View.INVISIBLE);
                    } else {
                        line.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                }
            }
        }
    }

}

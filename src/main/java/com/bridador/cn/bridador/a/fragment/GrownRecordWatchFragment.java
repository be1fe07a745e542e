/*
 * Shows stored watch records as a one-column list or a two-column grid and lets the user select
 * and delete them. loadRecords reads type 0 video records into videoList, stands them for one row
 * whose subcateid is -1, and appends the type 2 category records; these rows fill categorys, which
 * feeds the adapter. Checkbox changes from the adapter go through setCheckedChild, which keeps
 * checkedArray of positions in categorys in step with each row's check status, and syncView
 * refreshes the select-all icon. The delete button asks for confirmation in a bottom dialog, then
 * deleteChecked drops the rows and their stored records, while setEditMode shows the bottom bar
 * and checkbox mode.
 */
package com.bridador.cn.bridador.a.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.ui.dialog.BottomDialog;
import com.bridador.cn.bridador.a.adapter.GrownRecordWatchAdapter;
import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.a.view.ShadowViewCard;
import com.bridador.cn.bridador.app.utils.GridSpaceItemDecoration;
import com.bridador.cn.bridador.app.utils.PlayRecordUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.garsavik.record.RecordUtils;
import app.util.DeviceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 成长记录看过Fragment
 */

public class GrownRecordWatchFragment extends BlhAbsFragment {
    private GrownRecordWatchAdapter adapter;

    /**
     * Rows shown by the adapter; position 0 is the songs row with subcateid -1 only when video
     * records exist.
     */
    private List<CategoryBean.ResultBean> categorys = new ArrayList<>();
    /**
     * Individual video records behind the songs row, passed whole to MovieActivity on click.
     */
    private List<VideoBean> videoList = new ArrayList<>();
    /**
     * Positions in categorys that are checked; kept in step with each row's check status.
     */
    private List<Integer> checkedArray = new ArrayList<>();
    // 编辑模式
    private boolean isEditVideo = false;
    private boolean allCheck = false;


    private LinearLayout allLayout;
    private ImageView allImageView;
    private TextView delView;
    private EasyRecyclerView recyclerView;
    private ShadowViewCard bottomBar;
    /**
     * Page id for click tracking; replaced by the argument whenever arguments exist, so a missing
     * key gives null rather than this value.
     */
    private String tjName = "syjl";

    private BottomDialog mBottomDialog;

    private boolean isMine = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pad_grown_record;
    }

    @Override
    protected void onFragmentHidden() {
        // Passes the current flag back to setEditMode, reapplying the bar, padding and adapter
        // state while editing.
        if (isEditVideo) {
            setEditMode(isEditVideo);
        }
    }

    @Override
    protected void readArguments() {
        if (getArguments() != null) {
            tjName = getArguments().getString("tjName");
            isMine = getArguments().getBoolean("isMine");
        }
    }

    /**
     * 取消选择
     */
    private void unselectAllVideo() {
        // Clears both the index list and every row's status, so the two stay consistent.
        checkedArray.clear();
        for (int i = 0; i < categorys.size(); i++) {
            categorys.get(i).setCheckStatus(0);
        }
        syncView();
    }

    /**
     * 删除所有选中的记录
     */
    private void deleteChecked() {
        // Rows are collected by index before any removal, because removing from categorys first
        // would shift the stored positions.
        List<CategoryBean.ResultBean> videos = new ArrayList<>();
        for (int i = 0; i < checkedArray.size(); i++) {
            videos.add(categorys.get(checkedArray.get(i)));
            if (adapter != null) {
                adapter.remove(categorys.get(checkedArray.get(i)));
            }
        }
        checkedArray.clear();
        categorys.removeAll(videos);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        for (int i = 0; i < videos.size(); i++) {
            // Deleting the songs row deletes every type 0 record by vid, not only one; other rows
            // delete their type 2 record by subcateid.
            if (videos.get(i).getSubcateid() == -1) {
                for (int j = 0; j < videoList.size(); j++) {
                    PlayRecordUtils.deleteRecord(0, "" + videoList.get(j).getVid());
                }
            } else {
                PlayRecordUtils.deleteRecord(2, "" + videos.get(i).getSubcateid());
            }


        }
    }

    /**
     * 同步视图
     */
    private void syncView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // When both lists are empty the counts match too, so the icon shows as selected.
        if (checkedArray.size() == categorys.size()) {
            allCheck = true;
            allImageView.setImageResource(R.mipmap.ic_sex_seleted);
        } else {
            allCheck = false;
            allImageView.setImageResource(R.mipmap.ic_sex_normal);
        }
    }

    /**
     * 设置选择
     */
    private void setCheckedChild(int index, int which) {
        categorys.get(index).setCheckStatus(which);
        if (which == 0) {// 取消选择
            // The Integer cast makes this remove by value; an int argument would remove by
            // position instead.
            checkedArray.remove((Integer) index);
        } else if (which == 1) { // 选择
            checkedArray.add(index);
        }
        syncView();
    }


    private void prepareDeleteItem() {
        // Nothing checked means no dialog is shown.
        if (checkedArray.size() == 0) {
            return;
        }

        // The dialog is built once and reused on later delete clicks.
        if (mBottomDialog == null) {
            mBottomDialog = new BottomDialog(getActivity(), getActivity().getResources().getString(R.string.delete_confirm),
                    getActivity().getResources().getString(R.string.sure),
                    getActivity().getResources().getString(R.string.cancel), new BottomDialog.OnChoiceListener() {
                @Override
                public void onTopClick(View v) {
                    // Deletion only happens from the top button; the bottom button's handler is
                    // empty.
                    deleteChecked();

                }

                @Override
                public void onBottomClick(View v) {

                }
            });
        }

        mBottomDialog.show();
    }

    public static GrownRecordWatchFragment newInstance(String tjName, boolean isMine) {
        GrownRecordWatchFragment recordWatchFragment = new GrownRecordWatchFragment();
        Bundle bundle = new Bundle();
        // These keys match the ones read in readArguments.
        bundle.putString("tjName", tjName);
        bundle.putBoolean("isMine", isMine);
        recordWatchFragment.setArguments(bundle);
        return recordWatchFragment;
    }

    /**
     * 全选
     */
    private void selectAllVideo() {
        // Rebuilds the index list from scratch so repeated select-all calls add no duplicate
        // positions.
        checkedArray.clear();
        for (int i = 0; i < categorys.size(); i++) {
            categorys.get(i).setCheckStatus(1);
            checkedArray.add(i);
        }
        syncView();

    }

    @Override
    protected void initListeners() {
        bottomBar = rootView.findViewById(R.id.bottom_bar);
        allLayout = rootView.findViewById(R.id.all);
        allImageView = rootView.findViewById(R.id.all_image);
        delView = rootView.findViewById(R.id.delete);
        recyclerView = rootView.findViewById(R.id.easyrecyclerview);
        // Mine pages use a single-column list; otherwise a two-column grid with 20dp spacing both
        // ways.
        if (isMine) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, DeviceUtil.dpToPx(getActivity(), 20.0F), DeviceUtil.dpToPx(getActivity(), 20.0F)));
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling is ignored with no rows, so allCheck does not flip on an empty list.
                if (categorys == null || categorys.size() == 0) {
                    return;
                }
                allCheck = !allCheck;
                if (allCheck) {
                    selectAllVideo();
                } else {
                    unselectAllVideo();
                }
            }
        });

        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareDeleteItem();
            }
        });

        // Records load after the views are bound, since loadRecords sets the adapter on
        // recyclerView.
        loadRecords();
    }

    public void loadRecords() {
        try {
            videoList.clear();
            categorys.clear();
            // Type 0 records are single videos; type 2 records, read below, are categories.
            List<VideoBean> videoBeanList = RecordUtils.getAllRecord(0, VideoBean.class);
            // The adapter keeps videoList, which is filled after setAdapter. The adapter passes
            // the row's subcateid: -1 (the songs row) indexes videoList; any other indexes categorys.
            adapter = new GrownRecordWatchAdapter(getActivity(), videoList, new GrownRecordWatchAdapter.OnItemActionListener() {
                @Override
                public void onItemClick(int subcateId, int index) {
                    if (subcateId == -1) {
                        Bundle clickBundle = new Bundle();
                        clickBundle.putString("slotid", "s1");
                        clickBundle.putString("actiontype", "play");
                        clickBundle.putString("contenttype", "video");
                        clickBundle.putString("pageid", tjName);
                        // The songs row click is tracked with the page id before opening the
                        // player.
                        trackEventWithBundle("content_click", clickBundle);
                        Bundle commonBundle = new Bundle();
                        // Example: index 3 opens MovieActivity on videoList.get(3), with the whole
                        // list passed for playback order.
                        commonBundle.putInt("movie_key_index", index);
                        commonBundle.putSerializable("movie_key_data", (Serializable) videoList);
                        commonBundle.putBoolean("movie_key_is_song", true);
                        commonBundle.putBoolean("isRecord", true);
                        commonBundle.putBoolean("noAddList", true);
                        commonBundle.putInt("movie_key_subcate_id", videoList.get(index).getSubcateid());
                        openActivityWithBundle(commonBundle, MovieActivity.class);
                    } else {
                        // Other rows hand their category and its count to loadMovies.
                        loadMovies(categorys.get(index), categorys.get(index).getCount());
                    }
                }

                @Override
                public void onCheckChanged(int index, int status) {
                    setCheckedChild(index, status);
                }

            }, isMine);
            // Carries an edit mode set before the views existed into the new adapter.
            adapter.setEditMode(isEditVideo);
            recyclerView.setAdapter(adapter);
            if (videoBeanList != null && videoBeanList.size() > 0) {
                videoList.addAll(videoBeanList);
                CategoryBean.ResultBean resultBean = new CategoryBean.ResultBean();
                // One placeholder row stands for all video records; deleteChecked relies on this
                // -1 marker.
                resultBean.setSubcateid(-1);
                categorys.add(resultBean);
            }
            List<CategoryBean.ResultBean> categoryBeans = RecordUtils.getAllRecord(2, CategoryBean.ResultBean.class);

            if (categoryBeans != null && categoryBeans.size() > 0) {
                categorys.addAll(categoryBeans);
            }
            // The adapter is cleared and refilled from categorys so its rows and indices match the
            // fragment's list.
            adapter.clear();
            adapter.addAll(categorys);
            if (categorys.size() == 0) {
                // With neither record type present the empty view is shown.
                recyclerView.showEmpty();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean isInEditVideoMode) {
        // The flag is stored before the null check, so a call before the views exist still takes
        // effect when loadRecords builds the adapter.
        this.isEditVideo = isInEditVideoMode;
        if (bottomBar == null) {
            return;
        }
        bottomBar.setVisibility(isInEditVideoMode ? View.VISIBLE : View.GONE);
        if (isEditVideo) {
            // 56dp bottom padding keeps the last rows reachable above the visible bottom bar.
            recyclerView.setPadding(0, 0, 0, DeviceUtil.dpToPx(getActivity(), 56.0F));
        } else {
            recyclerView.setPadding(0, 0, 0, 0);
        }
        if (adapter != null) {
            adapter.setEditMode(isEditVideo);
            adapter.notifyDataSetChanged();

        }
    }
}

/*
 * Builds three display lists from a WatchFragmentDataBean by wrapping each item in an AdMergeBean:
 * top items go to foucsData, icon items to quickData and more items to itemData. Button items and
 * viewConfig are not copied. Success is judged only from the error code copied at construction.
 */
package com.bridador.cn.bridador.a.data;

import java.util.ArrayList;
import java.util.List;

public class WatchHomeBean {

    private int result;

    public List<AdMergeBean<MemberHomeBean.VipItemsBean>> getFoucsData() {
        // Returns the internal list itself, so any changes the caller makes also show up here.
        return foucsData;
    }

    public List<AdMergeBean<MemberHomeBean.VipItemsBean>> getItemData() {
        return itemData;
    }

    public List<AdMergeBean<MemberHomeBean.VipItemsBean>> getQuickData() {
        return quickData;
    }

    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> foucsData;
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> itemData;
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> quickData;
    public WatchHomeBean(WatchFragmentDataBean data) {
        if(data == null) return;
        assemblyData(data);
    }

    private void assemblyData(WatchFragmentDataBean data) {
        if(data == null) return;
        result = data.getErrorCode();
        // getResult() is dereferenced with no null check, so a source whose result is null throws
        // here.
        assemblyFoucs(data.getResult().getTop_items());
        assemblyQuick(data.getResult().getIcon_items());
        assemblyItem(data.getResult().getMore_items());
    }

    private void assemblyFoucs(List<MemberHomeBean.VipItemsBean> foucs) {
        // Created before the empty check, so a missing or empty input leaves an empty list here
        // rather than null.
        foucsData = new ArrayList<>();
        if(foucs == null || foucs.isEmpty()) return;
        for(MemberHomeBean.VipItemsBean item : foucs) {
            foucsData.add(new AdMergeBean<>(item));
        }
    }

    private void assemblyItem(List<MemberHomeBean.VipItemsBean> items) {
        itemData = new ArrayList<>();
        if(items == null || items.isEmpty()) return;
        for(MemberHomeBean.VipItemsBean item : items) {
            itemData.add(new AdMergeBean<>(item));
        }
    }

    private void assemblyQuick(List<MemberHomeBean.VipItemsBean> quick) {
        quickData = new ArrayList<>();
        if(quick == null || quick.isEmpty()) {
            return;
        }
        for(MemberHomeBean.VipItemsBean item : quick) {
            quickData.add(new AdMergeBean<>(item));
        }
    }


    public boolean isSuccess() {
        // True only when the copied error code is 0; the item lists are not checked again.
        return result == 0;
    }
}

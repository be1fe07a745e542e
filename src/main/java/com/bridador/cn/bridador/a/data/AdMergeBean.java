/*
 * Wraps one item of any type together with a flag telling whether it is an ad; the flag starts
 * false and changes only through setAd.
 */
package com.bridador.cn.bridador.a.data;

public class AdMergeBean<T> {
    private T uiData;

    private boolean isAd;

    public AdMergeBean(T uiData){
        this.uiData = uiData;
        isAd = false;
    }

    public T getUiData() {
        return uiData;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public void setUiData(T uiData) {
        this.uiData = uiData;
    }
}

/*
 * Holds a response made of an error code, a message and a result with four lists of
 * MemberHomeBean.VipItemsBean plus a viewConfig string. isSuccess decides whether the response can
 * be used, and WatchHomeBean takes the error code and three of the lists from it.
 */
package com.bridador.cn.bridador.a.data;

import java.util.List;

public class WatchFragmentDataBean {

    private int errorCode;
    private String errorMessage;
    private ResultBean result;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * True only when errorCode is 0, result is non-null and both top_items and more_items are
     * non-null; icon_items and button_items are not checked, and empty lists still pass. Example:
     * errorCode 0, an empty top_items and a null more_items give false.
     */
    public boolean isSuccess() {
        if (errorCode != 0 || result == null ||
                result.top_items == null || result.more_items == null) {
            return false;
        }
        return true;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Groups the item lists by where they are placed; only top_items and more_items take part in
     * the success check.
     */
    public static class ResultBean {
        private List<MemberHomeBean.VipItemsBean> button_items;
        private List<MemberHomeBean.VipItemsBean> icon_items;
        private List<MemberHomeBean.VipItemsBean> more_items;
        private List<MemberHomeBean.VipItemsBean> top_items;
        /**
         * Stored and returned as a plain string; no code in this class reads or parses it.
         */
        private String viewConfig;

        public List<MemberHomeBean.VipItemsBean> getButton_items() {
            return button_items;
        }

        public List<MemberHomeBean.VipItemsBean> getIcon_items() {
            return icon_items;
        }

        public List<MemberHomeBean.VipItemsBean> getMore_items() {
            return more_items;
        }

        public List<MemberHomeBean.VipItemsBean> getTop_items() {
            return top_items;
        }

        public String getViewConfig() {
            return viewConfig;
        }

        public void setButton_items(List<MemberHomeBean.VipItemsBean> button_items) {
            this.button_items = button_items;
        }

        public void setIcon_items(List<MemberHomeBean.VipItemsBean> icon_items) {
            this.icon_items = icon_items;
        }

        public void setMore_items(List<MemberHomeBean.VipItemsBean> more_items) {
            this.more_items = more_items;
        }

        public void setTop_items(List<MemberHomeBean.VipItemsBean> top_items) {
            this.top_items = top_items;
        }

        public void setViewConfig(String viewConfig) {
            this.viewConfig = viewConfig;
        }
    }
}

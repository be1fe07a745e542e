/*
 * Wraps a response in the same envelope shape as MemberHomeBean, with an error code, an error
 * message and a ResultBean. Its result holds a single list of MemberHomeBean.VipItemsBean, which
 * is reused rather than redefined.
 */
package com.bridador.cn.bridador.a.data;

import java.util.List;

public class NormalFeatureBean {

    private ResultBean result;
    private int errorCode;
    private String errorMessage;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public static class ResultBean {
        private List<MemberHomeBean.VipItemsBean> more_items;

        /**
         * Alias of getMore_items that returns the same list. It has no matching setter, so the
         * list is always set through setMore_items.
         */
        public List<MemberHomeBean.VipItemsBean> getVip_items() {
            return more_items;
        }

        public List<MemberHomeBean.VipItemsBean> getMore_items() {
            return more_items;
        }

        public void setMore_items(List<MemberHomeBean.VipItemsBean> more_items) {
            this.more_items = more_items;
        }
    }
}

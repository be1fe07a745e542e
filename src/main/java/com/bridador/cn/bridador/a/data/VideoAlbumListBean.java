/*
 * Holds a response of an int error code, a string error message and one ResultBean. That
 * ResultBean pairs two int values, p and ps, with a list of CategoryBean.ResultBean items, and the
 * class only stores and returns them.
 */
package com.bridador.cn.bridador.a.data;

import java.util.List;

public class VideoAlbumListBean {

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

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private int p;
        private int ps;
        /**
         * Stays null until set, and its elements are of the CategoryBean.ResultBean type.
         */
        private List<CategoryBean.ResultBean> items;

        public int getP() {
            return p;
        }

        public int getPs() {
            return ps;
        }

        public List<CategoryBean.ResultBean> getItems() {
            return items;
        }

        public void setP(int p) {
            this.p = p;
        }

        public void setPs(int ps) {
            this.ps = ps;
        }

        public void setItems(List<CategoryBean.ResultBean> items) {
            this.items = items;
        }
    }
}

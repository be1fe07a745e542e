/*
 * Holds a response made of an int error code, an error message typed as Object and a list of
 * ResultBean entries. Each entry groups string fields for a tab's page type, title, web page URL,
 * icon, back colour, slot, banner type and name, plus one int id. The class only stores and
 * returns these values, with no checks or conversions.
 */
package com.bridador.cn.bridador.a.data;

import java.util.List;

public class TabsBean {

    private int errorCode;
    /**
     * Typed Object, so a value of any type can be stored here, and callers must check its type
     * before using it.
     */
    private Object errorMessage;
    /**
     * Stays null until set, so callers reading getResult must handle null as well as an empty
     * list.
     */
    private List<ResultBean> result;

    public int getErrorCode() {
        return errorCode;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String pageType;
        private String tabTitle;
        private String webPageUrl;
        private String icon;
        /**
         * Kept as a plain string; nothing here parses or checks it as a colour.
         */
        private String backColor;
        private String tabSlot;
        private String bannerType;
        /**
         * The only int field in an entry, it reads as 0 when never set, while the string fields
         * read as null.
         */
        private int aicPageZhuanlanId;
        private String tabName;

        public String getPageType() {
            return pageType;
        }

        public String getTabTitle() {
            return tabTitle;
        }

        public String getWebPageUrl() {
            return webPageUrl;
        }

        public String getIcon() {
            return icon;
        }

        public String getBackColor() {
            return backColor;
        }

        public String getTabSlot() {
            return tabSlot;
        }

        public String getBannerType() {
            return bannerType;
        }

        public int getAicPageZhuanlanId() {
            return aicPageZhuanlanId;
        }

        public String getTabName() {
            return tabName;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public void setTabTitle(String tabTitle) {
            this.tabTitle = tabTitle;
        }

        public void setWebPageUrl(String webPageUrl) {
            this.webPageUrl = webPageUrl;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setBackColor(String backColor) {
            this.backColor = backColor;
        }

        public void setTabSlot(String tabSlot) {
            this.tabSlot = tabSlot;
        }

        public void setBannerType(String bannerType) {
            this.bannerType = bannerType;
        }

        public void setAicPageZhuanlanId(int aicPageZhuanlanId) {
            this.aicPageZhuanlanId = aicPageZhuanlanId;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }
    }
}

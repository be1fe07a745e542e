/*
 * Holds an error code, an error message and one ResultBean that carries a category's fields
 * together with its list of VideoBean items. Both classes are Serializable, so any non-null value
 * stored in their fields must itself be serializable for the object to be written out, for example
 * into a Bundle or Intent. ResultBean identifies itself by subcateid alone through equals and
 * hashCode, so two results with the same subcateid count as the same entry in sets, map keys or
 * list lookups even when every other field differs. Apart from those two methods, all members are
 * plain getters and setters with no checks.
 */
package com.bridador.cn.bridador.a.data;

import java.io.Serializable;
import java.util.List;

public class CategoryBean implements Serializable {

    private int errorCode;
    private String errorMessage;
    /**
     * Null until setResult is called; nothing here creates a ResultBean by default, so callers
     * must check it before use.
     */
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

    /**
     * Static nested class, so instances exist and serialize without any outer CategoryBean.
     */
    public static class ResultBean implements Serializable {

        private String icon;
        private int count;
        private long updateTime;
        private int totalCount;
        /**
         * Null until set; the class never creates an empty list, so code that iterates it must
         * check first.
         */
        private List<VideoBean> items;

        private int checkStatus;

        @Override
        public boolean equals(Object o) {
            // A null or a non-ResultBean falls through to Object.equals, which compares identity
            // and therefore returns false for both.
            if (o == null || !(o instanceof ResultBean)) {
                return super.equals(o);
            } else {
                // Only subcateid is compared: two results with subcateid 12 are equal even if
                // their names, items and covers differ. Because subcateid has a setter, changing
                // it on an object already held in a HashSet or HashMap leaves that object under
                // the wrong hash.
                return this.getSubcateid()==((ResultBean) o).getSubcateid();
            }
        }

        /** Follows equals, so results with the same subcateid share a hash. */
        @Override
        public int hashCode() {
            return getSubcateid();
        }

        private int memberFree;
        private String pid;
        private String progressNs;

        public String getProgressNs() {
            return progressNs;
        }

        public void setProgressNs(String progressNs) {
            this.progressNs = progressNs;
        }
        /**
         * Reads downloadCount, whose field is declared further down; Java lets a method use a
         * field declared anywhere in the class.
         */
        public int getDownloadCount() {

            return downloadCount;
        }
        /**
         * A single VideoBean kept apart from items; nothing in this class ties it to any entry of
         * that list.
         */
        private VideoBean downloadBean;

        public VideoBean getDownloadBean() {
            return downloadBean;
        }

        public void setDownloadBean(VideoBean downloadBean) {
            this.downloadBean = downloadBean;
        }

        public void setDownloadCount(int downloadCount) {
            this.downloadCount = downloadCount;
        }

        /**
         * Set only through setDownloadCount; no method here derives it from items or downloadBean.
         */
        private int downloadCount;
        /**
         * The only field that equals and hashCode use, so it decides identity in collections.
         */
        private int subcateid;
        private String image21;
        private int cacheexpire;
        /**
         * Exposed as getSubcatename and setSubcatename, so a mapper that works through accessor
         * names sees subcatename, while one that reads fields directly sees subcatename2.
         */
        private String subcatename2;
        private String desc;
        private int channelid;
        private String tags2;
        private String lastpdate;
        private int catetype;
        private int publish;
        private String countrycode;
        private String bannercover;
        private String brandcover;
        private String largecover;
        private int game;
        private int hot;

        public int getGame() {
            return game;
        }

        public void setGame(int game) {
            this.game = game;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public int getMemberFree() {
            return memberFree;
        }

        public void setMemberFree(int memberFree) {
            this.memberFree = memberFree;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<VideoBean> getItems() {
            return items;
        }

        public void setItems(List<VideoBean> items) {
            this.items = items;
        }

        public int getSubcateid() {
            return subcateid;
        }

        public void setSubcateid(int subcateid) {
            this.subcateid = subcateid;
        }

        public String getSubcatename() {
            return subcatename2;
        }

        public void setSubcatename(String subcatename2) {
            this.subcatename2 = subcatename2;
        }

        public String getImage21() {
            return image21;
        }

        public void setImage21(String image21) {
            this.image21 = image21;
        }

        public int getCacheexpire() {
            return cacheexpire;
        }

        public void setCacheexpire(int cacheexpire) {
            this.cacheexpire = cacheexpire;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getChannelid() {
            return channelid;
        }

        public void setChannelid(int channelid) {
            this.channelid = channelid;
        }

        public String getTags2() {
            return tags2;
        }

        public void setTags2(String tags2) {
            this.tags2 = tags2;
        }

        public String getLastpdate() {
            return lastpdate;
        }

        public void setLastpdate(String lastpdate) {
            this.lastpdate = lastpdate;
        }

        public int getCatetype() {
            return catetype;
        }

        public void setCatetype(int catetype) {
            this.catetype = catetype;
        }

        public int getPublish() {
            return publish;
        }

        public void setPublish(int publish) {
            this.publish = publish;
        }

        public String getCountrycode() {
            return countrycode;
        }

        public void setCountrycode(String countrycode) {
            this.countrycode = countrycode;
        }

        public String getBannercover() {
            return bannercover;
        }

        public void setBannercover(String bannercover) {
            this.bannercover = bannercover;
        }

        public String getBrandcover() {
            return brandcover;
        }

        public void setBrandcover(String brandcover) {
            this.brandcover = brandcover;
        }

        public String getLargecover() {
            return largecover;
        }

        public void setLargecover(String largecover) {
            this.largecover = largecover;
        }

    }
}

/*
 * Holds the fields of one channel item, with a nested LatestProgramBeanX describing a single
 * program and a nested ThumbsBeanX holding three thumbnail strings. Every class here is
 * Serializable state with getters and setters and no logic, so any checking of values is left to
 * callers. Underscored field names such as update_time and is_finished keep that spelling in their
 * accessors, which matters to any code that maps fields or accessors by name. Fields are declared
 * in several places in the class, but their order has no effect on behaviour.
 */
package com.bridador.cn.bridador.a.data;

import java.io.Serializable;
import java.util.List;

public class ChannelItemBean implements Serializable {

    /**
     * update_time is a String here but an Object in LatestProgramBeanX, so the two cannot be
     * assigned to each other without conversion.
     */
    private String update_time;
    private int program_count;
    private int star;
    private int src;
    private LatestProgramBeanX latest_program;
    private String title;
    private String description;
    /**
     * Declared as Object, so callers must cast the result of getPurchase_items, and any non-null
     * value must be serializable for the whole item to serialize.
     */
    private Object purchase_items;
    /**
     * id and albumId are longs that default to 0 when never set, so a stored 0 cannot be told
     * apart from a missing value.
     */
    private long id;
    private int popularity;
    private ThumbsBeanX thumbs;
    /**
     * An int rather than a boolean; the class places no limit on which values it holds.
     */
    private int is_finished;
    private long albumId;
    /**
     * A wildcard list: its elements can be read only as Object, and setPodcasters accepts a list
     * of any element type.
     */
    private List<?> podcasters;

    private int totalCount;
    private int count;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private int checkStatus;

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    private int memberFree;
    private String pid;
    private String progressNs;

    public int getUserProgressSum() {
        return userProgressSum;
    }

    public void setUserProgressSum(int userProgressSum) {
        this.userProgressSum = userProgressSum;
    }

    private int userProgressSum;

    public String getProgressNs() {
        return progressNs;
    }

    public void setProgressNs(String progressNs) {
        this.progressNs = progressNs;
    }

    public int getMemberFree() {
        return memberFree;
    }

    public void setMemberFree(int memberFree) {
        this.memberFree = memberFree;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getProgram_count() {
        return program_count;
    }

    public void setProgram_count(int program_count) {
        this.program_count = program_count;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public LatestProgramBeanX getLatest_program() {
        return latest_program;
    }

    public void setLatest_program(LatestProgramBeanX latest_program) {
        this.latest_program = latest_program;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getPurchase_items() {
        return purchase_items;
    }

    public void setPurchase_items(Object purchase_items) {
        this.purchase_items = purchase_items;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public ThumbsBeanX getThumbs() {
        return thumbs;
    }

    public void setThumbs(ThumbsBeanX thumbs) {
        this.thumbs = thumbs;
    }

    public int getIs_finished() {
        return is_finished;
    }

    public void setIs_finished(int is_finished) {
        this.is_finished = is_finished;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public List<?> getPodcasters() {
        return podcasters;
    }

    public void setPodcasters(List<?> podcasters) {
        this.podcasters = podcasters;
    }

    /**
     * Static nested class, so it can be created and serialized without an outer ChannelItemBean.
     */
    public static class LatestProgramBeanX implements Serializable {

        private Object update_time;
        private int duration;
        /**
         * Its getter is named isIs_free because boolean getters take the is prefix in front of the
         * field name.
         */
        private boolean is_free;
        private String playUrl;
        /**
         * An int, unlike the long id of the outer item, so it cannot hold values above
         * 2,147,483,647.
         */
        private int id;
        private String title;

        public Object getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(Object update_time) {
            this.update_time = update_time;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public boolean isIs_free() {
            return is_free;
        }

        public void setIs_free(boolean is_free) {
            this.is_free = is_free;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class ThumbsBeanX implements Serializable {

        /**
         * Three independent strings; none is filled in from another when it is missing.
         */
        private String large_thumb;
        private String medium_thumb;
        private String small_thumb;

        public String getLarge_thumb() {
            return large_thumb;
        }

        public void setLarge_thumb(String large_thumb) {
            this.large_thumb = large_thumb;
        }

        public String getMedium_thumb() {
            return medium_thumb;
        }

        public void setMedium_thumb(String medium_thumb) {
            this.medium_thumb = medium_thumb;
        }

        public String getSmall_thumb() {
            return small_thumb;
        }

        public void setSmall_thumb(String small_thumb) {
            this.small_thumb = small_thumb;
        }
    }

    private String bannercover;

    public String getBannercover() {
        return bannercover;
    }

    public void setBannercover(String bannercover) {
        this.bannercover = bannercover;
    }
}

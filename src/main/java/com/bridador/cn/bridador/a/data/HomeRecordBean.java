/*
 * Serializable data holder for a home-screen record: each field has a plain getter and setter, and
 * no method holds any logic or validation.
 */
package com.bridador.cn.bridador.a.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes it, and copies serialized before that change then fail to deserialize.
 */
public class HomeRecordBean implements Serializable {

    private long id;
    private int type;
    /**
     * Unlike HearHistoryBean, which keeps its update time as a String, this time is held as a
     * long.
     */
    private long updateTime;
    private String title;
    private String detailImages;
    private String image;
    private String bannercover;
    private String pid;
    private int memberFree;
    private int totalCount;
    private int count;
    private int subcateid;
    /**
     * The accessors are named getSubcatename and setSubcatename, but they use this field. Tools
     * that work from accessor names see a property called subcatename, while tools that read
     * fields directly, including Java serialization, see subcatename2.
     */
    private String subcatename2;
    private String image2;
    private String mediaType;

    public String getBannercover() {
        return bannercover;
    }

    public int getCount() {
        return count;
    }

    public String getDetailImages() {
        return detailImages;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImage2() {
        return image2;
    }

    public String getMediaType() {
        return mediaType;
    }

    public int getMemberFree() {
        return memberFree;
    }

    public String getPid() {
        return pid;
    }

    public int getSubcateid() {
        return subcateid;
    }

    public String getSubcatename() {
        return subcatename2;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setBannercover(String bannercover) {
        this.bannercover = bannercover;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDetailImages(String detailImages) {
        this.detailImages = detailImages;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMemberFree(int memberFree) {
        this.memberFree = memberFree;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSubcateid(int subcateid) {
        this.subcateid = subcateid;
    }

    public void setSubcatename(String subcatename) {
        this.subcatename2 = subcatename;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}

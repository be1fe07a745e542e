/*
 * Holds one recorded video behavior as a greenDAO entity: a nullable Long id, a time, a behavior
 * type, a count with its unit, a user id, a video id, a sucateId and a free flag.
 * VideoBehaviorBeanDao builds it with the all-arguments constructor when reading rows and reads it
 * through the getters when writing.
 */
package com.bridador.cn.bridador.a.data;

/**
 * 视频各种行为
 */
public class VideoBehaviorBean {

    /**
     * A null id means the bean has no row key yet; the DAO then leaves the key unbound and writes
     * the generated row id back after insert.
     */
    private Long id;
    private long time;
    private String behaviorType;
    private long count;
    private String unit;
    private long userId;
    private String videoId;
    private String sucateId;
    private boolean isFree;
    /**
     * Argument order matches the column order VideoBehaviorBeanDao reads, from id at offset 0 to
     * isFree at offset 8.
     */
    public VideoBehaviorBean(Long id, long time, String behaviorType,
            long count, String unit, long userId, String videoId,
            String sucateId, boolean isFree) {
        this.id = id;
        this.time = time;
        this.behaviorType = behaviorType;
        this.count = count;
        this.unit = unit;
        this.userId = userId;
        this.videoId = videoId;
        this.sucateId = sucateId;
        this.isFree = isFree;
    }
    /**
     * Leaves id null and every other field at its default.
     */
    public VideoBehaviorBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getTime() {
        return this.time;
    }
    public void setTime(long time) {
        this.time = time;
    }
    public String getBehaviorType() {
        return this.behaviorType;
    }
    public void setBehaviorType(String behaviorType) {
        this.behaviorType = behaviorType;
    }
    public long getCount() {
        return this.count;
    }
    public void setCount(long count) {
        this.count = count;
    }
    public String getUnit() {
        return this.unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    public long getUserId() {
        return this.userId;
    }
    public void setUserId(long userId) {
        this.userId = userId;
    }
    public String getVideoId() {
        return this.videoId;
    }
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
    public String getSucateId() {
        return this.sucateId;
    }
    public void setSucateId(String sucateId) {
        this.sucateId = sucateId;
    }
    public boolean getIsFree() {
        return this.isFree;
    }
    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

}

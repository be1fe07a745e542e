/*
 * Carries one audio behaviour record as a mutable bean whose fields map one-to-one onto the
 * AUDIO_BEHAVIOR_BEAN columns that AudioBehaviorBeanDao reads and writes.
 */
package com.bridador.cn.bridador.a.data;

public class AudioBehaviorBean {
    /**
     * This key is nullable: null marks a record not yet inserted, and the DAO fills it with the
     * new row id after insert.
     */
    private Long id;
    private long time;
    private String behaviorType;
    private long count;
    private String unit;
    private long userId;
    private String audioId;
    private  String sucateId;
    /**
     * The DAO stores this flag as 1 or 0 in a NOT NULL column.
     */
    private boolean isFree;
    /**
     * The argument order matches the column order used by AudioBehaviorBeanDao.readEntity, so
     * reordering these parameters breaks that call.
     */
    public AudioBehaviorBean(Long id, long time, String behaviorType, long count,
            String unit, long userId, String audioId, String sucateId,
            boolean isFree) {
        this.id = id;
        this.time = time;
        this.behaviorType = behaviorType;
        this.count = count;
        this.unit = unit;
        this.userId = userId;
        this.audioId = audioId;
        this.sucateId = sucateId;
        this.isFree = isFree;
    }
    /**
     * Leaves every field at its default with id null, so an instance filled later through setters
     * counts as having no key.
     */
    public AudioBehaviorBean() {
    }
    public String getAudioId() {
        return this.audioId;
    }
    public String getBehaviorType() {
        return this.behaviorType;
    }
    public long getCount() {
        return this.count;
    }
    public Long getId() {
        return this.id;
    }
    public boolean getIsFree() {
        return this.isFree;
    }
    public String getSucateId() {
        return this.sucateId;
    }
    public long getTime() {
        return this.time;
    }
    public String getUnit() {
        return this.unit;
    }
    public long getUserId() {
        return this.userId;
    }
    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }
    public void setBehaviorType(String behaviorType) {
        this.behaviorType = behaviorType;
    }
    public void setCount(long count) {
        this.count = count;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }
    public void setSucateId(String sucateId) {
        this.sucateId = sucateId;
    }
    public void setTime(long time) {
        this.time = time;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    public void setUserId(long userId) {
        this.userId = userId;
    }


}

/*
 * Plain entity for one recorded app behavior: when it happened, its type, a count with a unit, and
 * the user it belongs to; AppRunBehaviorBeanDao maps it to one table row.
 */
package com.bridador.cn.bridador.a.data;

public class AppRunBehaviorBean {
    /**
     * Boxed so null marks a bean not yet inserted; the DAO then lets SQLite assign the key and
     * writes it back here.
     */
    private Long id;
    private long time;//时间戳
    private String behaviorType;//行为类型
    private long count;//数量
    private String unit;//单位
    private long userId;//用户ID
    /**
     * Argument order matches the column order the DAO reads, so the DAO can build a whole entity
     * in one call.
     */
    public AppRunBehaviorBean(Long id, long time, String behaviorType, long count,
            String unit, long userId) {
        this.id = id;
        this.time = time;
        this.behaviorType = behaviorType;
        this.count = count;
        this.unit = unit;
        this.userId = userId;
    }
    /**
     * Leaves id and the text fields null and the numeric fields at zero.
     */
    public AppRunBehaviorBean() {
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
    public long getTime() {
        return this.time;
    }
    public String getUnit() {
        return this.unit;
    }
    public long getUserId() {
        return this.userId;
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

/*
 * Row object for the GAME_BEHAVIOR_BEAN table. GameBehaviorBeanDao fills it through the full
 * constructor or the setters and saves it through the getters. The id is a boxed Long, so a new
 * record can carry null and get its row id from the DAO on insert. The other numeric fields and
 * the flag are primitives, stored in NOT NULL columns.
 */
package com.bridador.cn.bridador.a.data;

public class GameBehaviorBean {
    /**
     * Null until inserted. updateKeyAfterInsert then sets it to the new row id, and hasKey tests
     * it against null.
     */
    private Long id;
    private long time;
    private String behaviorType;
    private long count;
    private String unit;
    private long userId;
    private String cateId;
    private String unitId;
    private String itemId;
    private String secId;
    /**
     * Stored as 1 or 0 in the IS_FREE column.
     */
    private boolean isFree;
    public GameBehaviorBean(Long id, long time, String behaviorType, long count,
            String unit, long userId, String cateId, String unitId, String itemId,
            String secId, boolean isFree) {
        this.id = id;
        this.time = time;
        this.behaviorType = behaviorType;
        this.count = count;
        this.unit = unit;
        this.userId = userId;
        this.cateId = cateId;
        this.unitId = unitId;
        this.itemId = itemId;
        this.secId = secId;
        this.isFree = isFree;
    }
    /**
     * Leaves the id and all strings null, the numbers 0 and isFree false.
     */
    public GameBehaviorBean() {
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
    public String getCateId() {
        return this.cateId;
    }
    public void setCateId(String cateId) {
        this.cateId = cateId;
    }
    public String getUnitId() {
        return this.unitId;
    }
    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
    public String getItemId() {
        return this.itemId;
    }
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
    public String getSecId() {
        return this.secId;
    }
    public void setSecId(String secId) {
        this.secId = secId;
    }
    /**
     * The DAO calls getIsFree and setIsFree. isFree and setFree read and write the same field, so
     * the two pairs can be used interchangeably.
     */
    public boolean getIsFree() {
        return this.isFree;
    }
    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }
    public boolean isFree() {
        return this.isFree;
    }
    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }


}

/*
 * Holds one book behaviour record as a plain mutable bean with no logic, shaped like
 * AudioBehaviorBean but tied to a book and series instead of an audio item.
 */
package com.bridador.cn.bridador.a.data;

public class BookBehaviorBean {
    /**
     * Only the id is a boxed Long, so it alone can be null, while the primitive fields read 0 or
     * false until set.
     */
    private Long id;
    private long time;
    private String behaviorType;
    private long count;
    private String unit;
    private long userId;
    private String bookId;
    private String seriesId;
    private boolean isFree;
    /**
     * Assigns all nine fields in parameter order. Callers passing positional values must keep that
     * order, because bookId and seriesId are both Strings and swapping them would still compile.
     */
    public BookBehaviorBean(Long id, long time, String behaviorType, long count,
            String unit, long userId, String bookId, String seriesId,
            boolean isFree) {
        this.id = id;
        this.time = time;
        this.behaviorType = behaviorType;
        this.count = count;
        this.unit = unit;
        this.userId = userId;
        this.bookId = bookId;
        this.seriesId = seriesId;
        this.isFree = isFree;
    }
    public String getBehaviorType() {
        return this.behaviorType;
    }
    public String getBookId() {
        return this.bookId;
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
    public String getSeriesId() {
        return this.seriesId;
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
    public void setBookId(String bookId) {
        this.bookId = bookId;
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
    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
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
    /**
     * Leaves every field at its default, with id null.
     */
    public BookBehaviorBean() {
    }
}

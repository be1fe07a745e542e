/*
 * Data holder for a last-opened item. id and zlId are boxed Long values that can be null, while
 * every other numeric field is primitive and defaults to 0.
 */
package com.bridador.cn.bridador.a.data;

public class LastOpenBean {
    /**
     * Package-private, so code in the same package can read or assign it directly without going
     * through the accessors. It stays null until something sets it.
     */
    Long id;
    private Long zlId;
    private String type;
    private int updateCount;
    private int totalCount;
    private String title;
    private long itemId;
    private int position;
/**
 * Takes the values in field order, with id and zlId passed as possibly-null Longs.
 */
public LastOpenBean(Long id, Long zlId, String type, int updateCount,
        int totalCount, String title, long itemId, int position) {
    this.id = id;
    this.zlId = zlId;
    this.type = type;
    this.updateCount = updateCount;
    this.totalCount = totalCount;
    this.title = title;
    this.itemId = itemId;
    this.position = position;
}
/**
 * Leaves id, zlId, type and title null and every primitive at 0, so the fields must be filled
 * through the setters.
 */
public LastOpenBean() {
}
public Long getId() {
    return this.id;
}
public long getItemId() {
    return this.itemId;
}
public int getPosition() {
    return this.position;
}
public String getTitle() {
    return this.title;
}
public int getTotalCount() {
    return this.totalCount;
}
public String getType() {
    return this.type;
}
public int getUpdateCount() {
    return this.updateCount;
}
public Long getZlId() {
    return this.zlId;
}
public void setId(Long id) {
    this.id = id;
}
public void setItemId(long itemId) {
    this.itemId = itemId;
}
public void setPosition(int position) {
    this.position = position;
}
public void setTitle(String title) {
    this.title = title;
}
public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
}
public void setType(String type) {
    this.type = type;
}
public void setUpdateCount(int updateCount) {
    this.updateCount = updateCount;
}
public void setZlId(Long zlId) {
    this.zlId = zlId;
}
}

/*
 * Entity holding one stored timestamp, lastTime, keyed by a nullable id; AppRunTimeDao maps it to
 * the APP_RUN_TIME table.
 */
package com.bridador.cn.bridador.a.data;

public class AppRunTime {
    /**
     * Null until the row is inserted.
     */
    private Long id;
    public long lastTime;
    public AppRunTime(Long id, long lastTime) {
        this.id = id;
        this.lastTime = lastTime;
    }
    public AppRunTime() {
    }
    public Long getId() {
        return this.id;
    }
    public long getLastTime() {
        return this.lastTime;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}

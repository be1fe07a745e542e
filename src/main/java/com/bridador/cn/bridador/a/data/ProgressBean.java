/*
 * Holds a user id, a space string, a guest flag and a map of values. These are filled either by
 * the full constructor or by the no-arg constructor plus setters.
 */
package com.bridador.cn.bridador.a.data;

import java.util.Map;

public class ProgressBean {

    private long userId;
    private String space;
    private boolean isGuest;

    public ProgressBean(long userId, String space, boolean isGuest, Map<String, Object> hanzi) {
        this.userId = userId;
        this.space = space;
        this.isGuest = isGuest;
        // Stores the caller's map reference, not a copy, so later changes to that map show up
        // here.
        this.hanzi = hanzi;
    }

    private Map<String, Object> hanzi;

    public ProgressBean() {
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    /**
     * getIsGuest/setIsGuest and isGuest/setGuest read and write the same field.
     */
    public boolean getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    public Map<String, Object> getHanzi() {
        return hanzi;
    }

    public void setHanzi(Map<String, Object> hanzi) {
        this.hanzi = hanzi;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }
}

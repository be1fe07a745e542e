/*
 * Mutable holder pairing a key with a default message and a flag read through isShowExpire().
 * Nothing here checks the values, so any field may be null or changed after construction.
 */
package com.bridador.cn.bridador.a.data;

public class DefaultHintBean {
    private String key;

    private String defaultMessage;

    private boolean isShowExpire;


    /**
     * All three values must be supplied, since there is no no-argument constructor.
     */
    public DefaultHintBean(String key, String defaultMessage, boolean isShowExpire) {
        this.key = key;
        this.defaultMessage = defaultMessage;
        this.isShowExpire = isShowExpire;
    }

    public String getDefaultMessage() {
        return this.defaultMessage;
    }

    public void setDefaultMessage(String defaultMessage) {
        this.defaultMessage = defaultMessage;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isShowExpire() {
        return this.isShowExpire;
    }

    public void setShowExpire(boolean showExpire) {
        isShowExpire = showExpire;
    }
}

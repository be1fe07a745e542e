/*
 * Event carrying an action-type string, with "ADD" and "REMOVE" offered as constants.
 */
package com.bridador.cn.bridador.a.data;

public class PlayRecordEvent {
    public String actionType;

    public static String RECORD_ADD = "ADD";
    public static String RECORD_REMOVE = "REMOVE";

    public PlayRecordEvent(String actionType) {
        this.actionType = actionType;
    }
}

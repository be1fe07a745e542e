/*
 * Event object carrying one int status value in a public, mutable field.
 */
package com.bridador.cn.bridador.a.data;

public class StatusTabBarEvent {

    public int statusValue;

    public StatusTabBarEvent(int statusValue) {
        this.statusValue = statusValue;
    }
}

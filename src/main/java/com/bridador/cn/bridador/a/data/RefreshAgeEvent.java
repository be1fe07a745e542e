/*
 * Event object carrying one age string in a public, mutable field.
 */
package com.bridador.cn.bridador.a.data;

public class RefreshAgeEvent {

    public String age;

    public RefreshAgeEvent(String age) {
        this.age = age;
    }
}

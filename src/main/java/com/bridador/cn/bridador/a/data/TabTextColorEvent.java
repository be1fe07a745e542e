/*
 * Event object carrying one int colour value in a public, mutable field.
 */
package com.bridador.cn.bridador.a.data;

public class TabTextColorEvent {

    public int color;

    public TabTextColorEvent(int color) {
        this.color = color;
    }
}

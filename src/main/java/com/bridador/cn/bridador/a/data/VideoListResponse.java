/*
 * A plain holder for one page of the video list: the page number and its VideoBean items, each
 * with a getter and setter.
 */
package com.bridador.cn.bridador.a.data;

import java.util.List;

/**
 * One page of /1/getvideos.json: the page number p and its videos.
 */
public class VideoListResponse {
    private int p;
    private List<VideoBean> items;

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    /**
     * Null until setItems is called.
     */
    public List<VideoBean> getItems() {
        return items;
    }

    public void setItems(List<VideoBean> items) {
        this.items = items;
    }
}

/*
 * Holds a result code, two CategoryBean lists and a VideoBean list, and reports success when
 * result equals 1.
 */
package com.bridador.cn.bridador.a.data;

import java.util.List;

public class SongFragmentDataBean {

    private int result;
    private List<CategoryBean> subcates2;
    private List<CategoryBean> subcates_videos;
    private List<VideoBean> videos;

    public int getResult() {
        return result;
    }

    public List<CategoryBean> getSubcates2() {
        return subcates2;
    }

    public List<CategoryBean> getSubcates_videos() {
        return subcates_videos;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSubcates2(List<CategoryBean> subcates2) {
        this.subcates2 = subcates2;
    }

    public void setSubcates_videos(List<CategoryBean> subcates_videos) {
        this.subcates_videos = subcates_videos;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }

    /**
     * Any other value counts as failure, including 0, which result holds when it was never set;
     * the lists may still be null either way.
     */
    public boolean isSuccess() {
        return result == 1;
    }
}

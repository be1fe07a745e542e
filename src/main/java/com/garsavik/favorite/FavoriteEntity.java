/*
 * Holds one favorite entry: an optional database id, the video id it belongs to, and the entry's
 * data as a JSON string that callers turn back into their own bean.
 */
package com.garsavik.favorite;

import com.google.gson.Gson;

public class FavoriteEntity {
    private Long id;
    private String videoId;
    private String modelJson;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getModelJson() {
        return modelJson;
    }

    public void setModelJson(String modelJson) {
        this.modelJson = modelJson;
    }

    public void setVideoId(String videoId){
        this.videoId = videoId;
    }
    public String getVideoId(){
        return videoId;
    }

    /**
     * modelJson is produced from favoriteBean by Gson. Use the three-argument constructor to
     * restore an already stored JSON string.
     */
    public FavoriteEntity(String videoId, Object favoriteBean) {
        this.videoId = videoId;
        this.modelJson = new Gson().toJson(favoriteBean);
    }

    /**
     * Stores modelJson exactly as given, with no Gson step.
     */
    public FavoriteEntity(Long id, String videoId, String modelJson) {
        this.id = id;
        this.videoId = videoId;
        this.modelJson = modelJson;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public FavoriteEntity() {
    }
}

/*
 * Holds one PLAY_RECORD_ENTITY row: a nullable id, a video id and a JSON string.
 * PlayRecordEntityDao builds it through the three-argument constructor and writes the id back
 * after an insert.
 */
package com.garsavik.playrecord;

/**
 * Row of PLAY_RECORD_ENTITY: a video id with its model stored as JSON, shaped like FavoriteEntity.
 */
public class PlayRecordEntity {
    /**
     * Null until the row is inserted; hasKey uses this to tell a stored entity from a new one.
     */
    private Long id;
    private String videoId;
    private String modelJson;

    public PlayRecordEntity(Long id, String videoId, String modelJson) {
        this.id = id;
        this.videoId = videoId;
        this.modelJson = modelJson;
    }

    public PlayRecordEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getModelJson() {
        return modelJson;
    }

    public void setModelJson(String modelJson) {
        this.modelJson = modelJson;
    }
}

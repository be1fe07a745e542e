/*
 * Plain holder for one RECORD_ENTITY row. RecordEntityDao reads and writes every field, and
 * RecordUtils filters rows on type and sorts them on time.
 */
package com.garsavik.record;

/**
 * One play-history row: the record's key (a vid or a subcateid) and type (0 video, 2 category),
 * the model as JSON and the time it was last saved.
 */
public class RecordEntity {
    private Long id;
    private String key;
    /**
     * Primitive, like time, because its column is NOT NULL; a value never set is stored as 0.
     */
    private int type;
    private String modelJson;
    /**
     * Sort key for RecordUtils.getAllRecord, newest first, with id breaking ties.
     */
    private long time;

    public RecordEntity(Long id, String key, int type, String modelJson, long time) {
        this.id = id;
        this.key = key;
        this.type = type;
        this.modelJson = modelJson;
        this.time = time;
    }

    public RecordEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getModelJson() {
        return modelJson;
    }

    public void setModelJson(String modelJson) {
        this.modelJson = modelJson;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

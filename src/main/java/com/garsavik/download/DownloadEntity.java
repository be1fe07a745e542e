/*
 * Holds the stored record for one download: the source url (used as the task key), an optional
 * separate download address, target folder and file name, total and completed byte counts, a
 * status code, creation time, a category and any model object serialized to JSON with Gson. The
 * short constructor starts a new record; the full one rebuilds a stored row field by field.
 * DownloadTask reads the sizes and status from it, updates them as bytes arrive and writes the
 * record back through its DAO.
 */
package com.garsavik.download;

import com.google.gson.Gson;

public class DownloadEntity {
    /**
     * Stays null for records made by the new-download constructor until it is set.
     */
    private Long id;
    private Long totalSize;
    private Long completedSize;
    private String saveDirPath;
    private String fileName;
    private Integer downloadStatus;
    private String url;
    private String downloadUrl;
    private long downloadTime;
    private String category;
    private String modelJson;

    //使用Gson把model保存在modelJson中
    public DownloadEntity(String url, String downloadUrl, String saveDirPath, String fileName, String category, Object model) {
        // A total of 0 means the size is unknown; DownloadTask then takes the response's content
        // length.
        totalSize = 0L;
        completedSize = 0L;
        this.saveDirPath = saveDirPath;
        this.fileName = fileName;
        // New records start at status 1; DownloadTask later writes 2 (downloading), 3 (cancelled),
        // 4 (error), 5 (done) or 6 (paused).
        this.downloadStatus = 1;
        this.url = url;
        this.downloadUrl = downloadUrl;
        this.downloadTime = System.currentTimeMillis();
        this.category = category;
        // Gson turns a null model into the string "null", so modelJson is never null on this path.
        this.modelJson = new Gson().toJson(model);
    }

    /**
     * Takes every value as given with no defaults; a null size or status here makes the
     * DownloadTask constructor throw when it unboxes them.
     */
    public DownloadEntity(Long id, Long totalSize, Long completedSize,
            String saveDirPath, String fileName, Integer downloadStatus,
            String url, String downloadUrl, long downloadTime, String category,
            String modelJson) {
        this.id = id;
        this.totalSize = totalSize;
        this.completedSize = completedSize;
        this.saveDirPath = saveDirPath;
        this.fileName = fileName;
        this.downloadStatus = downloadStatus;
        this.url = url;
        this.downloadUrl = downloadUrl;
        this.downloadTime = downloadTime;
        this.category = category;
        this.modelJson = modelJson;
    }

    /**
     * Leaves every boxed field null and downloadTime at 0.
     */
    public DownloadEntity() {
    }
    

    public String getCategory() {
        return this.category;
    }

    public Long getCompletedSize() {
        return this.completedSize;
    }

    public Integer getDownloadStatus() {
        return this.downloadStatus;
    }

    public long getDownloadTime() {
        return this.downloadTime;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getFileName() {
        return this.fileName;
    }

    public Long getId() {
        return this.id;
    }

    public String getModelJson() {
        return this.modelJson;
    }

    public String getSaveDirPath() {
        return this.saveDirPath;
    }

    public Long getTotalSize() {
        return this.totalSize;
    }

    /**
     * DownloadTask and DownloadManager.redownload use this value as the task key.
     */
    public String getUrl() {
        return this.url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCompletedSize(Long completedSize) {
        this.completedSize = completedSize;
    }

    public void setDownloadStatus(Integer downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    /**
     * When this is empty, DownloadTask requests the url instead.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * DownloadTask appends this directly to saveDirPath with no separator, so the folder path must
     * end with one.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModelJson(String modelJson) {
        this.modelJson = modelJson;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public void setTotalSize(Long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}

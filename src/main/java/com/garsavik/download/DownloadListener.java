/*
 * Receives progress, pause, completion, failure and cancellation for a download. Each call names
 * its DownloadTask, so one listener can tell several tasks apart.
 */
package com.garsavik.download;

/**
 * Callbacks of one DownloadTask; DownloadTask calls them on the main thread.
 */
public interface DownloadListener {
    void onDownloading(DownloadTask task, long completedSize, long totalSize, int percent);

    void onError(DownloadTask task, int errorCode);

    void onPause(DownloadTask task, long completedSize, long totalSize, int percent);

    void onDownloadSuccess(DownloadTask task, String filePath);

    void onCancel(DownloadTask task);
}

/*
 * Manages video downloads through DownloadUtils with a single shared instance from getInstance.
 * Each call turns a VideoBean into a key (its URL) or a DownloadEntity that also carries a target
 * folder, a file name, a category and a payload bean. The mutable CATEGORY_NAME field is set by
 * the two add methods and read later by the entity builders and by getAllDownloadVideo, so the
 * category of the most recent add decides where later entities and listings go.
 */
package com.bridador.cn.bridador.a.data;

import app.core.AppContext;
import app.util.io.AssetUtils;

import android.util.Log;

import com.garsavik.download.DownloadEntity;
import com.garsavik.download.DownloadListener;
import com.garsavik.download.DownloadUtils;

import java.util.List;

public class VideoDownloadManager {

    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static VideoDownloadManager videoDownloadManager = null;

    public final String DOWNLOAD_DIR = "/video_download/";
    /**
     * Computed once, when the single instance is built, by appending "/video_download/" to the
     * app's disk cache path.
     */
    public final String DOWNLOAD_PATH = AssetUtils.getDiskCachePath(AppContext.context) + DOWNLOAD_DIR;
    /**
     * Starts as "song" and is overwritten by each add call, so it always holds the category of the
     * most recent add.
     */
    public String CATEGORY_NAME = "song";

    private VideoDownloadManager() {

    }

    private String getFileName(VideoBean bean) {
        // The title and the extension taken from the URL are joined directly, with no separator
        // added here.
        return bean.getTitle() + AssetUtils.getFileExtension(bean.getUrl());
    }

    public static VideoDownloadManager getInstance() {
        if (videoDownloadManager == null) {
            videoDownloadManager = new VideoDownloadManager();
        }
        return videoDownloadManager;
    }

    public void addDownloadCategoryVideo(String categoryName, CategoryBean.ResultBean categoryBean,
                                         VideoBean videoBean, DownloadListener downloadListener) {
        // Any exception is caught and logged, so a failed add gives the caller no result and no
        // error.
        try {
            // Set before the entity is built, because createDownloadCategoryEntity reads
            // CATEGORY_NAME as the entity's category.
            CATEGORY_NAME = categoryName;
            // Links the video to the category bean first, so the entity's payload (the category
            // bean) already refers to this video.
            categoryBean.setDownloadBean(videoBean);
            DownloadUtils.addDownload(createDownloadCategoryEntity(categoryBean, videoBean), downloadListener);
        } catch (Exception e) {
            Log.e("DOWNLOAD_ERROR", "Exception: " + e.getMessage());
        }
    }

    public void addDownloadListener(VideoBean videoBean, DownloadListener listener) {
        DownloadUtils.addDownloadListener(getKeyForVideoBean(videoBean), listener);
    }

    public void addDownloadVideo(String categoryName, VideoBean videoBean, DownloadListener downloadListener) {
        try {
            // Must come before createDownloadEntity, which stores the current CATEGORY_NAME in the
            // entity.
            CATEGORY_NAME = categoryName;
            DownloadUtils.addDownload(createDownloadEntity(videoBean), downloadListener);
        } catch (Exception e) {
            Log.e("DOWNLOAD_ERROR", "Exception: " + e.getMessage());
        }
    }

    /**
     * Uses the category bean as the entity's payload; key, URL, folder and file name still come
     * from the video bean.
     */
    public DownloadEntity createDownloadCategoryEntity(CategoryBean.ResultBean categoryBean, VideoBean videoBean) {
        return new DownloadEntity(getKeyForVideoBean(videoBean), videoBean.getUrl(),
                DOWNLOAD_PATH, getFileName(videoBean), CATEGORY_NAME, categoryBean);
    }

    /**
     * Uses the video bean itself as the payload, together with whatever category the last add call
     * set.
     */
    public DownloadEntity createDownloadEntity(VideoBean videoBean) {
        return new DownloadEntity(getKeyForVideoBean(videoBean), videoBean.getUrl(),
                DOWNLOAD_PATH, getFileName(videoBean), CATEGORY_NAME, videoBean);
    }

    public void deleteDownloadVideo(VideoBean videoBean) {
        DownloadUtils.deleteDownloadForKey(getKeyForVideoBean(videoBean));
    }

    public List<VideoBean> getAllDownloadVideo() {
        // Lists the category held in CATEGORY_NAME, so its result depends on which add ran last.
        return DownloadUtils.getDownloadListForCategory(CATEGORY_NAME, VideoBean.class);
    }

    public int getDownloadPercentForKey(VideoBean videoBean) {
        return DownloadUtils.getPercentForKey(getKeyForVideoBean(videoBean));
    }

    public DownloadEntity getDownlodEntity(VideoBean videoBean) {
        // Stays null when building the entity throws, so callers must check for null.
        DownloadEntity downloadEntity = null;
        try {
            downloadEntity = createDownloadEntity(videoBean);
        } catch (Exception e) {
            Log.e("DOWNLOAD_ERROR", e.getMessage());
        }
        return downloadEntity;
    }

    public String getFilePath(VideoBean videoBean) {
        return DownloadUtils.getFilePathForKey(getKeyForVideoBean(videoBean));
    }

    public String getKeyForVideoBean(VideoBean videoBean) {
        // The URL is the key for every lookup, so two beans with the same URL share a single
        // download record.
        return videoBean.getUrl();
    }

    public int getVideoDownloadStatus(VideoBean videoBean) {
        return DownloadUtils.getDownloadStatusForKey(getKeyForVideoBean(videoBean));
    }

    public void pauseDownloadVideo(VideoBean videoBean) {
        DownloadUtils.pauseDownloadForKey(getKeyForVideoBean(videoBean));
    }

    public void resumeDownloadVideo(VideoBean videoBean, DownloadListener mDownloadListener) {
        // Rebuilds a plain entity with the video as payload, even if the download first started
        // through addDownloadCategoryVideo.
        DownloadUtils.resumeDownload(createDownloadEntity(videoBean), mDownloadListener);
    }

}

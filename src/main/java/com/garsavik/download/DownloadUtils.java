/*
 * Static helper that keys downloads by URL, keeping each download's record in a greenDAO table and
 * its running task in the DownloadManager singleton. The start, listener, pause and resume methods
 * act on the manager's task first and fall back to the stored record. The status and list queries
 * check records against files on disk and delete stale records and files as a side effect of
 * reading. The database must be set up through DBConfig before any call. checkInit runs DBConfig's
 * check and caches the manager in the shared static field.
 */
package com.garsavik.download;

import com.google.gson.Gson;

import android.app.Application;
import android.text.TextUtils;

import com.garsavik.db.DBConfig;
import com.garsavik.db.dao.DownloadEntityDao;
import com.garsavik.download.util.PercentUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DownloadUtils{
    


    /**
     * Null until the first checkInit call; every method that uses the manager calls checkInit
     * before reading it.
     */
    private static DownloadManager downloadManager;
    /**
     * 开始下载
     * @param downloadEntity 下载类
     * @param downloadListener 下载回调
     */
    public static void addDownload(DownloadEntity downloadEntity,
                                   DownloadListener downloadListener) {
        // An existing task for the same URL is reused rather than replaced, so listeners from
        // earlier calls stay attached and this one is added to them.
        checkInit();
        String key = downloadEntity.getUrl();
        DownloadTask downloadTask = downloadManager.getDownloadTask(key);
        if (downloadTask == null) {
            downloadTask = new DownloadTask(downloadEntity);
        }
        if (downloadListener != null) {
            downloadTask.addDownloadListener(downloadListener);
        }
        // Status 1 is set on both new and reused tasks before the task is handed to the manager.
        downloadTask.setDownloadStatus(1);
        downloadManager.addDownloadTask(downloadTask);
    }

    /**
     * 添加下载回调
     * @param key 下载标识
     * @param downloadListener 下载回调
     */
    public static void addDownloadListener(String key,DownloadListener downloadListener) {
        // Returns quietly when no stored record exists, so a listener can only be attached to a
        // download that was recorded before.
        DownloadEntity downloadEntity = getEntityForKey(key);
        if (downloadEntity == null) {
            return;
        }
        checkInit();
        DownloadTask downloadTask = downloadManager.getDownloadTask(key);
        if (downloadTask == null) {
            // With a record but no live task, attaching a listener starts the download again
            // through addDownload.
            addDownload(downloadEntity, downloadListener);
        } else {
            downloadTask.addDownloadListener(downloadListener);
        }
    }

    /*检测是否初始化*/
    private static synchronized void checkInit(){
        //检测是否初始化
        DBConfig.checkInit();
        //检测下载管理器
        if(downloadManager==null){
            downloadManager = DownloadManager.getInstance();
        }
    }
    /**
     * 删除该下载并删除文件
     * @param key 下载标识
     */
    public static void deleteDownloadForKey(String key) {
        try{
            DownloadEntity downloadEntity = getEntityForKey(key);
            if (downloadEntity == null) {
                return;
            }
            // getFilePathForKey runs a second lookup of the same record; the file is removed
            // before the record, and any exception from either step is only logged.
            File downFile = new File(getFilePathForKey(key));
            if (downFile.exists()) {
                downFile.delete();
            }
            getDownloadEntityDao().delete(downloadEntity);
        }catch (Exception e){
            DBConfig.Log("delete download failed! url"+key);
        }
    }

    /**
     * 获取下载的JavaBean
     * @param key 下载标识
     * @param tClass javaclass
     * @param <T> JavaBean
     * @return JavaBean
     */
    public static <T> T getDownloadBeanForKey(String key, Class tClass) {
        checkInit();
        DownloadEntity downloadEntity;
        downloadEntity = getEntityForKey(key);
        if (downloadEntity == null) {
            return null;
        }
        // Gson rebuilds the bean from the JSON stored with the record; the cast to T is unchecked,
        // so a mismatched tClass only fails where the caller uses the result.
        String dataJson = downloadEntity.getModelJson();
        Gson gson = new Gson();
        return (T) gson.fromJson(dataJson, tClass);
    }

    public static DownloadEntityDao getDownloadEntityDao() {
        DBConfig.checkInit();
        return DBConfig.getDaoSession().getDownloadEntityDao();
    }

    /**
     * 获取播放列表
     * @param category 分类
     * @param tClass javabean
     * @param <T> javabean
     * @return 播放列表
     */
    public static <T>List<T> getDownloadListForCategory(String category,Class tClass) {
        // Returns null, not an empty list, when the category has no rows or any step throws.
        List<T> list = null;
        // Fails fast with an exception here instead of calling checkInit like the other methods.
        if (DBConfig.application == null
                || TextUtils.isEmpty(DBConfig.DB_NAME)) {
            throw new IllegalArgumentException("you must init first");
        }
        try {
            QueryBuilder<DownloadEntity> queryBuilder = getDownloadEntityDao()
                    .queryBuilder();
            queryBuilder.where(DownloadEntityDao.Properties.Category.eq(category));
            // Newest DownloadTime first, so the returned beans follow that order.
            queryBuilder
                    .orderDesc(DownloadEntityDao.Properties.DownloadTime);
            List<DownloadEntity> dbData = queryBuilder.list();
            if (dbData == null || dbData.size() < 1)
                return null;
            list = new ArrayList<>();
            for (DownloadEntity downloadEntity : dbData) {
                if (downloadEntity.getTotalSize() > 0) {
                    // The path is a plain concatenation, so saveDirPath must already end with a
                    // separator.
                    File file = new File(downloadEntity.getSaveDirPath() + downloadEntity.getFileName());
                    if(file.exists()) {
                        Gson gson = new Gson();
                        T javabean = (T) gson.fromJson(downloadEntity.getModelJson(), tClass);
                        list.add(javabean);
                    }else{
                        // Rows whose file is gone, or whose totalSize is zero or less, are deleted
                        // with their file and left out; for three rows where one has totalSize 0,
                        // two beans come back.
                        deleteDownloadForKey(downloadEntity.getUrl());
                    }
                }else{
                    deleteDownloadForKey(downloadEntity.getUrl());
                }
            }
        } catch (Exception e) {
            return null;
        }
        return list;
    }

    /**
     * 获取下载状态
     * @param key 下载标识
     * @return 下载状态
     */
    public static int getDownloadStatusForKey(String key) {
        checkInit();
        DownloadEntity downloadEntity;
        downloadEntity = getEntityForKey(key);
        if (downloadEntity == null) {
            return 0;
        } else {
            // Reads in order: no record gives 0; a missing file deletes the record and gives 0;
            // status 5 with a matching positive size gives 5; status 1 or 2 both give 2; status 6
            // gives 6; any other case deletes the record and file and gives 0.
            File downFile = new File(getFilePathForKey(key));
            if (!downFile.exists()) {
                getDownloadEntityDao().delete(downloadEntity);
                return 0;
            }
            int downloadStatus = downloadEntity.getDownloadStatus();
            long totalSize = downloadEntity.getTotalSize();
            long completedSize = downloadEntity.getCompletedSize();
            // A record with status 5 but sizes 100 and 80 does not match here, falls through to
            // the cleanup below and returns 0.
            if (downloadStatus == 5
                    && totalSize > 0
                    && totalSize == completedSize) {
                return 5;
            }
            if (downloadStatus == 1
                    || downloadStatus == 2) {
                return 2;
            }
            if (downloadStatus == 6) {
                return 6;
            }
            getDownloadEntityDao().delete(downloadEntity);
            if (downFile.exists()) {
                downFile.delete();
            }
        }
        return 0;
    }

    /**
     * 查找实体
     * @param key 下载标识
     * @return 下载实体
     */
    public static DownloadEntity getEntityForKey(String key) {
        // Exceptions from the query are swallowed and give null; if several rows share the URL,
        // the first one returned is used.
        DownloadEntity downloadEntity = null;
        try {
            QueryBuilder<DownloadEntity> queryBuilder = getDownloadEntityDao()
                    .queryBuilder();
            queryBuilder.where(DownloadEntityDao.Properties.Url.eq(key));
            List<DownloadEntity> downloadEntityList = queryBuilder.list();
            if (downloadEntityList == null || downloadEntityList.size() < 1)
                return null;
            downloadEntity = downloadEntityList.get(0);
        } catch (Exception e) {
        }
        return downloadEntity;
    }

    /**
     * 获取文件路径
     * @param key 下载标识
     * @return 文件路径
     */
    public static String getFilePathForKey(String key) {
        checkInit();
        DownloadEntity downloadEntity;
        downloadEntity = getEntityForKey(key);
        if (downloadEntity == null) {
            // The empty string makes new File("").exists() false for callers, so a missing record
            // looks the same as a missing file.
            return "";
        }
        return downloadEntity.getSaveDirPath()
                + downloadEntity.getFileName();
    }

    /**
     * 获取下载进度
     * @param key 下载标识
     * @return 进度
     */
    public static int getPercentForKey(String key) {
        DownloadEntity downloadEntity;
        downloadEntity = getEntityForKey(key);
        if (downloadEntity == null) {
            // -1 sets an unknown key apart from any value PercentUtil returns; this method relies
            // on getDownloadEntityDao for the database check instead of calling checkInit.
            return -1;
        }
        return PercentUtil.getPercent(downloadEntity.getCompletedSize(),
                downloadEntity.getTotalSize());
    }

    /**
     * 是否有下载任务
     * @param key 下载标识
     * @return true or false
     */
    public static boolean hasDownloadTask(String key) {
        checkInit();
        // Checks only for a live task in the manager, not for a stored record.
        return downloadManager.hasTask(key);
    }

    //初始化
    @Deprecated
    public static void init(Application context,String DB_name, boolean IS_DEBUG){
        DBConfig.init(context,DB_name, IS_DEBUG);
    }

    /**
     * 暂停下载
     * @param key 标识
     */
    public static void pauseDownloadForKey(String key) {
        checkInit();
        // The live task is paused only if the manager holds one, but status 6 is still written to
        // a stored record when no task is running.
        if (downloadManager.hasTask(key)) {
            downloadManager.pause(key);
        }
        DownloadEntity downloadEntity = getEntityForKey(key);
        // Skips the write when the status is already 6; a null stored status would throw while
        // unboxing.
        if (downloadEntity != null
                && downloadEntity.getDownloadStatus().intValue()
                != 6) {
            downloadEntity.setDownloadStatus(6);
            getDownloadEntityDao().insertOrReplace(downloadEntity);
        }
    }

    /**
     * 继续下载
     * @param downloadEntity 下载实体
     * @param downloadListener 回调
     */
    public static void resumeDownload(DownloadEntity downloadEntity,
                                      DownloadListener downloadListener) {
        checkInit();
        String url = downloadEntity.getUrl();
        // A live task is resumed with the new listener; without one, addDownload creates or reuses
        // a task and sets it running from the entity given.
        if (hasDownloadTask(url)) {
            downloadManager.resume(url,downloadListener);
        } else {
            addDownload(downloadEntity, downloadListener);
        }
    }

}

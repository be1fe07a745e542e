/*
 * Keeps one shared OkHttp client, a fixed-size thread pool and two maps keyed by task key: the
 * registered tasks and the Future of each task's latest run. addDownloadTask submits a task, first
 * waiting for any earlier run of the same key to finish. pause and cancel only change the status
 * the running loop checks between chunks, and resume submits the same task again so it continues
 * from its saved offset.
 */
package com.garsavik.download;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 下载的管理器
 */

public class DownloadManager {
    /**
     * Read only when an instance is built, so setPoolSize must be called before the first
     * getInstance to take effect.
     */
    private static int mPoolSize = 3;

    private OkHttpClient mClient;
    private ExecutorService mExecutor;

    /**
     * Holds only the latest Future per key; addDownloadTask reads it to chain the next run behind
     * it.
     */
    private Map<String, Future> mFutureMap;
    private Map<String, DownloadTask> mCurrentTaskList;
    static DownloadManager manager = null;

    public DownloadManager() {
        initOkhttpClient();
        mExecutor = Executors.newFixedThreadPool(mPoolSize);
        mFutureMap = new HashMap<>();
        mCurrentTaskList = new HashMap<>();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the public constructor
     * can still build others.
     */
    public static final synchronized DownloadManager getInstance() {
        if (null == manager) {
            manager = new DownloadManager();
        }
        return manager;
    }


    /**
     * 初始化okhttpclient
     */
    private void initOkhttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each task gets this client through setClient, replacing the one it builds with.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        mClient = builder.build();
    }


    /**
     * Only status 2 blocks resubmitting; paused, failed or finished tasks can be added again.
     */
    private boolean isDownloading(DownloadTask task) {
        // 2: 下载中
        return task != null && task.getDownloadStatus() == 2;
    }

    public static void setPoolSize(int poolSize) {
        mPoolSize = poolSize;
    }

    public void addDownloadTask(DownloadTask task) {
        if (task != null && !isDownloading(task)) {
            // The client must be set before submission because run() reads it on the worker
            // thread.
            task.setClient(mClient);
            mCurrentTaskList.put(task.getKey(), task);
            // A run of this key may still be on its way out (paused, not yet at its next chunk),
            // so the new run waits for it and two threads never write the same file.
            final Future previous = mFutureMap.get(task.getKey());
            final DownloadTask next = task;
            Future future = mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (previous != null) {
                            // Blocks this pool thread until the earlier run returns; its
                            // exceptions are ignored so the new run starts even when the earlier
                            // one failed or was cancelled.
                            previous.get();
                        }
                    } catch (Exception e) {
                    }
                    next.run();
                }
            });
            // Replaces the earlier Future, so later submissions wait on this run.
            mFutureMap.put(task.getKey(), future);
        }
    }

    /**
     * The record and file are deleted at once by cancel(); setting status 3 afterwards makes a run
     * in progress stop at its next chunk.
     */
    public void cancel(String key) {
        DownloadTask downloadTask = getDownloadTask(key);
        if (downloadTask != null) {
            mCurrentTaskList.remove(key);
            mFutureMap.remove(key);
            downloadTask.cancel();
            // 3: 已取消
            downloadTask.setDownloadStatus(3);
        }
    }

    public DownloadTask getDownloadTask(String key) {
        return mCurrentTaskList.get(key);
    }


    /**
     * The argument is a task key, which is the entity's url.
     */
    public boolean hasTask(String url) {
        return getDownloadTask(url) != null;
    }

    /**
     * Only sets the flag; the task stays registered so resume can find it, and the run's finally
     * block saves progress and notifies onPause.
     */
    public void pause(String key) {
        DownloadTask downloadTask = getDownloadTask(key);
        if (downloadTask != null) {
            // 6: 暂停
            downloadTask.setDownloadStatus(6);
        }
    }

    /**
     * Drops any registered entry for this url, then builds a new task, whose constructor writes
     * the entity to the DAO, and submits it.
     */
    public DownloadTask redownload(DownloadEntity entity, DownloadListener listener) {
        String key = entity.getUrl();
        if (getDownloadTask(key) != null) {
            mCurrentTaskList.remove(key);
            mFutureMap.remove(key);
        }
        DownloadTask task = new DownloadTask(entity);
        task.addDownloadListener(listener);
        addDownloadTask(task);
        return task;
    }

    /**
     * Works only for tasks still registered; addDownloadTask ignores the call if the task is
     * already downloading.
     */
    public void resume(String key, DownloadListener listener) {
        DownloadTask downloadTask = getDownloadTask(key);
        if (downloadTask != null) {
            downloadTask.addDownloadListener(listener);
            addDownloadTask(downloadTask);
        }
    }

    /**
     * Replaces only keys that are still registered, so progress callbacks from a cancelled task do
     * not register it again.
     */
    public void updateDownloadTask(DownloadTask task) {
        if (task != null) {
            if (getDownloadTask(task.getKey()) != null) {
                mCurrentTaskList.put(task.getKey(), task);
            }
        }

    }

}

/*
 * Downloads one file on a worker thread with resume support: it opens the target file, treats it
 * as complete when the file already covers the known size, and otherwise requests the rest with a
 * Range header from completedSize. Bytes are written in 100 KB chunks, and progress is saved to
 * the DAO about every 1% of the total. The status field is shared across threads: callers set 3 or
 * 6 and the loop checks it between chunks. Each progress point and the final state are posted as
 * the status code to a main-looper Handler, which calls the listeners on the main thread.
 */
package com.garsavik.download;

import app.net.request.core.RequestFactory;
import app.util.log.Logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.garsavik.db.DBConfig;
import com.garsavik.db.dao.DownloadEntityDao;
import com.garsavik.download.util.PercentUtil;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    /**
     * 下载存储
     **/
    private RandomAccessFile mDownLoadFile;

    /**
     * 读写模式
     **/
    private static String FILE_MODE = "rwd";


    /**
     * A value of 0 or less means the size is unknown.
     */
    private long totalSize;
    private long completedSize;
    /**
     * Volatile because setDownloadStatus is called from other threads while the worker loop reads
     * it.
     */
    private volatile int downloadStatus;
    private String key;
    private DownloadEntity dbEntity;
    /**
     * 7 means the file could not be opened, 8 an I/O failure, and 9 an unsuccessful response or
     * any other exception.
     */
    private int errorCode;
    private List<DownloadListener> mListeners;

    private OkHttpClient mClient = RequestFactory.getInstance().getHttpClient();
    private DownloadEntityDao mDownloadDao;

    /**
     * msg.what carries the status code; counts are read when the message is handled, so they can
     * be ahead of the moment it was sent.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: // 下载中
                    if (mListeners != null && mListeners.size() > 0) {
                        for (int i = 0; i < mListeners.size(); i++) {
                            mListeners.get(i).onDownloading(DownloadTask.this, completedSize, totalSize, getDownLoadPercent());
                        }
                    }
                    break;
                case 4: // 下载出错
                    if (mListeners != null && mListeners.size() > 0) {
                        for (int i = 0; i < mListeners.size(); i++) {
                            mListeners.get(i).onError(DownloadTask.this, errorCode);
                        }
                    }
                    break;
                case 3: // 已取消
                    // Status 3 reaching the handler runs cancel() on the main thread, deleting the
                    // record and file.
                    cancel();
                    break;
                case 6: // 暂停
                    if (mListeners != null && mListeners.size() > 0) {
                        for (int i = 0; i < mListeners.size(); i++) {
                            mListeners.get(i).onPause(DownloadTask.this, completedSize, totalSize, getDownLoadPercent());
                        }
                    }
                    break;
                case 5: // 下载完成
                    if (mListeners != null && mListeners.size() > 0) {
                        for (int i = 0; i < mListeners.size(); i++) {
                            mListeners.get(i).onDownloadSuccess(DownloadTask.this, getFilePath());
                        }
                        // Listeners are dropped after success, so they must be added again for any
                        // later run.
                        mListeners.clear();
                    }
                    break;
            }
        }
    };

    /**
     * Throws if the entity's sizes or status are null because they are unboxed into primitives.
     */
    public DownloadTask(DownloadEntity dbEntity) {
        Logger.d("OKHTTP_DOWNLOAD_TASK","" + mClient.hashCode());
        mDownloadDao = DownloadUtils.getDownloadEntityDao();
        this.dbEntity = dbEntity;
        this.totalSize = this.dbEntity.getTotalSize();
        this.completedSize = this.dbEntity.getCompletedSize();
        this.downloadStatus = this.dbEntity.getDownloadStatus();
        this.key = this.dbEntity.getUrl();
        // The entity is stored immediately, before any download starts.
        mDownloadDao.insertOrReplace(dbEntity);
    }

    public String getKey() {
        return key;
    }

    public void setClient(OkHttpClient client) {
        mClient = client;
    }

    /**
     * Null and already-registered listeners (by equals) are ignored.
     */
    public void addDownloadListener(DownloadListener listener) {
        if (listener == null) {
            return;
        }
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void deleteDownloadListener(DownloadListener listener) {
        if (mListeners == null) {
            return;
        }
        mListeners.remove(listener);
    }

    public void deleteAllDownloadListener() {
        if (mListeners == null) {
            return;
        }
        mListeners.clear();
    }


    /**
     * 下载过程异常,或缓存失败通用关闭工具
     */
    private void close(Closeable closeTarget) {
        try {
            closeTarget.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the folder if needed as a side effect; for example "/files/dl/" and "a.bin" give
     * "/files/dl/a.bin".
     */
    private String getFilePath() {
        String fileName = dbEntity.getFileName();
        String filePathDir = dbEntity.getSaveDirPath();
        File dirFile = new File(filePathDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return filePathDir + fileName;
    }

    public int getDownLoadPercent() {
        return PercentUtil.getPercent(completedSize, totalSize);
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * The field is volatile, so the worker sees the new value at its next chunk check.
     */
    public synchronized void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    private void onCallBack() {
        // Sends whatever status is current, so the same method reports progress (2) and the final
        // state.
        mHandler.sendEmptyMessage(downloadStatus);
        DownloadManager.getInstance().updateDownloadTask(this);
    }


    @Override
    public void run() {
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            String filePath = getFilePath();
            // "rwd" creates the file if missing and writes content to the device synchronously.
            mDownLoadFile = new RandomAccessFile(filePath, FILE_MODE);
            long localtotal = mDownLoadFile.length();
            // A file shorter than the recorded progress means progress resumes from the file's
            // real length.
            if (localtotal < completedSize) {
                completedSize = mDownLoadFile.length();
            }
            // Example: totalSize 5000, file 5000 bytes, completedSize 5000 give status 5 with no
            // request; with totalSize 0, a 300-byte file and completedSize 300 also count as done,
            // with total 300. The finally block still runs after this return.
            if (localtotal != 0 && totalSize <= localtotal && completedSize > 0) {
                downloadStatus = 5;
                completedSize = localtotal;
                totalSize = localtotal;
                this.dbEntity.setDownloadStatus(downloadStatus);
                this.dbEntity.setCompletedSize(completedSize);
                this.dbEntity.setTotalSize(totalSize);
                mDownloadDao.insertOrReplace(dbEntity);
                DBConfig.Log("=====下载完成的文件===== " + dbEntity.getFileName() + "\n 文件大小：" + totalSize);
                return;
            }
            String downloadUrl = dbEntity.getDownloadUrl();
            downloadUrl = TextUtils.isEmpty(downloadUrl) ? key : downloadUrl;
            // For completedSize 2048 the header is "bytes=2048-", asking for everything from byte
            // 2048 on.
            Request request = new Request.Builder()
                    .url(downloadUrl)
                    .header("RANGE", "bytes=" + completedSize + "-")
                    .build();
            // Writes continue at the resume offset so existing bytes are kept, unless the reply
            // below ignores the range.
            mDownLoadFile.seek(completedSize);
            // Runs the call synchronously on this worker thread, wrapped for Firebase Performance
            // network tracing.
            Response response = FirebasePerfOkHttpClient.execute(mClient.newCall(request));
            // A 200 reply carries the whole file, so it is written from the start.
            if (response.code() == 200) {
                completedSize = 0;
                mDownLoadFile.seek(0);
            }

            ResponseBody body = response.body();
            // isSuccessful accepts any 2xx code, including a 206 partial reply.
            if (body != null && response.isSuccessful()) {
                downloadStatus = 2;
                if (totalSize <= 0) {
                    // contentLength() is -1 when unknown; then howMuchBlock is 0 and progress is
                    // saved after every chunk.
                    totalSize = body.contentLength();
                }
                // Example: a 50,000,000-byte total gives 500,000, so the record is saved after
                // about every five full 100 KB chunks.
                long howMuchBlock = totalSize / 100;
                long alreadyRun = 0;
                is = body.byteStream();
                bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024 * 100];
                int read;
                // Stops at end of stream (-1) and also on a zero-byte read.
                while ((read = bis.read(buffer)) > 0) {
                    // 已取消或暂停时停止下载
                    if (downloadStatus == 3
                            || downloadStatus == 6) {
                        break;
                    }
                    // Set back to 2 on each chunk.
                    downloadStatus = 2;
                    mDownLoadFile.write(buffer, 0, read);
                    completedSize += read;
                    alreadyRun += read;
                    DBConfig.Log("下载中==文件名：" + dbEntity.getFileName() + "总大小：" + totalSize + "已完成：" + completedSize);
                    if (alreadyRun >= howMuchBlock) {
                        // The DAO update and the listener callback happen only at these progress
                        // points.
                        dbEntity.setCompletedSize(completedSize);
                        mDownloadDao.update(dbEntity);
                        onCallBack();
                        alreadyRun = 0;
                    }
                }
            } else {
                //下载失败
                downloadStatus = 4;
                errorCode = 9;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            downloadStatus = 4;
            errorCode = 7;
        } catch (IOException e) {
            e.printStackTrace();
            downloadStatus = 4;
            errorCode = 8;
        } catch (Exception e) {
            e.printStackTrace();
            downloadStatus = 4;
            errorCode = 9;
        } finally {

            // Example: totalSize 5000 and completedSize 5000 end as 5 even if pause arrived after
            // the last chunk was written.
            if (totalSize > 0 && completedSize > 0 && totalSize == completedSize) {
                downloadStatus = 5;
            }
            // The final counts and status are saved whether the run finished, paused or failed, so
            // the next run resumes from here.
            if (dbEntity != null) {
                dbEntity.setCompletedSize(completedSize);
                dbEntity.setTotalSize(totalSize);
                dbEntity.setDownloadStatus(downloadStatus);
                mDownloadDao.insertOrReplace(dbEntity);
            }
            // Delivers the final status to the listeners: 6 pause, 4 error, 5 success or 3 cancel.
            onCallBack();
            if (bis != null){
                close(bis);
            }
            if (is != null){
                close(is);
            }
            // Closed last, after the network streams.
            if (mDownLoadFile != null) {
                close(mDownLoadFile);
            }
        }
    }

    /**
     * Deletes the stored record and the file, then notifies listeners; it does not change the
     * status or clear the listeners.
     */
    public void cancel() {
        if (dbEntity != null) {
            mDownloadDao.delete(dbEntity);
            File file = new File(getFilePath());
            if (file.exists()) {
                file.delete();
            }
        }
        if (mListeners != null && mListeners.size() > 0) {
            for (int i = 0; i < mListeners.size(); i++) {
                mListeners.get(i).onCancel(this);
            }
        }
    }
}

/*
 * Gives the app one shared entry point to its local greenDAO database, opened through
 * BlhOpenHelper. Each database method builds a fresh DaoSession on the writable database for one
 * job: saving a video event and sending it to analytics, storing or looking up LastOpenBean rows,
 * or pruning old behaviour rows. Download entries are read and removed through
 * DownloadUtils.getDownloadEntityDao() rather than through a session made here, and removing one
 * also deletes its file.
 */
package com.bridador.cn.bridador.a.data;

import app.analytics.AnalyticsUtil;
import app.util.log.Logger;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.bridador.cn.bridador.a.base.App;
import com.garsavik.db.dao.DownloadEntityDao;
import com.garsavik.download.DownloadEntity;
import com.garsavik.download.DownloadUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBManager {

    private Context context;
    private static final String dbName = "cnbabytiger_zh_cartoon";

    private static DBManager mInstance;
    private BlhOpenHelper openHelper;

    public DBManager(Context context) {
        // Only the application context is kept, so the shared instance does not hold on to
        // whatever shorter-lived context was passed in.
        this.context = context.getApplicationContext();
        openHelper = new BlhOpenHelper(context.getApplicationContext(), dbName, null);
    }

    /**
     * Deletes the file if it exists; an absent file is only logged at debug level.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        } else {
            Logger.d("deleteFile  ", file.getPath());
        }
    }

    public static DBManager getInstance(Context context) {
        // The first call creates the instance from its context; later calls return that same
        // instance and ignore their context argument.
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new DBManager(context);
                }
            }
        }

        return mInstance;
    }

    private SQLiteDatabase getWritableDatabase() {
        // Recreates the helper if it is null, so a database can still be opened after the helper
        // has been cleared.
        if (openHelper == null) {
            openHelper = new BlhOpenHelper(context.getApplicationContext(), dbName, null);
        }
        return openHelper.getWritableDatabase();
    }

    public void saveVideoEvent(VideoBehaviorBean videoBehaviorBean) {
        DaoSession clDaoSession = new DaoMaster(getWritableDatabase()).newSession();
        // save inserts when the bean has no id and updates the row with that id otherwise.
        clDaoSession.getVideoBehaviorBeanDao().save(videoBehaviorBean);
        Bundle params = new Bundle();
        // Each analytics value gets a prefix: video id 42 becomes "v42", and a free video gives
        // "i1"; the behaviour type is used as the event name.
        params.putString("video_id", "v" + videoBehaviorBean.getVideoId());
        params.putString("subcate_id", "s" + videoBehaviorBean.getSucateId());
        params.putString("is_free", videoBehaviorBean.getIsFree() ? "i1" : "i0");
        AnalyticsUtil.getInstance().logEvent(videoBehaviorBean.getBehaviorType(), params);
    }

    public void saveLastOpenBean(LastOpenBean bean) {
        DaoSession clDaoSession = new DaoMaster(getWritableDatabase()).newSession();
        // insertOrReplace overwrites any row with the same primary key instead of failing.
        clDaoSession.getLastOpenBeanDao().insertOrReplace(bean);
    }
    
    public void clearUserBehaviorBean() {
        long startOftoday = App.getTodayStartMillis();
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, so rows with a time before the start of
        // yesterday are deleted and those from yesterday and today are kept.
        long startOfYesterday = startOftoday - 24 * 60 * 60 * 1000;
        DaoSession clDaoSession = new DaoMaster(getWritableDatabase()).newSession();
        AppRunBehaviorBeanDao appRunBehaviorBeanDao = clDaoSession.getAppRunBehaviorBeanDao();
        QueryBuilder<AppRunBehaviorBean> appRunBehaviorBeanQueryBuilder = appRunBehaviorBeanDao.queryBuilder();
        appRunBehaviorBeanQueryBuilder.where(AppRunBehaviorBeanDao.Properties.Time.lt(startOfYesterday));
        // Each table is listed and then deleted in its own transaction, so a failure on a later
        // table leaves the earlier deletions in place.
        appRunBehaviorBeanDao.deleteInTx(appRunBehaviorBeanQueryBuilder.list());
        
        VideoBehaviorBeanDao videoBehaviorBeanDao = clDaoSession.getVideoBehaviorBeanDao();
        QueryBuilder<VideoBehaviorBean> videoBehaviorBeanQueryBuilder = videoBehaviorBeanDao.queryBuilder();
        videoBehaviorBeanQueryBuilder.where(VideoBehaviorBeanDao.Properties.Time.lt(startOfYesterday));
        videoBehaviorBeanDao.deleteInTx(videoBehaviorBeanQueryBuilder.list());
        
        AudioBehaviorBeanDao audioBehaviorBeanDao = clDaoSession.getAudioBehaviorBeanDao();
        QueryBuilder<AudioBehaviorBean> audioBehaviorBeanQueryBuilder = audioBehaviorBeanDao.queryBuilder();
        audioBehaviorBeanQueryBuilder.where(AudioBehaviorBeanDao.Properties.Time.lt(startOfYesterday));
        audioBehaviorBeanDao.deleteInTx(audioBehaviorBeanQueryBuilder.list());

        LessonBehaviorBeanDao lessonBehaviorBeanDao = clDaoSession.getLessonBehaviorBeanDao();
        QueryBuilder<LessonBehaviorBean> lessonBehaviorBeanQueryBuilder = lessonBehaviorBeanDao.queryBuilder();
        lessonBehaviorBeanQueryBuilder.where(LessonBehaviorBeanDao.Properties.Time.lt(startOfYesterday));
        lessonBehaviorBeanDao.deleteInTx(lessonBehaviorBeanQueryBuilder.list());
    }
    
    public LastOpenBean queryLastOpenBean(String type, long id) {
        DaoSession clDaoSession = new DaoMaster(getWritableDatabase()).newSession();
        LastOpenBeanDao lastOpenBeanDao = clDaoSession.getLastOpenBeanDao();
        QueryBuilder<LastOpenBean> lastOpenBeanQueryBuilder = lastOpenBeanDao.queryBuilder();
        lastOpenBeanQueryBuilder.where(lastOpenBeanQueryBuilder.and(LastOpenBeanDao.Properties.Type.eq(type), LastOpenBeanDao.Properties.ZlId.eq(id)));
        // unique returns null when no row matches and throws if more than one row has this type
        // and ZlId.
        return lastOpenBeanQueryBuilder.unique();
    }

    public List<DownloadEntity> getDownloadByCategory(String category) {
        QueryBuilder<DownloadEntity> builder = DownloadUtils.getDownloadEntityDao().queryBuilder();
        builder.where(DownloadEntityDao.Properties.Category.eq(category));
        return builder.list();
    }

    public void removeDownloadEntity(DownloadEntity entity) {
        DownloadUtils.getDownloadEntityDao().delete(entity);
        // The path is saveDirPath and fileName joined with no separator added, so the directory
        // path must end with one. The database row is deleted before the file, so the row is gone
        // even when no file exists.
        File f = new File(entity.getSaveDirPath() + entity.getFileName());
        deleteFile(f);
    }
}

/*
 * Holds process-wide database settings (a context, a file name and a debug flag) that init sets
 * once, and from them lazily builds one shared DaoSession through LeQingOpenHelper. getDaoSession
 * reads application and DB_NAME when it first builds the session, so init has to run before it;
 * checkInit is a separate guard callers can invoke.
 */
package com.garsavik.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garsavik.db.dao.DaoMaster;
import com.garsavik.db.dao.DaoSession;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DBConfig {
    public static boolean DEBUG = false;
    public static Context application;
    private static DaoSession mDaoSession;
    public static String DB_NAME = "blh_download.db";

    public static void Log(String msg) {
        if (!DEBUG) {
            return;
        }
        Log.e("DOWNLOAD:",msg);
    }

    /**
     * Throws when no context is stored or when the name is null or empty, since TextUtils.isEmpty
     * covers both.
     */
    public static synchronized void checkInit() {
        if (application == null||TextUtils.isEmpty(DB_NAME)) {
            throw new IllegalArgumentException("you must init first");
        }
    }
    public static DaoSession getDaoSession() {
        if (mDaoSession == null) {
            synchronized (DBConfig.class) {
                // Rechecked under the lock so two threads that both saw null build only one
                // session.
                if (mDaoSession == null) {
                    DatabaseOpenHelper helper = new LeQingOpenHelper (DBConfig.application, DB_NAME, null);
                    // Opening the writable database is what triggers onCreate or onUpgrade on
                    // first use.
                    mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
                }
            }
        }

        return mDaoSession;
    }


    /**
     * Only the first call takes effect; later calls return early, even with a different name or
     * flag.
     */
    public static synchronized void init(Context context,String dbName,boolean debug) {
        if (application != null) {
            return;
        }
        application = context;
        DB_NAME = dbName;
        DEBUG = debug;
    }
}

/*
 * Uses the same backup and restore as com.garsavik.db.MigrationHelper, but drops and recreates
 * every table through the callback in between. The order matters: the rows are copied aside before
 * the drop, and the tables must exist again before the copies are put back.
 */
package com.bridador.cn.bridador.app.utils;

import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * Upgrades the behaviour database: the rows of the given DAOs are kept, every other table is
 * rebuilt empty through the callback.
 */
public class MigrationHelper {
    /** Logs the migration when set; BlhOpenHelper copies App.adsEnabled into it. */
    public static boolean debug;

    public interface MigrationCallback {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, MigrationCallback callback, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        if (debug) {
            Log.d("MigrationHelper", "migrating " + daoClasses.length + " tables");
        }
        com.garsavik.db.MigrationHelper helper = com.garsavik.db.MigrationHelper.getInstance();
        helper.backup(db, daoClasses);
        callback.onDropAllTables(db, true);
        // Every table has just been dropped, so ifNotExists can be false.
        callback.onCreateAllTables(db, false);
        helper.restore(db, daoClasses);
    }
}

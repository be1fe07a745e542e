/*
 * Opens the app's greenDAO database through DaoMaster's development open helper and replaces its
 * upgrade step. On a schema version change it hands MigrationHelper the HearHistoryBeanDao and
 * GameBehaviorBeanDao classes, together with callbacks that create or drop all tables through
 * DaoMaster.
 */
package com.bridador.cn.bridador.a.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bridador.cn.bridador.a.base.App;
import com.bridador.cn.bridador.app.utils.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class BlhOpenHelper extends DaoMaster.DevOpenHelper {

    public BlhOpenHelper(Context context, String name) {
        super(context, name);
    }
    public BlhOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The helper's static debug flag is set from App.adsEnabled on every upgrade, before
        // migrate runs.
        MigrationHelper.debug = App.adsEnabled;
        MigrationHelper.migrate(db, new MigrationHelper.MigrationCallback() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, HearHistoryBeanDao.class,GameBehaviorBeanDao.class);
    }
}

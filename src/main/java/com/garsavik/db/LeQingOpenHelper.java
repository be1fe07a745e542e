/*
 * Opens the database at DaoMaster's schema version, keeping the inherited table creation and
 * adding upgrade steps. On upgrade it first runs the parent's onUpgrade. For any upgrade ending at
 * version 3 it then migrates three of the four entity tables through MigrationHelper, while an
 * upgrade from 3 to 4 is only logged.
 */
package com.garsavik.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garsavik.db.dao.DaoMaster;
import com.garsavik.db.dao.DownloadEntityDao;
import com.garsavik.db.dao.FavoriteEntityDao;
import com.garsavik.db.dao.PlayRecordEntityDao;

public class LeQingOpenHelper extends DaoMaster.OpenHelper {



    public LeQingOpenHelper(Context context, String name) {
        super(context, name);
    }

    public LeQingOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Only these exact version pairs act: for example 1→3 or 2→3 migrates and 3→4 logs, while
        // 2→4 does nothing beyond the parent call.
        if (oldVersion == 3 && newVersion == 4) {
            Log.e("dbmigrate","3 to 4");
        } else if (oldVersion < newVersion && newVersion == 3) {
            Log.e("dbmigrate",oldVersion+"to 3");
            // Carry existing rows over into the version 3 tables
            MigrationHelper.getInstance().migrate(db, DownloadEntityDao.class,FavoriteEntityDao.class,PlayRecordEntityDao.class);
        }

    }
}

package com.garsavik.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 3): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * LeQingOpenHelper migrates only when newVersion is 3, so changing this value changes which of
     * its branches runs.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // These are the same four entities, in the same order, as in dropAllTables and the
        // constructor, so a new entity must be added to all three.
        DownloadEntityDao.createTable(db, ifNotExists);
        FavoriteEntityDao.createTable(db, ifNotExists);
        PlayRecordEntityDao.createTable(db, ifNotExists);
        RecordEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        DownloadEntityDao.dropTable(db, ifExists);
        FavoriteEntityDao.dropTable(db, ifExists);
        PlayRecordEntityDao.dropTable(db, ifExists);
        RecordEntityDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // With ifExists true, a table absent from the old schema does not stop the drop.
            // onCreate then rebuilds every table at SCHEMA_VERSION and no rows are kept.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Wraps the platform database in StandardDatabase and delegates to the constructor below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession reads and clones a config for each of these four classes from daoConfigMap.
        // Any class left out here makes that lookup return null.
        registerDaoClass(DownloadEntityDao.class);
        registerDaoClass(FavoriteEntityDao.class);
        registerDaoClass(PlayRecordEntityDao.class);
        registerDaoClass(RecordEntityDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // With no type given, the session uses IdentityScopeType.Session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Opens the database through a {@link DevOpenHelper}.
     * WARNING: Drops all table on Upgrade!
     * Use only during development.
     * @return A session on a database containing all tables
     */
    public static DaoSession newDevSession(Context context, String name) {
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

}

/*
 * Maps AppRunTime objects to the two-column APP_RUN_TIME table through greenDAO's AbstractDao.
 * bindValues writes id and lastTime into a statement, readKey and readEntity read them back from a
 * cursor at a given offset, and updateKeyAfterInsert stores the new row id in the entity. The
 * Properties ordinals, the column order, the bind positions and the cursor offsets must stay in
 * step.
 */
package com.bridador.cn.bridador.a.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_RUN_TIME".
 */
public class AppRunTimeDao extends AbstractDao<AppRunTime, Long> {

    public static final String TABLENAME = "APP_RUN_TIME";

    /**
     * Properties of entity AppRunTime.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LastTime = new Property(1, long.class, "lastTime", false, "LAST_TIME");
    }


    public AppRunTimeDao(DaoConfig config) {
        super(config);
    }
    
    public AppRunTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite picks one more than the
        // current largest id and may reuse the id of the highest row after that row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_RUN_TIME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LAST_TIME\" INTEGER NOT NULL );"); // 1: lastTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_RUN_TIME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppRunTime entity) {
        // Cleared first so that a null id from this entity does not reuse a binding left over from
        // the previous one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Left unbound when null so SQLite assigns the key; when set, the row is written with that
        // exact id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLastTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppRunTime entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLastTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppRunTime readEntity(Cursor cursor, int offset) {
        // With offset 0, _id comes from column 0 and lastTime from column 1; LAST_TIME is NOT NULL
        // in the table, so it is read without a null check.
        AppRunTime entity = new AppRunTime( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // lastTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AppRunTime entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLastTime(cursor.getLong(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AppRunTime entity, long rowId) {
        // A row id of 5 from the insert becomes the entity's id and is also returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AppRunTime entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppRunTime entity) {
        // A non-null id makes the entity count as already stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

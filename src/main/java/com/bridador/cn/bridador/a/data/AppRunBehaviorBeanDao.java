/*
 * Maps AppRunBehaviorBean objects to rows of the APP_RUN_BEHAVIOR_BEAN table through greenDAO's
 * AbstractDao. Writing goes through bindValues, which fills a prepared statement column by column;
 * reading goes through readKey and readEntity, which take columns from a cursor starting at a
 * given offset. After an insert, updateKeyAfterInsert copies the new row id into the entity. The
 * Properties ordinals, the column order in createTable, the bind positions and the cursor offsets
 * must all agree, so a column added or moved has to change all four.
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
 * DAO for table "APP_RUN_BEHAVIOR_BEAN".
 */
public class AppRunBehaviorBeanDao extends AbstractDao<AppRunBehaviorBean, Long> {

    public static final String TABLENAME = "APP_RUN_BEHAVIOR_BEAN";

    /**
     * Properties of entity AppRunBehaviorBean.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag tie id to the _id column; the ordinal is also the
         * cursor offset used by readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property BehaviorType = new Property(2, String.class, "behaviorType", false, "BEHAVIOR_TYPE");
        public final static Property Count = new Property(3, long.class, "count", false, "COUNT");
        public final static Property Unit = new Property(4, String.class, "unit", false, "UNIT");
        public final static Property UserId = new Property(5, long.class, "userId", false, "USER_ID");
    }


    public AppRunBehaviorBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AppRunBehaviorBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false it fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are not reused after a delete; the three
        // long fields are NOT NULL because their Java types cannot hold null, while the text
        // columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_RUN_BEHAVIOR_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"BEHAVIOR_TYPE\" TEXT," + // 2: behaviorType
                "\"COUNT\" INTEGER NOT NULL ," + // 3: count
                "\"UNIT\" TEXT," + // 4: unit
                "\"USER_ID\" INTEGER NOT NULL );"); // 5: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_RUN_BEHAVIOR_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppRunBehaviorBean entity) {
        // Clearing first matters because the statement is reused: null fields are skipped below,
        // and without the clear they would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, which SQLite treats as NULL, so the insert gets a fresh key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
 
        String behaviorType = entity.getBehaviorType();
        if (behaviorType != null) {
            stmt.bindString(3, behaviorType);
        }
        stmt.bindLong(4, entity.getCount());
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(5, unit);
        }
        stmt.bindLong(6, entity.getUserId());
    }

    /**
     * Same binding as the method above, for Android's own statement type; the two must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppRunBehaviorBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
 
        String behaviorType = entity.getBehaviorType();
        if (behaviorType != null) {
            stmt.bindString(3, behaviorType);
        }
        stmt.bindLong(4, entity.getCount());
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(5, unit);
        }
        stmt.bindLong(6, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset 0 of the entity's columns is _id; null means the row has no key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppRunBehaviorBean readEntity(Cursor cursor, int offset) {
        // Offsets follow the Properties ordinals: with offset 3, for example when the entity's
        // columns follow three others in a joined query, time is read from column 4 and userId
        // from column 8.
        AppRunBehaviorBean entity = new AppRunBehaviorBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // behaviorType
            cursor.getLong(offset + 3), // count
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unit
            cursor.getLong(offset + 5) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AppRunBehaviorBean entity, int offset) {
        // Overwrites every field of an existing entity, so a cached object can be refreshed
        // without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setBehaviorType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.getLong(offset + 3));
        entity.setUnit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AppRunBehaviorBean entity, long rowId) {
        // For a bean with a null id inserted as row 42, this sets its id to 42 and returns 42, so
        // later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AppRunBehaviorBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppRunBehaviorBean entity) {
        // Treats the entity as already stored based only on a non-null id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

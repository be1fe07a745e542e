/*
 * Maps LessonBehaviorBean to its table for greenDAO, which calls these overrides while it inserts,
 * loads and updates entities. Three places have to agree on column positions: the Properties
 * ordinals, the bind indexes (ordinal plus one) and the cursor offsets. On insert the fields are
 * bound to a statement and the rowid SQLite returns is written back into the entity. On load a row
 * becomes a new entity or is copied into an existing one. The static createTable and dropTable
 * have the (Database, boolean) signature that com.garsavik.db.MigrationHelper looks up by
 * reflection.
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
 * DAO for table "LESSON_BEHAVIOR_BEAN".
 */
public class LessonBehaviorBeanDao extends AbstractDao<LessonBehaviorBean, Long> {

    public static final String TABLENAME = "LESSON_BEHAVIOR_BEAN";

    /**
     * Properties of entity LessonBehaviorBean.
     */
    public static class Properties {
        /**
         * The ordinals are the cursor offsets that readKey and readEntity add to offset, and one
         * less than the bind indexes in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
    }


    public LessonBehaviorBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LessonBehaviorBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing when the table is already there; both
        // migration helpers pass false, because they have just dropped it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Plain INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse the largest id
        // after that row is deleted. An id set explicitly on the entity is stored as given.
        db.execSQL("CREATE TABLE " + constraint + "\"LESSON_BEHAVIOR_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TIME\" INTEGER NOT NULL );"); // 1: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LESSON_BEHAVIOR_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LessonBehaviorBean entity) {
        // Clears values left from the previous entity, so a null id goes in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving a null id unbound lets SQLite pick the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, used on greenDAO's plain SQLiteStatement
     * path, so any column change has to be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LessonBehaviorBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, and a NULL key column is
        // read as null rather than as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LessonBehaviorBean readEntity(Cursor cursor, int offset) {
        // Argument order must match column offsets 0 and 1 from createTable.
        LessonBehaviorBean entity = new LessonBehaviorBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LessonBehaviorBean entity, int offset) {
        // Overwrites both fields of an existing entity in place, using the same offsets as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LessonBehaviorBean entity, long rowId) {
        // Stores the new rowid on the entity so later updates target the same row.
        entity.setId(rowId);
        // The value returned here is the key greenDAO uses to cache the entity in its identity
        // scope.
        return rowId;
    }
    
    @Override
    public Long getKey(LessonBehaviorBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LessonBehaviorBean entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

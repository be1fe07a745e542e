/*
 * Maps VideoBehaviorBean objects to rows of the VIDEO_BEHAVIOR_BEAN table for greenDAO, with nine
 * columns in a fixed order from the auto-incremented _id to IS_FREE. bindValues writes an entity's
 * fields into statement slots 1 to 9, and readEntity reads cursor columns offset to offset+8. The
 * Properties ordinals, the CREATE TABLE list and both mappings must keep the same order. The key
 * is the bean's nullable id: it is left unbound when null so the database assigns one, and
 * updateKeyAfterInsert copies the assigned row id back into the bean.
 */
package com.bridador.cn.bridador.a.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VideoBehaviorBeanDao extends AbstractDao<VideoBehaviorBean, Long> {

    public static final String TABLENAME = "VIDEO_BEHAVIOR_BEAN";

    /**
     * Properties of entity VideoBehaviorBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is a boxed Long so a new bean can have no key, while the primitive fields map to NOT
         * NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property BehaviorType = new Property(2, String.class, "behaviorType", false, "BEHAVIOR_TYPE");
        public final static Property Count = new Property(3, long.class, "count", false, "COUNT");
        public final static Property Unit = new Property(4, String.class, "unit", false, "UNIT");
        public final static Property UserId = new Property(5, long.class, "userId", false, "USER_ID");
        public final static Property VideoId = new Property(6, String.class, "videoId", false, "VIDEO_ID");
        public final static Property SucateId = new Property(7, String.class, "sucateId", false, "SUCATE_ID");
        public final static Property IsFree = new Property(8, boolean.class, "isFree", false, "IS_FREE");
    }


    public VideoBehaviorBeanDao(DaoConfig config) {
        super(config);
    }
    
    public VideoBehaviorBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite hand out ids larger than any used before, so ids of
        // deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_BEHAVIOR_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"BEHAVIOR_TYPE\" TEXT," + // 2: behaviorType
                "\"COUNT\" INTEGER NOT NULL ," + // 3: count
                "\"UNIT\" TEXT," + // 4: unit
                "\"USER_ID\" INTEGER NOT NULL ," + // 5: userId
                "\"VIDEO_ID\" TEXT," + // 6: videoId
                "\"SUCATE_ID\" TEXT," + // 7: sucateId
                "\"IS_FREE\" INTEGER NOT NULL );"); // 8: isFree
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_BEHAVIOR_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoBehaviorBean entity) {
        // Clearing first means every slot skipped below for a null value, id included, reaches SQL
        // as NULL rather than a value from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id as NULL, which makes SQLite assign the next row id on insert.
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
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(7, videoId);
        }
 
        String sucateId = entity.getSucateId();
        if (sucateId != null) {
            stmt.bindString(8, sucateId);
        }
        // isFree goes in as 1 or 0, and readEntity maps any non-zero value back to true.
        stmt.bindLong(9, entity.getIsFree() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, so a column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoBehaviorBean entity) {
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
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(7, videoId);
        }
 
        String sucateId = entity.getSucateId();
        if (sucateId != null) {
            stmt.bindString(8, sucateId);
        }
        stmt.bindLong(9, entity.getIsFree() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Unlike the reads of NOT NULL columns, _id is checked for NULL and returned as null,
        // matching the nullable key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoBehaviorBean readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column, so with offset 2, id comes from
        // column 2 and isFree from column 10. Text columns holding SQL NULL become null, while the
        // NOT NULL numeric columns are read directly.
        VideoBehaviorBean entity = new VideoBehaviorBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // behaviorType
            cursor.getLong(offset + 3), // count
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unit
            cursor.getLong(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // videoId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sucateId
            cursor.getShort(offset + 8) != 0 // isFree
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoBehaviorBean entity, int offset) {
        // Overwrites every field of the given bean, id included, using the same offsets as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setBehaviorType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.getLong(offset + 3));
        entity.setUnit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.getLong(offset + 5));
        entity.setVideoId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSucateId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsFree(cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoBehaviorBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(VideoBehaviorBean entity, long rowId) {
        // The insert's row id is stored into the bean, so a bean inserted with a null id
        // afterwards carries its assigned key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(VideoBehaviorBean entity) {
        // True only once id is set, either by the caller or after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table.
        return true;
    }
    
}

/*
 * Maps AudioBehaviorBean objects to and from the AUDIO_BEHAVIOR_BEAN SQLite table through
 * greenDAO. The Properties ordinals, the createTable column order, the 1-based bind positions in
 * bindValues and the cursor offsets in readEntity all follow one order: id, time, behaviorType,
 * count, unit, userId, audioId, sucateId, isFree. A column change must therefore be made in all of
 * them. On insert, bindValues leaves a null id unbound so SQLite assigns one, and
 * updateKeyAfterInsert writes that row id back into the entity, which getKey and hasKey then
 * report.
 */
package com.bridador.cn.bridador.a.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AudioBehaviorBeanDao extends AbstractDao<AudioBehaviorBean, Long> {

    public static final String TABLENAME = "AUDIO_BEHAVIOR_BEAN";

    /**
     * Properties of entity AudioBehaviorBean.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index, one less than its bind position in
         * bindValues. Only Id is the primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property BehaviorType = new Property(2, String.class, "behaviorType", false, "BEHAVIOR_TYPE");
        public final static Property Count = new Property(3, long.class, "count", false, "COUNT");
        public final static Property Unit = new Property(4, String.class, "unit", false, "UNIT");
        public final static Property UserId = new Property(5, long.class, "userId", false, "USER_ID");
        public final static Property AudioId = new Property(6, String.class, "audioId", false, "AUDIO_ID");
        public final static Property SucateId = new Property(7, String.class, "sucateId", false, "SUCATE_ID");
        public final static Property IsFree = new Property(8, boolean.class, "isFree", false, "IS_FREE");
    }


    public AudioBehaviorBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AudioBehaviorBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns while String and Long fields allow NULL, mirroring
        // which values bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_BEHAVIOR_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"BEHAVIOR_TYPE\" TEXT," + // 2: behaviorType
                "\"COUNT\" INTEGER NOT NULL ," + // 3: count
                "\"UNIT\" TEXT," + // 4: unit
                "\"USER_ID\" INTEGER NOT NULL ," + // 5: userId
                "\"AUDIO_ID\" TEXT," + // 6: audioId
                "\"SUCATE_ID\" TEXT," + // 7: sucateId
                "\"IS_FREE\" INTEGER NOT NULL );"); // 8: isFree
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, IF EXISTS is added so that dropping a missing table does not
        // fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_BEHAVIOR_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioBehaviorBean entity) {
        // Clearing first matters because the statement may be reused; otherwise a value bound for
        // an earlier entity would stay in place wherever this entity has a null field.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, which means NULL, so the AUTOINCREMENT key lets SQLite pick
        // the row id.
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
 
        String audioId = entity.getAudioId();
        if (audioId != null) {
            stmt.bindString(7, audioId);
        }
 
        String sucateId = entity.getSucateId();
        if (sucateId != null) {
            stmt.bindString(8, sucateId);
        }
        // Booleans are stored as integers: true binds 1 and false binds 0.
        stmt.bindLong(9, entity.getIsFree() ? 1L: 0L);
    }

    /**
     * This overload makes the same bindings as the DatabaseStatement one above but on Android's
     * SQLiteStatement, so the two must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioBehaviorBean entity) {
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
 
        String audioId = entity.getAudioId();
        if (audioId != null) {
            stmt.bindString(7, audioId);
        }
 
        String sucateId = entity.getSucateId();
        if (sucateId != null) {
            stmt.bindString(8, sucateId);
        }
        stmt.bindLong(9, entity.getIsFree() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is read at
        // offset + 0, and a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AudioBehaviorBean readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull before reading, while NOT NULL columns are read
        // directly. isFree is true for any non-zero stored value, so 1 gives true and 0 gives
        // false.
        AudioBehaviorBean entity = new AudioBehaviorBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // behaviorType
            cursor.getLong(offset + 3), // count
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unit
            cursor.getLong(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // audioId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sucateId
            cursor.getShort(offset + 8) != 0 // isFree
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, including id, rather than
     * creating a new object.
     */
    @Override
    public void readEntity(Cursor cursor, AudioBehaviorBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setBehaviorType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.getLong(offset + 3));
        entity.setUnit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.getLong(offset + 5));
        entity.setAudioId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSucateId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsFree(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AudioBehaviorBean entity, long rowId) {
        // rowId is the id SQLite assigned on insert, and storing it makes hasKey true for later
        // updates or deletes of the same object.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AudioBehaviorBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(AudioBehaviorBean entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this entity in place.
        return true;
    }
    
}

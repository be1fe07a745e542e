/*
 * Maps GameBehaviorBean objects to the GAME_BEHAVIOR_BEAN table for greenDAO. The Properties
 * ordinals, the column order in createTable, the bind positions in bindValues and the cursor
 * offsets in readEntity all follow one sequence, from id to isFree. A column that is added or
 * moved must change in all four places together. DaoMaster calls the static createTable and
 * dropTable, and AbstractDao calls the instance methods during inserts, updates and loads.
 */
package com.bridador.cn.bridador.a.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class GameBehaviorBeanDao extends AbstractDao<GameBehaviorBean, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable repeat as literals.
     */
    public static final String TABLENAME = "GAME_BEHAVIOR_BEAN";


    /**
     * The ordinal equals the cursor offset in readEntity and is one less than the bind position.
     * For example, UserId has ordinal 5, cursor offset 5 and bind index 6.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property BehaviorType = new Property(2, String.class, "behaviorType", false, "BEHAVIOR_TYPE");
        public final static Property Count = new Property(3, long.class, "count", false, "COUNT");
        public final static Property Unit = new Property(4, String.class, "unit", false, "UNIT");
        public final static Property UserId = new Property(5, long.class, "userId", false, "USER_ID");
        public final static Property CateId = new Property(6, String.class, "cateId", false, "CATE_ID");
        public final static Property UnitId = new Property(7, String.class, "unitId", false, "UNIT_ID");
        public final static Property ItemId = new Property(8, String.class, "itemId", false, "ITEM_ID");
        public final static Property SecId = new Property(9, String.class, "secId", false, "SEC_ID");
        public final static Property IsFree = new Property(10, boolean.class, "isFree", false, "IS_FREE");
    }

    public GameBehaviorBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public GameBehaviorBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields map to NOT NULL columns, while strings and the boxed id may be null.
        // With AUTOINCREMENT, an insert that leaves _id unbound lets SQLite assign a row id above
        // any id used before, even ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_BEHAVIOR_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"BEHAVIOR_TYPE\" TEXT," + // 2: behaviorType
                "\"COUNT\" INTEGER NOT NULL ," + // 3: count
                "\"UNIT\" TEXT," + // 4: unit
                "\"USER_ID\" INTEGER NOT NULL ," + // 5: userId
                "\"CATE_ID\" TEXT," + // 6: cateId
                "\"UNIT_ID\" TEXT," + // 7: unitId
                "\"ITEM_ID\" TEXT," + // 8: itemId
                "\"SEC_ID\" TEXT," + // 9: secId
                "\"IS_FREE\" INTEGER NOT NULL );"); // 10: isFree
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_BEHAVIOR_BEAN\"";
        // Without IF EXISTS, dropping a missing table raises an SQL error.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameBehaviorBean entity) {
        // Null fields are skipped rather than bound. Clearing first makes each skipped position
        // SQL NULL instead of a value left from the entity bound before.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 NULL so SQLite assigns the key. A set id targets that exact
        // row.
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
 
        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(7, cateId);
        }
 
        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(8, unitId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(9, itemId);
        }
 
        String secId = entity.getSecId();
        if (secId != null) {
            stmt.bindString(10, secId);
        }
        // The boolean becomes 1 or 0 for the INTEGER column, and readEntity turns any nonzero
        // value back into true.
        stmt.bindLong(11, entity.getIsFree() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameBehaviorBean entity) {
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
 
        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(7, cateId);
        }
 
        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(8, unitId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(9, itemId);
        }
 
        String secId = entity.getSecId();
        if (secId != null) {
            stmt.bindString(10, secId);
        }
        stmt.bindLong(11, entity.getIsFree() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start anywhere in the cursor row. For example, offset 3
        // reads _id from column 3 and TIME from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GameBehaviorBean readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, because getLong or getString would not
        // give back null for them. The NOT NULL columns are read directly.
        GameBehaviorBean entity = new GameBehaviorBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // behaviorType
            cursor.getLong(offset + 3), // count
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unit
            cursor.getLong(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cateId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // unitId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // itemId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // secId
            cursor.getShort(offset + 10) != 0 // isFree
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GameBehaviorBean entity, int offset) {
        // Overwrites every field of an existing object in place, with the same null handling as
        // the constructing version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setBehaviorType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.getLong(offset + 3));
        entity.setUnit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.getLong(offset + 5));
        entity.setCateId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnitId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setItemId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSecId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsFree(cursor.getShort(offset + 10) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GameBehaviorBean entity, long rowId) {
        // Runs after an insert with SQLite's row id, so the object carries its new key. For
        // example, if the largest id ever used is 7, an insert with a null id gets rowId 8.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GameBehaviorBean entity) {
        // Returns null for a null entity. hasKey below has no such check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameBehaviorBean entity) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert did.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates and refreshes for this entity type.
        return true;
    }
    
}

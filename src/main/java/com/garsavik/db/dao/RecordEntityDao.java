/*
 * Maps RecordEntity objects to the RECORD_ENTITY table for greenDAO; this is the DAO that
 * RecordUtils queries by type, newest time first. Unlike the other tables here, it has two NOT
 * NULL integer columns, TYPE and TIME, backed by primitive fields. Those two are always bound and
 * read without null checks, while id, key and modelJson may be NULL. On insert,
 * updateKeyAfterInsert returns the new row id to the entity.
 */
package com.garsavik.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garsavik.record.RecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECORD_ENTITY".
 */
public class RecordEntityDao extends AbstractDao<RecordEntity, Long> {

    public static final String TABLENAME = "RECORD_ENTITY";

    /**
     * Properties of entity RecordEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * KEY has no UNIQUE constraint, so two rows with the same key and type can coexist.
         */
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property ModelJson = new Property(3, String.class, "modelJson", false, "MODEL_JSON");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
    }

    public RecordEntityDao(DaoConfig config) {
        super(config);
    }

    public RecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TYPE and TIME are NOT NULL with no default, so every insert must bind them, which
        // bindValues always does.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"MODEL_JSON\" TEXT," + // 3: modelJson
                "\"TIME\" INTEGER NOT NULL );"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordEntity entity) {
        // Cleared so that a null key or modelJson leaves its slot NULL instead of keeping a value
        // from a previous bind.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        // Bound unconditionally because an int field cannot be null. A record made with the empty
        // constructor stores type 0 and time 0.
        stmt.bindLong(3, entity.getType());
        String modelJson = entity.getModelJson();
        if (modelJson != null) {
            stmt.bindString(4, modelJson);
        }
        stmt.bindLong(5, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RecordEntity readEntity(Cursor cursor, int offset) {
        // Cursor offsets follow createTable: + 0 is _id, + 1 KEY, + 2 TYPE, + 3 MODEL_JSON and + 4
        // TIME.
        return new RecordEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.getInt(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // modelJson
                cursor.getLong(offset + 4) // time
        );
    }

    @Override
    public void readEntity(Cursor cursor, RecordEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read directly with getInt, since the NOT NULL column always holds a value.
        entity.setType(cursor.getInt(offset + 2));
        entity.setModelJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(RecordEntity entity, long rowId) {
        // Saves the generated row id into the entity so that it is recognised as stored.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecordEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RecordEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps PlayRecordEntity objects to the PLAY_RECORD_ENTITY table for greenDAO. It uses the same
 * three columns and binding scheme as the favorites table, but the table is separate, so rows in
 * one never affect the other. Writes go through bindValues using parameters 1 to 3, and reads go
 * through readEntity starting at the cursor offset. updateKeyAfterInsert hands the generated id
 * back to the entity.
 */
package com.garsavik.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garsavik.playrecord.PlayRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLAY_RECORD_ENTITY".
 */
public class PlayRecordEntityDao extends AbstractDao<PlayRecordEntity, Long> {

    public static final String TABLENAME = "PLAY_RECORD_ENTITY";

    /**
     * Properties of entity PlayRecordEntity.
     */
    public static class Properties {
        /**
         * Id is the only key property. videoId is plain text with no uniqueness, so repeated
         * records of one video become separate rows.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property ModelJson = new Property(2, String.class, "modelJson", false, "MODEL_JSON");
    }

    public PlayRecordEntityDao(DaoConfig config) {
        super(config);
    }

    public PlayRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The IF NOT EXISTS prefix, chosen by ifNotExists, makes repeated creation on an existing
        // schema harmless.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" TEXT," + // 1: videoId
                "\"MODEL_JSON\" TEXT);"); // 2: modelJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayRecordEntity entity) {
        // Resets every parameter so that fields skipped below as null are stored as NULL rather
        // than as the previous entity's values.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
        // modelJson is stored as given; this DAO never parses it, so any string round-trips
        // unchanged.
        String modelJson = entity.getModelJson();
        if (modelJson != null) {
            stmt.bindString(3, modelJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayRecordEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlayRecordEntity readEntity(Cursor cursor, int offset) {
        // Column offset + 0 is _id, + 1 is VIDEO_ID and + 2 is MODEL_JSON, in createTable's order.
        return new PlayRecordEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // modelJson
        );
    }

    @Override
    public void readEntity(Cursor cursor, PlayRecordEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModelJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayRecordEntity entity, long rowId) {
        // After this, hasKey is true for the entity, so save updates it instead of inserting it
        // again.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayRecordEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PlayRecordEntity entity) {
        // Requires a non-null entity; getKey is the null-tolerant way to read the key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

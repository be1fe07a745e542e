/*
 * Maps DownloadEntity objects to rows of the DOWNLOAD_ENTITY table for greenDAO, which calls these
 * overrides to bind fields on insert and update, to read rows back from cursors and to manage the
 * primary key. Four things share one column order: the Property ordinals, the column order in
 * createTable, the array built by values and the cursor offsets in readEntity. Adding or moving a
 * column therefore means changing all four together. After an insert, greenDAO passes the new row
 * id to updateKeyAfterInsert.
 */
package com.garsavik.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garsavik.download.DownloadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_ENTITY".
 */
public class DownloadEntityDao extends AbstractDao<DownloadEntity, Long> {

    public static final String TABLENAME = "DOWNLOAD_ENTITY";

    /**
     * Properties of entity DownloadEntity.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's index in a cursor row and, plus one, its bind index. Only
         * Id is the primary key (fourth argument true), and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TotalSize = new Property(1, Long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property CompletedSize = new Property(2, Long.class, "completedSize", false, "COMPLETED_SIZE");
        public final static Property SaveDirPath = new Property(3, String.class, "saveDirPath", false, "SAVE_DIR_PATH");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public final static Property DownloadStatus = new Property(5, Integer.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property DownloadUrl = new Property(7, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        /**
         * This is the only primitive property, matching its NOT NULL column, which is why
         * readEntity reads it with no null check.
         */
        public final static Property DownloadTime = new Property(8, long.class, "downloadTime", false, "DOWNLOAD_TIME");
        public final static Property Category = new Property(9, String.class, "category", false, "CATEGORY");
        public final static Property ModelJson = new Property(10, String.class, "modelJson", false, "MODEL_JSON");
    }

    public DownloadEntityDao(DaoConfig config) {
        super(config);
    }

    public DownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // URL is UNIQUE, so a second insert with the same non-null url fails with a constraint
        // error. SQLite still allows any number of rows whose url is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOTAL_SIZE\" INTEGER," + // 1: totalSize
                "\"COMPLETED_SIZE\" INTEGER," + // 2: completedSize
                "\"SAVE_DIR_PATH\" TEXT," + // 3: saveDirPath
                "\"FILE_NAME\" TEXT," + // 4: fileName
                "\"DOWNLOAD_STATUS\" INTEGER," + // 5: downloadStatus
                "\"URL\" TEXT UNIQUE ," + // 6: url, one row per download key
                "\"DOWNLOAD_URL\" TEXT," + // 7: downloadUrl
                "\"DOWNLOAD_TIME\" INTEGER NOT NULL ," + // 8: downloadTime
                "\"CATEGORY\" TEXT," + // 9: category
                "\"MODEL_JSON\" TEXT);"); // 10: modelJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadEntity entity) {
        // Clearing first matters because compiled statements are reused. Without it, a value bound
        // for the previous entity would stay in any slot this entity leaves null.
        stmt.clearBindings();
        Object[] values = values(entity);
        // Array slot i binds to parameter i + 1 because SQLite parameters start at 1; for example
        // url, at slot 6, binds to parameter 7.
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) {
                stmt.bindString(i + 1, (String) values[i]);
            } else if (values[i] != null) {
                // Every non-string value in the array is a boxed number, so a downloadStatus of 3
                // is stored as the integer 3.
                stmt.bindLong(i + 1, ((Number) values[i]).longValue());
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /** Column values in Properties order; a null is left unbound, so it is stored as NULL. */
    private static Object[] values(DownloadEntity entity) {
        // The order here must follow the Properties ordinals, because bindValues takes each bind
        // index from the position in this array alone.
        return new Object[]{entity.getId(), entity.getTotalSize(), entity.getCompletedSize(),
                entity.getSaveDirPath(), entity.getFileName(), entity.getDownloadStatus(),
                entity.getUrl(), entity.getDownloadUrl(), entity.getDownloadTime(),
                entity.getCategory(), entity.getModelJson()};
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadEntity readEntity(Cursor cursor, int offset) {
        DownloadEntity entity = new DownloadEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadEntity entity, int offset) {
        // Nullable columns are checked with isNull first because the numeric getters cannot report
        // a NULL column as null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTotalSize(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCompletedSize(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSaveDirPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownloadStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDownloadUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDownloadTime(cursor.getLong(offset + 8));
        entity.setCategory(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModelJson(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadEntity entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity now carries its key and a later update
        // or delete targets this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownloadEntity entity) {
        // An entity with no id counts as not yet stored; save uses this to choose insert over
        // update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

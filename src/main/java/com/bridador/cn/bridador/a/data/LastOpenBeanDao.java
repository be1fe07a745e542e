/*
 * Maps LastOpenBean objects to and from the LAST_OPEN_BEAN table with greenDAO. Properties fixes
 * each column's ordinal, and createTable, bindValues and both readEntity methods all rely on that
 * one column order. Adding or moving a column means changing all of them together. AbstractDao
 * calls bindValues for writes, readEntity when loading rows, and updateKeyAfterInsert to copy a
 * new row id back into the entity.
 */
package com.bridador.cn.bridador.a.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LAST_OPEN_BEAN".
 */
public class LastOpenBeanDao extends AbstractDao<LastOpenBean, Long> {

    public static final String TABLENAME = "LAST_OPEN_BEAN";

    /**
     * Properties of entity LastOpenBean.
     */
    public static class Properties {
        /**
         * Only Id is the primary key (true), and it maps to "_id". The Long and String fields are
         * the nullable columns; the primitive fields are NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ZlId = new Property(1, Long.class, "zlId", false, "ZL_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property UpdateCount = new Property(3, int.class, "updateCount", false, "UPDATE_COUNT");
        public final static Property TotalCount = new Property(4, int.class, "totalCount", false, "TOTAL_COUNT");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property ItemId = new Property(6, long.class, "itemId", false, "ITEM_ID");
        public final static Property Position = new Property(7, int.class, "position", false, "POSITION");
    }

    public LastOpenBeanDao(DaoConfig config) {
        super(config);
    }

    public LastOpenBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the statement can run on every open without failing when the table is
        // already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LAST_OPEN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ZL_ID\" INTEGER," + // 1: zlId
                "\"TYPE\" TEXT," + // 2: type
                "\"UPDATE_COUNT\" INTEGER NOT NULL ," + // 3: updateCount
                "\"TOTAL_COUNT\" INTEGER NOT NULL ," + // 4: totalCount
                "\"TITLE\" TEXT," + // 5: title
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 6: itemId
                "\"POSITION\" INTEGER NOT NULL );"); // 7: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAST_OPEN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LastOpenBean entity) {
        // The statement is reused, and a null field skips its bind. Without clearing, that column
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind positions start at 1, one past the Property ordinal; zlId, ordinal 1, binds at
            // 2.
            stmt.bindLong(1, id);
        }
        Long zlId = entity.getZlId();
        if (zlId != null) {
            stmt.bindLong(2, zlId);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        // Primitive fields are always bound, which matches their NOT NULL columns.
        stmt.bindLong(4, entity.getUpdateCount());
        stmt.bindLong(5, entity.getTotalCount());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        stmt.bindLong(7, entity.getItemId());
        stmt.bindLong(8, entity.getPosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LastOpenBean entity) {
        // The SQLiteStatement overload wraps the statement and reuses the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so a row can be read from the
        // middle of a wider result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LastOpenBean readEntity(Cursor cursor, int offset) {
        // The columns are read in ordinal order. Nullable ones check isNull first, because getLong
        // on a NULL column would give 0 instead of null.
        return new LastOpenBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // zlId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
                cursor.getInt(offset + 3), // updateCount
                cursor.getInt(offset + 4), // totalCount
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
                cursor.getLong(offset + 6), // itemId
                cursor.getInt(offset + 7) // position
        );
    }

    @Override
    public void readEntity(Cursor cursor, LastOpenBean entity, int offset) {
        // Refreshes an existing object in place, using the same column layout as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setZlId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateCount(cursor.getInt(offset + 3));
        entity.setTotalCount(cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setItemId(cursor.getLong(offset + 6));
        entity.setPosition(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(LastOpenBean entity, long rowId) {
        // AUTOINCREMENT assigns the id, so rowId is written back into the entity; later updates
        // and deletes rely on it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LastOpenBean entity) {
        // A null entity yields a null key rather than an exception. hasKey, by contrast, needs a
        // non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LastOpenBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on rows that are already stored.
        return true;
    }
}

/*
 * Maps BookBehaviorBean objects to rows of the BOOK_BEHAVIOR_BEAN SQLite table for greenDAO, which
 * calls the bind and read methods here during inserts, updates and queries. Properties gives each
 * field an ordinal that is both its column position in createTable and its offset from the start
 * of a cursor row. bindValues binds the same fields at ordinal plus one because statement
 * parameters start at 1. All of these must list columns in the same order, so adding or moving a
 * field means changing createTable, both bindValues overloads, both readEntity overloads and
 * Properties together.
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
 * DAO for table "BOOK_BEHAVIOR_BEAN".
*/
public class BookBehaviorBeanDao extends AbstractDao<BookBehaviorBean, Long> {

    public static final String TABLENAME = "BOOK_BEHAVIOR_BEAN";

    /**
     * Properties of entity BookBehaviorBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The id column is named _id and is the primary key; its Long type lets a null id mark an
         * entity that has not been stored yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property BehaviorType = new Property(2, String.class, "behaviorType", false, "BEHAVIOR_TYPE");
        public final static Property Count = new Property(3, long.class, "count", false, "COUNT");
        public final static Property Unit = new Property(4, String.class, "unit", false, "UNIT");
        public final static Property UserId = new Property(5, long.class, "userId", false, "USER_ID");
        public final static Property BookId = new Property(6, String.class, "bookId", false, "BOOK_ID");
        public final static Property SeriesId = new Property(7, String.class, "seriesId", false, "SERIES_ID");
        /**
         * Stored in an INTEGER column because SQLite has no boolean type; bindValues writes it as
         * a number and readEntity turns it back into a boolean.
         */
        public final static Property IsFree = new Property(8, boolean.class, "isFree", false, "IS_FREE");
    }

    public BookBehaviorBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BookBehaviorBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"BEHAVIOR_TYPE\" TEXT," + // 2: behaviorType
                "\"COUNT\" INTEGER NOT NULL ," + // 3: count
                "\"UNIT\" TEXT," + // 4: unit
                "\"USER_ID\" INTEGER NOT NULL ," + // 5: userId
                "\"BOOK_ID\" TEXT," + // 6: bookId
                "\"SERIES_ID\" TEXT," + // 7: seriesId
                "\"IS_FREE\" INTEGER NOT NULL );"); // 8: isFree
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookBehaviorBean entity) {
        // Clearing first matters because the statement is reused: a null field below is skipped
        // rather than bound, so without this it would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound so the AUTOINCREMENT column assigns a new rowid on insert.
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
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(7, bookId);
        }
 
        String seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindString(8, seriesId);
        }
        // true is stored as 1 and false as 0, matching the non-zero test in readEntity.
        stmt.bindLong(9, entity.getIsFree() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookBehaviorBean entity) {
        // Same bindings as the DatabaseStatement overload above, here for the raw Android
        // statement type; the two must stay identical.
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
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(7, bookId);
        }
 
        String seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindString(8, seriesId);
        }
        stmt.bindLong(9, entity.getIsFree() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a row holding columns
        // of several tables can be read piece by piece; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookBehaviorBean readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity with constructor arguments in Properties order; for example, with
        // offset 0 isFree comes from column 8, and any non-zero number there reads as true.
        BookBehaviorBean entity = new BookBehaviorBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // behaviorType
            cursor.getLong(offset + 3), // count
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unit
            cursor.getLong(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bookId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // seriesId
            cursor.getShort(offset + 8) != 0 // isFree
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookBehaviorBean entity, int offset) {
        // Fills an existing entity in place instead of creating one, using the same column mapping
        // as the other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setBehaviorType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.getLong(offset + 3));
        entity.setUnit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.getLong(offset + 5));
        entity.setBookId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSeriesId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsFree(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BookBehaviorBean entity, long rowId) {
        // After an insert the new SQLite rowid becomes the entity's id, so a later save on the
        // same object updates its row rather than inserting again.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookBehaviorBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookBehaviorBean entity) {
        // Calls getId directly, so the entity passed here must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update stored rows of this table, not only insert and
        // delete them.
        return true;
    }
    
}

/*
 * Maps ProgressBean objects to rows of the PROGRESS_BEAN table for greenDAO, with four columns in
 * a fixed order: userId as the INTEGER primary key _id, space, isGuest as 0 or 1, and hanzi, a Map
 * stored as TEXT. Writing goes through bindValues, which fills statement slots 1 to 4. Reading
 * goes through readEntity, which reads cursor columns offset to offset+3. Both must follow the
 * Properties ordinals and the CREATE TABLE order. One MapBean converter turns the hanzi map into
 * text on the way in and back into a map on the way out.
 */
package com.bridador.cn.bridador.a.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ProgressBeanDao extends AbstractDao<ProgressBean, Long> {

    public static final String TABLENAME = "PROGRESS_BEAN";

    /**
     * Properties of entity ProgressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a primitive long, so an entity always carries a value, and the caller sets it
         * because the column has no AUTOINCREMENT.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "_id");
        public final static Property Space = new Property(1, String.class, "space", false, "SPACE");
        public final static Property IsGuest = new Property(2, boolean.class, "isGuest", false, "IS_GUEST");
        public final static Property Hanzi = new Property(3, String.class, "hanzi", false, "HANZI");
    }

    /**
     * Both bindValues overloads and both readEntity overloads use this one converter, so the text
     * form written for hanzi is the one read back.
     */
    private final MapBean hanziConverter = new MapBean();

    public ProgressBeanDao(DaoConfig config) {
        super(config);
    }

    public ProgressBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRESS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: userId
                "\"SPACE\" TEXT," + // 1: space
                "\"IS_GUEST\" INTEGER NOT NULL ," + // 2: isGuest
                "\"HANZI\" TEXT);"); // 3: hanzi
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRESS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProgressBean entity) {
        // Clearing first leaves any slot skipped below, such as a null space or hanzi, as SQL NULL
        // rather than a value from an earlier use of the statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String space = entity.getSpace();
        if (space != null) {
            stmt.bindString(2, space);
        }
        // isGuest is stored as 1 for true and 0 for false, and readEntity turns any non-zero value
        // back into true.
        stmt.bindLong(3, entity.getIsGuest() ? 1L: 0L);
 
        Map<String,Object> hanzi = entity.getHanzi();
        if (hanzi != null) {
            stmt.bindString(4, hanziConverter.convertToDatabaseValue(hanzi));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, so a column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProgressBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String space = entity.getSpace();
        if (space != null) {
            stmt.bindString(2, space);
        }
        stmt.bindLong(3, entity.getIsGuest() ? 1L: 0L);
 
        Map<String,Object> hanzi = entity.getHanzi();
        if (hanzi != null) {
            stmt.bindString(4, hanziConverter.convertToDatabaseValue(hanzi));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no null check here because _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProgressBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column: with offset 0, userId comes
        // from column 0 and hanzi from column 3, and a SQL NULL in space or hanzi yields null in
        // the bean.
        ProgressBean entity = new ProgressBean( //
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // space
            cursor.getShort(offset + 2) != 0, // isGuest
            cursor.isNull(offset + 3) ? null : hanziConverter.convertToEntityProperty(cursor.getString(offset + 3)) // hanzi
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProgressBean entity, int offset) {
        // Fills an existing bean in place, using the same column mapping as the constructing
        // readEntity.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setSpace(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsGuest(cursor.getShort(offset + 2) != 0);
        entity.setHanzi(cursor.isNull(offset + 3) ? null : hanziConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProgressBean entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(ProgressBean entity, long rowId) {
        // The insert's row id becomes userId; because _id is an INTEGER PRIMARY KEY, SQLite uses
        // it as the row id, so the two agree.
        entity.setUserId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(ProgressBean entity) {
        // Calling this always throws UnsupportedOperationException, since a primitive key has no
        // absent state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table.
        return true;
    }
    
}

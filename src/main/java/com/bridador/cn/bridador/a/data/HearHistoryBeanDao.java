/*
 * Maps HearHistoryBean to an SQLite table through greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues copies a bean's sixteen fields into statement parameters
 * for writes, and the two readEntity methods turn a cursor row into a new or existing bean. The
 * key methods expose the primitive id, and updateKeyAfterInsert writes the assigned row id back
 * into the bean. One column order is shared by the Properties ordinals, the CREATE TABLE text, the
 * 1-based bind indexes and the 0-based cursor offsets, so changing a column means changing all
 * four together.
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
 * DAO for table "HEAR_HISTORY_BEAN".
*/
public class HearHistoryBeanDao extends AbstractDao<HearHistoryBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "HEAR_HISTORY_BEAN";

    /**
     * Properties of entity HearHistoryBean.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, which is also its cursor offset in
         * readEntity, and bind index minus one; true marks the primary key, and the last argument
         * is the actual column name.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Is_finished = new Property(1, int.class, "is_finished", false, "IS_FINISHED");
        public final static Property Program_count = new Property(2, int.class, "program_count", false, "PROGRAM_COUNT");
        public final static Property Star = new Property(3, int.class, "star", false, "STAR");
        public final static Property Popularity = new Property(4, int.class, "popularity", false, "POPULARITY");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Update_time = new Property(7, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Large_thumb = new Property(8, String.class, "large_thumb", false, "LARGE_THUMB");
        public final static Property Medium_thumb = new Property(9, String.class, "medium_thumb", false, "MEDIUM_THUMB");
        public final static Property Small_thumb = new Property(10, String.class, "small_thumb", false, "SMALL_THUMB");
        public final static Property Hear_time = new Property(11, long.class, "hear_time", false, "HEAR_TIME");
        public final static Property Pid = new Property(12, String.class, "pid", false, "PID");
        public final static Property MemberFree = new Property(13, int.class, "memberFree", false, "MEMBER_FREE");
        public final static Property Src = new Property(14, int.class, "src", false, "SRC");
        public final static Property AlbumId = new Property(15, long.class, "albumId", false, "ALBUM_ID");
    }


    public HearHistoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao along with the config.
     */
    public HearHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated
        // call leaves an existing table alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Numeric columns are NOT NULL because their bean fields are primitives and cannot hold
        // null; TEXT columns allow NULL because a String field may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"HEAR_HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"IS_FINISHED\" INTEGER NOT NULL ," + // 1: is_finished
                "\"PROGRAM_COUNT\" INTEGER NOT NULL ," + // 2: program_count
                "\"STAR\" INTEGER NOT NULL ," + // 3: star
                "\"POPULARITY\" INTEGER NOT NULL ," + // 4: popularity
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"TITLE\" TEXT," + // 6: title
                "\"UPDATE_TIME\" TEXT," + // 7: update_time
                "\"LARGE_THUMB\" TEXT," + // 8: large_thumb
                "\"MEDIUM_THUMB\" TEXT," + // 9: medium_thumb
                "\"SMALL_THUMB\" TEXT," + // 10: small_thumb
                "\"HEAR_TIME\" INTEGER NOT NULL ," + // 11: hear_time
                "\"PID\" TEXT," + // 12: pid
                "\"MEMBER_FREE\" INTEGER NOT NULL ," + // 13: memberFree
                "\"SRC\" INTEGER NOT NULL ," + // 14: src
                "\"ALBUM_ID\" INTEGER NOT NULL );"); // 15: albumId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEAR_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HearHistoryBean entity) {
        // The statement can be reused across entities, and null Strings are skipped rather than
        // bound. Without clearing, a previous entity's value would stay at a skipped index; for
        // example, an old title would remain at index 7 when the next bean has a null title.
        stmt.clearBindings();
 
        // Bind index is the column position plus one: id at position 0 binds to 1, and hear_time
        // at position 11 binds to 12. The id is bound even when it is 0, so an insert uses
        // whatever id the bean holds.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getIs_finished());
        stmt.bindLong(3, entity.getProgram_count());
        stmt.bindLong(4, entity.getStar());
        stmt.bindLong(5, entity.getPopularity());
 
        // Each String is bound only when it is non-null; an unbound parameter after clearBindings
        // is NULL.
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(8, update_time);
        }
 
        String large_thumb = entity.getLarge_thumb();
        if (large_thumb != null) {
            stmt.bindString(9, large_thumb);
        }
 
        String medium_thumb = entity.getMedium_thumb();
        if (medium_thumb != null) {
            stmt.bindString(10, medium_thumb);
        }
 
        String small_thumb = entity.getSmall_thumb();
        if (small_thumb != null) {
            stmt.bindString(11, small_thumb);
        }
        stmt.bindLong(12, entity.getHear_time());
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(13, pid);
        }
        stmt.bindLong(14, entity.getMemberFree());
        stmt.bindLong(15, entity.getSrc());
        stmt.bindLong(16, entity.getAlbumId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HearHistoryBean entity) {
        // Same binding as the DatabaseStatement overload; both must be kept identical, or writes
        // would differ depending on which statement type is used.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getIs_finished());
        stmt.bindLong(3, entity.getProgram_count());
        stmt.bindLong(4, entity.getStar());
        stmt.bindLong(5, entity.getPopularity());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(8, update_time);
        }
 
        String large_thumb = entity.getLarge_thumb();
        if (large_thumb != null) {
            stmt.bindString(9, large_thumb);
        }
 
        String medium_thumb = entity.getMedium_thumb();
        if (medium_thumb != null) {
            stmt.bindString(10, medium_thumb);
        }
 
        String small_thumb = entity.getSmall_thumb();
        if (small_thumb != null) {
            stmt.bindString(11, small_thumb);
        }
        stmt.bindLong(12, entity.getHear_time());
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(13, pid);
        }
        stmt.bindLong(14, entity.getMemberFree());
        stmt.bindLong(15, entity.getSrc());
        stmt.bindLong(16, entity.getAlbumId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column, at position 0 relative to offset.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(HearHistoryBean entity) {
        // A null entity gives null; otherwise the primitive id is boxed, so an unsaved bean
        // reports key 0, not null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HearHistoryBean entity) {
        // The primitive id cannot signal that no key has been set yet, so this always throws
        // instead of answering.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public HearHistoryBean readEntity(Cursor cursor, int offset) {
        // The offset lets the row start at a later cursor column; with offset 3, id is read from
        // column 3 and albumId from column 18. Text columns are checked with isNull first, so SQL
        // NULL becomes a null String. Numeric columns are read directly, which relies on their NOT
        // NULL schema.
        HearHistoryBean entity = new HearHistoryBean( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // is_finished
            cursor.getInt(offset + 2), // program_count
            cursor.getInt(offset + 3), // star
            cursor.getInt(offset + 4), // popularity
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // update_time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // large_thumb
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // medium_thumb
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // small_thumb
            cursor.getLong(offset + 11), // hear_time
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pid
            cursor.getInt(offset + 13), // memberFree
            cursor.getInt(offset + 14), // src
            cursor.getLong(offset + 15) // albumId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HearHistoryBean entity, int offset) {
        // Refreshes an existing bean in place with the same column-to-field mapping and null
        // handling as the constructing overload above, so the two must change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setIs_finished(cursor.getInt(offset + 1));
        entity.setProgram_count(cursor.getInt(offset + 2));
        entity.setStar(cursor.getInt(offset + 3));
        entity.setPopularity(cursor.getInt(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdate_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLarge_thumb(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMedium_thumb(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSmall_thumb(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHear_time(cursor.getLong(offset + 11));
        entity.setPid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMemberFree(cursor.getInt(offset + 13));
        entity.setSrc(cursor.getInt(offset + 14));
        entity.setAlbumId(cursor.getLong(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HearHistoryBean entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, it is SQLite's row id, so the value written
        // into the bean equals the stored _id.
        entity.setId(rowId);
        return rowId;
    }
}

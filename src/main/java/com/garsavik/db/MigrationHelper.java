/*
 * A lazily created singleton with three steps that must run in order on the same database: backup,
 * then a rebuild of the tables, then restore. migrate does all three itself, dropping and creating
 * each table through the DAO class's static dropTable and createTable, found by reflection. backup
 * and restore share only the naming rule of table name plus TEMP_SUFFIX, so restore acts on
 * exactly the tables backup copied. A table that did not exist before is simply left empty.
 */
package com.garsavik.db;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds DAO tables at the current schema and keeps their rows: each table is copied aside,
 * recreated, and the columns that both versions share are copied back.
 */
public class MigrationHelper {
    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";
    private static MigrationHelper instance;

    public static synchronized MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        backup(db, daoClasses);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            callStatic(daoClass, "dropTable", db, true);
            callStatic(daoClass, "createTable", db, false);
        }
        restore(db, daoClasses);
    }

    /** Copies each existing table into a temporary one. */
    @SafeVarargs
    public final void backup(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig reads the table name from the DAO class, for example LESSON_BEHAVIOR_BEAN
            // for LessonBehaviorBeanDao.
            String table = new DaoConfig(db, daoClass).tablename;
            // Drops any table already using the copy's name, since CREATE TABLE ... AS fails when
            // the name is taken.
            db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
            if (tableExists(db, table)) {
                // The copy keeps the column names and data but no keys or constraints, and restore
                // needs only the names and data.
                db.execSQL("CREATE TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
            }
        }
    }

    /** Copies the rows kept by backup into the recreated tables, then drops the copies. */
    @SafeVarargs
    public final void restore(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String temp = config.tablename + TEMP_SUFFIX;
            // No copy means the table did not exist when backup ran, so there is nothing to put
            // back.
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> oldColumns = new ArrayList<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + temp + "\")", null);
            while (cursor.moveToNext()) {
                oldColumns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
            StringBuilder columns = new StringBuilder();
            // Walking the new schema's columns keeps only those the old table also had, in the new
            // order: old _id, TIME and new _id, TIME, TYPE give "_id","TIME". Removed columns are
            // dropped, and added ones take their default or NULL.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    columns.append(columns.length() > 0 ? "," : "").append('"').append(column).append('"');
                }
            }
            // With no shared column nothing is copied, but the temporary table is still dropped
            // below, so its rows are gone.
            if (columns.length() > 0) {
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + columns + ") SELECT " + columns
                        + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        // The table name is bound as a parameter rather than placed in the SQL text.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static void callStatic(Class<?> daoClass, String method, Database db, boolean flag) {
        // Looks up a public static method taking (Database, boolean), as the generated createTable
        // and dropTable are, and calls it with a null receiver.
        try {
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (Exception e) {
            // Any lookup or invocation error, including one thrown inside the DAO method, becomes
            // an unchecked exception naming the class and method, which stops the migration.
            throw new RuntimeException(daoClass.getSimpleName() + "." + method + " failed", e);
        }
    }
}

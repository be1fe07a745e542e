/*
 * Sets up a greenDAO schema of ten entity tables. It creates or drops them all, registers each DAO
 * class under SCHEMA_VERSION, and builds DaoSession objects that share the master's Database and
 * per-DAO configs. A caller opens a Database through an OpenHelper, wraps it in a DaoMaster, then
 * calls newSession; newDevSession chains those steps.
 */
package com.bridador.cn.bridador.a.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;

public class DaoMaster extends AbstractDaoMaster {

	/**
	 * Raising it makes Android call onUpgrade on existing database files, e.g. onUpgrade(db, 1, 2)
	 * for a database stored at version 1.
	 */
	public static final int SCHEMA_VERSION = 2;

	/**
	 * With ifNotExists false, a table that already exists causes an SQL error and stops the
	 * remaining creates.
	 */
	public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
		AppRunBehaviorBeanDao.createTable(db, ifNotExists);
		AppRunTimeDao.createTable(db, ifNotExists);
		AudioBehaviorBeanDao.createTable(db, ifNotExists);
		BookBehaviorBeanDao.createTable(db, ifNotExists);
		GameBehaviorBeanDao.createTable(db, ifNotExists);
		HearHistoryBeanDao.createTable(db, ifNotExists);
		LastOpenBeanDao.createTable(db, ifNotExists);
		LessonBehaviorBeanDao.createTable(db, ifNotExists);
		ProgressBeanDao.createTable(db, ifNotExists);
		VideoBehaviorBeanDao.createTable(db, ifNotExists);
	}

	/**
	 * With ifExists true, a missing table is skipped rather than raising an error.
	 */
	public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
		AppRunBehaviorBeanDao.dropTable(db, ifExists);
		AppRunTimeDao.dropTable(db, ifExists);
		AudioBehaviorBeanDao.dropTable(db, ifExists);
		BookBehaviorBeanDao.dropTable(db, ifExists);
		GameBehaviorBeanDao.dropTable(db, ifExists);
		HearHistoryBeanDao.dropTable(db, ifExists);
		LastOpenBeanDao.dropTable(db, ifExists);
		LessonBehaviorBeanDao.dropTable(db, ifExists);
		ProgressBeanDao.dropTable(db, ifExists);
		VideoBehaviorBeanDao.dropTable(db, ifExists);
	}

	/**
	 * Goes through DevOpenHelper, so any version change wipes the data. Returns a session of type
	 * IdentityScopeType.Session.
	 */
	public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens the file and, when needed, runs onCreate or onUpgrade before
        // returning.
        DevOpenHelper helper = new DevOpenHelper(context,name);
        org.greenrobot.greendao.database.Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
		return daoMaster.newSession();
	}

	public DaoMaster(SQLiteDatabase db) {
		this(new StandardDatabase(db));
	}

	/**
	 * Each registered class gets a DaoConfig in daoConfigMap. DaoSession looks up exactly these
	 * ten, so a class missing here makes the session constructor fail on a null config.
	 */
	public DaoMaster(org.greenrobot.greendao.database.Database db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(AppRunBehaviorBeanDao.class);
		registerDaoClass(AppRunTimeDao.class);
		registerDaoClass(AudioBehaviorBeanDao.class);
		registerDaoClass(BookBehaviorBeanDao.class);
		registerDaoClass(GameBehaviorBeanDao.class);
		registerDaoClass(HearHistoryBeanDao.class);
		registerDaoClass(LastOpenBeanDao.class);
		registerDaoClass(LessonBehaviorBeanDao.class);
		registerDaoClass(ProgressBeanDao.class);
		registerDaoClass(VideoBehaviorBeanDao.class);
	}

	@Override
	public DaoSession newSession() {
		// The default Session scope gives each new session its own identity cache per DAO.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
		public OpenHelper(Context context, String name) {
			super(context, name, SCHEMA_VERSION);
		}

		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(org.greenrobot.greendao.database.Database db) {
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
			// false is enough here because onCreate runs only for a new, empty database.
			createAllTables(db, false);
		}
	}

	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name) {
			super(context, name);
		}

		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			dropAllTables(db, true);
			onCreate(db);
		}
	}

}

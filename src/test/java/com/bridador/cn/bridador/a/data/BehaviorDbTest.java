/*
 * Checks two database paths of the app's greenDAO schema under Robolectric: DBManager's age-based
 * cleanup of user behavior rows, and BlhOpenHelper's upgrade of an older database file. Each test
 * opens its own DaoSession on the database and reads back what the code under test left in it.
 */
package com.bridador.cn.bridador.a.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BehaviorDbTest {

    @Test
    public void clearUserBehaviorBeanRemovesOnlyRowsOlderThanYesterday() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears DBManager's static mInstance through reflection, so a manager left from an
        // earlier test is dropped before getInstance is called below.
        Field instance = DBManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        DaoSession session = new DaoMaster(new BlhOpenHelper(app, "cnbabytiger_zh_cartoon", null).getWritableDb()).newSession();
        long now = System.currentTimeMillis();
        // Three days back: 3 × 86,400,000 = 259,200,000 ms before now, well before yesterday; the
        // L suffix makes the product a long.
        long old = now - 3 * 24 * 60 * 60 * 1000L;
        session.getVideoBehaviorBeanDao().insert(new VideoBehaviorBean(null, now, "new", 1, "", 0, "1", "2", true));
        session.getVideoBehaviorBeanDao().insert(new VideoBehaviorBean(null, old, "old", 1, "", 0, "1", "2", true));
        session.getAppRunBehaviorBeanDao().insert(new AppRunBehaviorBean(null, old, "old", 1, "", 0));
        session.getLessonBehaviorBeanDao().insert(new LessonBehaviorBean(null, old));
        // This row is old like the others but is expected to survive the cleanup; the reference is
        // kept because insert gives it the id used to load it again.
        GameBehaviorBean game = new GameBehaviorBean(null, old, "game", 3, "u", 4, "c", "un", "i", "s", true);
        session.getGameBehaviorBeanDao().insert(game);

        DBManager.getInstance(app).clearUserBehaviorBean();

        // Empties the session's identity scope, so the loads below read rows from the database and
        // not the entities cached at insert.
        session.clear();
        List<VideoBehaviorBean> videos = session.getVideoBehaviorBeanDao().loadAll();
        assertEquals(1, videos.size());
        assertEquals("new", videos.get(0).getBehaviorType());
        assertEquals(0, session.getAppRunBehaviorBeanDao().count());
        assertEquals(0, session.getLessonBehaviorBeanDao().count());
        // The old game row must still be there, with its secId and isFree read back as stored.
        GameBehaviorBean read = session.getGameBehaviorBeanDao().load(game.getId());
        assertEquals("s", read.getSecId());
        assertEquals(true, read.getIsFree());
    }

    @Test
    public void upgradeKeepsTheRowsOfTheListedTables() {
        Application app = RuntimeEnvironment.getApplication();
        // Builds a version-1 database by hand that holds only the game table with one row, so the
        // helper below opens a database older than its schema.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("up.db"), null);
        GameBehaviorBeanDao.createTable(new StandardDatabase(old), false);
        old.execSQL("INSERT INTO GAME_BEHAVIOR_BEAN (TIME, COUNT, USER_ID, IS_FREE, SEC_ID) VALUES (5, 1, 2, 0, 's')");
        old.setVersion(1);
        old.close();

        // The two-argument helper opens the up.db file built above.
        DaoSession session = new DaoMaster(new BlhOpenHelper(app, "up.db").getWritableDb()).newSession();
        List<GameBehaviorBean> games = session.getGameBehaviorBeanDao().loadAll();
        assertEquals(1, games.size());
        assertEquals("s", games.get(0).getSecId());
        // count works only if the upgrade created the LastOpenBean table, and that table must
        // start empty.
        assertEquals(0, session.getLastOpenBeanDao().count());
    }
}

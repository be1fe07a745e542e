/*
 * Gives one unit of work access to the ten entity DAOs over the master's shared Database. The
 * constructor takes each DaoConfig from the master's map, copies it and sets the requested
 * identity scope on the copy. It builds the DAO from that copy and this session, then registers
 * the DAO under its entity class so the session's generic entity methods can find it by type. The
 * copies stay as fields so clear() can empty every DAO's cache, and plain getters expose the DAO
 * fields.
 */
package com.bridador.cn.bridador.a.data;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * One config copy per DAO, holding the table metadata and this session's identity scope. It is
     * the same object handed to the matching DAO below.
     */
    private final DaoConfig appRunBehaviorBeanDaoConfig;
    private final DaoConfig appRunTimeDaoConfig;
    private final DaoConfig audioBehaviorBeanDaoConfig;
    private final DaoConfig bookBehaviorBeanDaoConfig;
    private final DaoConfig gameBehaviorBeanDaoConfig;
    private final DaoConfig hearHistoryBeanDaoConfig;
    private final DaoConfig lastOpenBeanDaoConfig;
    private final DaoConfig lessonBehaviorBeanDaoConfig;
    private final DaoConfig progressBeanDaoConfig;
    private final DaoConfig videoBehaviorBeanDaoConfig;

    /**
     * Each is set once in the constructor and never replaced, so a getter returns the same DAO for
     * the whole life of the session.
     */
    private final AppRunBehaviorBeanDao appRunBehaviorBeanDao;
    private final AppRunTimeDao appRunTimeDao;
    private final AudioBehaviorBeanDao audioBehaviorBeanDao;
    private final BookBehaviorBeanDao bookBehaviorBeanDao;
    private final GameBehaviorBeanDao gameBehaviorBeanDao;
    private final HearHistoryBeanDao hearHistoryBeanDao;
    private final LastOpenBeanDao lastOpenBeanDao;
    private final LessonBehaviorBeanDao lessonBehaviorBeanDao;
    private final ProgressBeanDao progressBeanDao;
    private final VideoBehaviorBeanDao videoBehaviorBeanDao;

    /**
     * type picks the caching: Session gives each DAO an identity scope, and None gives it none.
     * daoConfigMap must hold a key for every DAO class used below. A missing key yields null, and
     * the clone call then throws NullPointerException.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // initIdentityScope(type) is called on the clone, not on the map entry that later sessions also
        // clone, so each session keeps its own type.
        appRunBehaviorBeanDaoConfig = daoConfigMap.get(AppRunBehaviorBeanDao.class).clone();
        appRunBehaviorBeanDaoConfig.initIdentityScope(type);

        appRunTimeDaoConfig = daoConfigMap.get(AppRunTimeDao.class).clone();
        appRunTimeDaoConfig.initIdentityScope(type);

        audioBehaviorBeanDaoConfig = daoConfigMap.get(AudioBehaviorBeanDao.class).clone();
        audioBehaviorBeanDaoConfig.initIdentityScope(type);

        bookBehaviorBeanDaoConfig = daoConfigMap.get(BookBehaviorBeanDao.class).clone();
        bookBehaviorBeanDaoConfig.initIdentityScope(type);

        gameBehaviorBeanDaoConfig = daoConfigMap.get(GameBehaviorBeanDao.class).clone();
        gameBehaviorBeanDaoConfig.initIdentityScope(type);

        hearHistoryBeanDaoConfig = daoConfigMap.get(HearHistoryBeanDao.class).clone();
        hearHistoryBeanDaoConfig.initIdentityScope(type);

        lastOpenBeanDaoConfig = daoConfigMap.get(LastOpenBeanDao.class).clone();
        lastOpenBeanDaoConfig.initIdentityScope(type);

        lessonBehaviorBeanDaoConfig = daoConfigMap.get(LessonBehaviorBeanDao.class).clone();
        lessonBehaviorBeanDaoConfig.initIdentityScope(type);

        progressBeanDaoConfig = daoConfigMap.get(ProgressBeanDao.class).clone();
        progressBeanDaoConfig.initIdentityScope(type);

        videoBehaviorBeanDaoConfig = daoConfigMap.get(VideoBehaviorBeanDao.class).clone();
        videoBehaviorBeanDaoConfig.initIdentityScope(type);

        // Each DAO takes its own config and this session. The config's identity scope must already
        // be set, because the DAO reads it when it is constructed.
        appRunBehaviorBeanDao = new AppRunBehaviorBeanDao(appRunBehaviorBeanDaoConfig, this);
        appRunTimeDao = new AppRunTimeDao(appRunTimeDaoConfig, this);
        audioBehaviorBeanDao = new AudioBehaviorBeanDao(audioBehaviorBeanDaoConfig, this);
        bookBehaviorBeanDao = new BookBehaviorBeanDao(bookBehaviorBeanDaoConfig, this);
        gameBehaviorBeanDao = new GameBehaviorBeanDao(gameBehaviorBeanDaoConfig, this);
        hearHistoryBeanDao = new HearHistoryBeanDao(hearHistoryBeanDaoConfig, this);
        lastOpenBeanDao = new LastOpenBeanDao(lastOpenBeanDaoConfig, this);
        lessonBehaviorBeanDao = new LessonBehaviorBeanDao(lessonBehaviorBeanDaoConfig, this);
        progressBeanDao = new ProgressBeanDao(progressBeanDaoConfig, this);
        videoBehaviorBeanDao = new VideoBehaviorBeanDao(videoBehaviorBeanDaoConfig, this);

        // The keys are entity classes, not DAO classes. A session call such as insert(entity)
        // finds its DAO by the entity's class, so an entity type not registered here cannot be
        // handled through the session.
        registerDao(AppRunBehaviorBean.class, appRunBehaviorBeanDao);
        registerDao(AppRunTime.class, appRunTimeDao);
        registerDao(AudioBehaviorBean.class, audioBehaviorBeanDao);
        registerDao(BookBehaviorBean.class, bookBehaviorBeanDao);
        registerDao(GameBehaviorBean.class, gameBehaviorBeanDao);
        registerDao(HearHistoryBean.class, hearHistoryBeanDao);
        registerDao(LastOpenBean.class, lastOpenBeanDao);
        registerDao(LessonBehaviorBean.class, lessonBehaviorBeanDao);
        registerDao(ProgressBean.class, progressBeanDao);
        registerDao(VideoBehaviorBean.class, videoBehaviorBeanDao);
    }
    
    /**
     * Calls clearIdentityScope() only on this session's copies made in the constructor. The master's configs
     * are not touched.
     */
    public void clear() {
        // Entities already handed out stay usable; only the caches are emptied, so later loads by
        // key build objects from the rows again. Under IdentityScopeType.None there is no cache to
        // clear.
        appRunBehaviorBeanDaoConfig.clearIdentityScope();
        appRunTimeDaoConfig.clearIdentityScope();
        audioBehaviorBeanDaoConfig.clearIdentityScope();
        bookBehaviorBeanDaoConfig.clearIdentityScope();
        gameBehaviorBeanDaoConfig.clearIdentityScope();
        hearHistoryBeanDaoConfig.clearIdentityScope();
        lastOpenBeanDaoConfig.clearIdentityScope();
        lessonBehaviorBeanDaoConfig.clearIdentityScope();
        progressBeanDaoConfig.clearIdentityScope();
        videoBehaviorBeanDaoConfig.clearIdentityScope();
    }

    /**
     * The returned DAO's cache belongs to this session and is not shared with other sessions from
     * the same DaoMaster.
     */
    public AppRunBehaviorBeanDao getAppRunBehaviorBeanDao() {
        return appRunBehaviorBeanDao;
    }

    public AppRunTimeDao getAppRunTimeDao() {
        return appRunTimeDao;
    }

    public AudioBehaviorBeanDao getAudioBehaviorBeanDao() {
        return audioBehaviorBeanDao;
    }

    public BookBehaviorBeanDao getBookBehaviorBeanDao() {
        return bookBehaviorBeanDao;
    }

    public GameBehaviorBeanDao getGameBehaviorBeanDao() {
        return gameBehaviorBeanDao;
    }

    public HearHistoryBeanDao getHearHistoryBeanDao() {
        return hearHistoryBeanDao;
    }

    public LastOpenBeanDao getLastOpenBeanDao() {
        return lastOpenBeanDao;
    }

    public LessonBehaviorBeanDao getLessonBehaviorBeanDao() {
        return lessonBehaviorBeanDao;
    }

    public ProgressBeanDao getProgressBeanDao() {
        return progressBeanDao;
    }

    public VideoBehaviorBeanDao getVideoBehaviorBeanDao() {
        return videoBehaviorBeanDao;
    }

}

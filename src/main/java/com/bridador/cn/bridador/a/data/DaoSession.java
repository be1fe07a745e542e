package com.bridador.cn.bridador.a.data;

import java.util.Map;

import rEys.CN2bFn.CN2bFn.FLN62Y.YSLMA_2;
import rEys.CN2bFn.CN2bFn.oR9Yb_2;
import rEys.CN2bFn.CN2bFn.tXwh.CN2bFn;

/**
 * Holds one DAO per entity, each built on this session's own copy of the master's config.
 */
public class DaoSession extends oR9Yb_2 {

    private final CN2bFn appRunBehaviorBeanDaoConfig;
    private final CN2bFn appRunTimeDaoConfig;
    private final CN2bFn audioBehaviorBeanDaoConfig;
    private final CN2bFn bookBehaviorBeanDaoConfig;
    private final CN2bFn gameBehaviorBeanDaoConfig;
    private final CN2bFn hearHistoryBeanDaoConfig;
    private final CN2bFn lastOpenBeanDaoConfig;
    private final CN2bFn lessonBehaviorBeanDaoConfig;
    private final CN2bFn progressBeanDaoConfig;
    private final CN2bFn videoBehaviorBeanDaoConfig;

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
     * daoConfigMap needs an entry for every DAO class below; a missing one makes get return null
     * and the clone call throw NullPointerException.
     */
    public DaoSession(rEys.CN2bFn.CN2bFn.rEys.CN2bFn db, YSLMA_2 type, Map<Class<? extends rEys.CN2bFn.CN2bFn.CN2bFn<?, ?>>, CN2bFn>
            daoConfigMap) {
        super(db);

        // XOmblt(type) is called on the clone, not on the map entry that later sessions also
        // clone, so each session keeps its own type.
        appRunBehaviorBeanDaoConfig = daoConfigMap.get(AppRunBehaviorBeanDao.class).clone();
        appRunBehaviorBeanDaoConfig.XOmblt(type);

        appRunTimeDaoConfig = daoConfigMap.get(AppRunTimeDao.class).clone();
        appRunTimeDaoConfig.XOmblt(type);

        audioBehaviorBeanDaoConfig = daoConfigMap.get(AudioBehaviorBeanDao.class).clone();
        audioBehaviorBeanDaoConfig.XOmblt(type);

        bookBehaviorBeanDaoConfig = daoConfigMap.get(BookBehaviorBeanDao.class).clone();
        bookBehaviorBeanDaoConfig.XOmblt(type);

        gameBehaviorBeanDaoConfig = daoConfigMap.get(GameBehaviorBeanDao.class).clone();
        gameBehaviorBeanDaoConfig.XOmblt(type);

        hearHistoryBeanDaoConfig = daoConfigMap.get(HearHistoryBeanDao.class).clone();
        hearHistoryBeanDaoConfig.XOmblt(type);

        lastOpenBeanDaoConfig = daoConfigMap.get(LastOpenBeanDao.class).clone();
        lastOpenBeanDaoConfig.XOmblt(type);

        lessonBehaviorBeanDaoConfig = daoConfigMap.get(LessonBehaviorBeanDao.class).clone();
        lessonBehaviorBeanDaoConfig.XOmblt(type);

        progressBeanDaoConfig = daoConfigMap.get(ProgressBeanDao.class).clone();
        progressBeanDaoConfig.XOmblt(type);

        videoBehaviorBeanDaoConfig = daoConfigMap.get(VideoBehaviorBeanDao.class).clone();
        videoBehaviorBeanDaoConfig.XOmblt(type);

        // DAOs are built only after all ten configs have been cloned and set. Each DAO gets its
        // config and this session.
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

        // Each entity class maps to exactly one DAO; the class and DAO pairs must match.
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
     * Calls CN2bFn() only on this session's copies made in the constructor. The master's configs
     * are not touched.
     */
    public void clear() {
        appRunBehaviorBeanDaoConfig.CN2bFn();
        appRunTimeDaoConfig.CN2bFn();
        audioBehaviorBeanDaoConfig.CN2bFn();
        bookBehaviorBeanDaoConfig.CN2bFn();
        gameBehaviorBeanDaoConfig.CN2bFn();
        hearHistoryBeanDaoConfig.CN2bFn();
        lastOpenBeanDaoConfig.CN2bFn();
        lessonBehaviorBeanDaoConfig.CN2bFn();
        progressBeanDaoConfig.CN2bFn();
        videoBehaviorBeanDaoConfig.CN2bFn();
    }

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

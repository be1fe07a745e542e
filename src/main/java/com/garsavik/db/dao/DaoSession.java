/*
 * Builds one DAO per entity type for a single session, each on its own copy of the config that
 * DaoMaster registered. The constructor clones the four configs and gives each the requested
 * identity scope type. It then builds the DAOs on those copies with this session and registers
 * each DAO under its entity class, so the base session's entity-typed operations can reach it.
 * clear empties the caches of those same copies. The getters hand out the DAOs created once in the
 * constructor.
 */
package com.garsavik.db.dao;

import com.garsavik.download.DownloadEntity;
import com.garsavik.favorite.FavoriteEntity;
import com.garsavik.playrecord.PlayRecordEntity;
import com.garsavik.record.RecordEntity;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned clones, which clear works on, leaving the master's map untouched.
     */
    private final DaoConfig downloadEntityDaoConfig;
    private final DaoConfig favoriteEntityDaoConfig;
    private final DaoConfig playRecordEntityDaoConfig;
    private final DaoConfig recordEntityDaoConfig;

    private final DownloadEntityDao downloadEntityDao;
    private final FavoriteEntityDao favoriteEntityDao;
    private final PlayRecordEntityDao playRecordEntityDao;
    private final RecordEntityDao recordEntityDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope off the master's shared config, so several sessions from
        // one DaoMaster each get their own scope. A class missing from the map makes get return
        // null, and clone then throws a NullPointerException.
        downloadEntityDaoConfig = daoConfigMap.get(DownloadEntityDao.class).clone();
        downloadEntityDaoConfig.initIdentityScope(type);

        favoriteEntityDaoConfig = daoConfigMap.get(FavoriteEntityDao.class).clone();
        favoriteEntityDaoConfig.initIdentityScope(type);

        playRecordEntityDaoConfig = daoConfigMap.get(PlayRecordEntityDao.class).clone();
        playRecordEntityDaoConfig.initIdentityScope(type);

        recordEntityDaoConfig = daoConfigMap.get(RecordEntityDao.class).clone();
        recordEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has had initIdentityScope(type) applied.
        downloadEntityDao = new DownloadEntityDao(downloadEntityDaoConfig, this);
        favoriteEntityDao = new FavoriteEntityDao(favoriteEntityDaoConfig, this);
        playRecordEntityDao = new PlayRecordEntityDao(playRecordEntityDaoConfig, this);
        recordEntityDao = new RecordEntityDao(recordEntityDaoConfig, this);

        // Maps each entity class to its DAO; AbstractDaoSession looks DAOs up by the entity's
        // class for calls such as insert or load.
        registerDao(DownloadEntity.class, downloadEntityDao);
        registerDao(FavoriteEntity.class, favoriteEntityDao);
        registerDao(PlayRecordEntity.class, playRecordEntityDao);
        registerDao(RecordEntity.class, recordEntityDao);
    }
    
    /**
     * Calls clearIdentityScope() on the same config objects the four DAOs were built with.
     */
    public void clear() {
        // After clearing, loads build fresh entity objects instead of returning cached instances.
        downloadEntityDaoConfig.clearIdentityScope();
        favoriteEntityDaoConfig.clearIdentityScope();
        playRecordEntityDaoConfig.clearIdentityScope();
        recordEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same DAO instance for the whole life of the session.
     */
    public DownloadEntityDao getDownloadEntityDao() {
        return downloadEntityDao;
    }

    public FavoriteEntityDao getFavoriteEntityDao() {
        return favoriteEntityDao;
    }

    public PlayRecordEntityDao getPlayRecordEntityDao() {
        return playRecordEntityDao;
    }

    public RecordEntityDao getRecordEntityDao() {
        return recordEntityDao;
    }

}

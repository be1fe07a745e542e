package com.garsavik.db.dao;

import com.garsavik.download.DownloadEntity;
import com.garsavik.favorite.FavoriteEntity;
import com.garsavik.playrecord.PlayRecordEntity;
import com.garsavik.record.RecordEntity;

import java.util.Map;

import rEys.CN2bFn.CN2bFn.FLN62Y.YSLMA_2;
import rEys.CN2bFn.CN2bFn.oR9Yb_2;
import rEys.CN2bFn.CN2bFn.tXwh.CN2bFn;

/**
 * Holds one DAO per entity, each built on its own cloned config.
 */
public class DaoSession extends oR9Yb_2 {

    private final CN2bFn downloadEntityDaoConfig;
    private final CN2bFn favoriteEntityDaoConfig;
    private final CN2bFn playRecordEntityDaoConfig;
    private final CN2bFn recordEntityDaoConfig;

    private final DownloadEntityDao downloadEntityDao;
    private final FavoriteEntityDao favoriteEntityDao;
    private final PlayRecordEntityDao playRecordEntityDao;
    private final RecordEntityDao recordEntityDao;

    public DaoSession(rEys.CN2bFn.CN2bFn.rEys.CN2bFn db, YSLMA_2 type, Map<Class<? extends rEys.CN2bFn.CN2bFn.CN2bFn<?, ?>>, CN2bFn>
            daoConfigMap) {
        super(db);

        // Map.get returns null for an unregistered DAO class, and clone then throws, so all four
        // must be registered in DaoMaster first.
        downloadEntityDaoConfig = daoConfigMap.get(DownloadEntityDao.class).clone();
        downloadEntityDaoConfig.XOmblt(type);

        favoriteEntityDaoConfig = daoConfigMap.get(FavoriteEntityDao.class).clone();
        favoriteEntityDaoConfig.XOmblt(type);

        playRecordEntityDaoConfig = daoConfigMap.get(PlayRecordEntityDao.class).clone();
        playRecordEntityDaoConfig.XOmblt(type);

        recordEntityDaoConfig = daoConfigMap.get(RecordEntityDao.class).clone();
        recordEntityDaoConfig.XOmblt(type);

        // The DAOs are built only after every config has had XOmblt(type) applied.
        downloadEntityDao = new DownloadEntityDao(downloadEntityDaoConfig, this);
        favoriteEntityDao = new FavoriteEntityDao(favoriteEntityDaoConfig, this);
        playRecordEntityDao = new PlayRecordEntityDao(playRecordEntityDaoConfig, this);
        recordEntityDao = new RecordEntityDao(recordEntityDaoConfig, this);

        // Registered by entity class, not by DAO class.
        registerDao(DownloadEntity.class, downloadEntityDao);
        registerDao(FavoriteEntity.class, favoriteEntityDao);
        registerDao(PlayRecordEntity.class, playRecordEntityDao);
        registerDao(RecordEntity.class, recordEntityDao);
    }
    
    /**
     * Calls CN2bFn() on the same config objects the four DAOs were built with.
     */
    public void clear() {
        downloadEntityDaoConfig.CN2bFn();
        favoriteEntityDaoConfig.CN2bFn();
        playRecordEntityDaoConfig.CN2bFn();
        recordEntityDaoConfig.CN2bFn();
    }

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

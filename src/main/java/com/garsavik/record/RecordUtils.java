/*
 * Loads history rows of one type through greenDAO and turns each row's stored JSON model back into
 * an object with Gson.
 */
package com.garsavik.record;

import com.garsavik.db.DBConfig;
import com.garsavik.db.dao.RecordEntityDao;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the play history that PlayRecordUtils.saveRecord writes.
 */
public class RecordUtils {

    public static RecordEntityDao getRecordEntityDao() {
        DBConfig.checkInit();
        return DBConfig.getDaoSession().getRecordEntityDao();
    }

    /**
     * The records of one type (0 single videos, 2 categories), most recently saved first.
     */
    public static <T> List<T> getAllRecord(int type, Class<T> tClass) {
        List<RecordEntity> entities = getRecordEntityDao().queryBuilder()
                .where(RecordEntityDao.Properties.Type.eq(type))
                .orderDesc(RecordEntityDao.Properties.Time, RecordEntityDao.Properties.Id)
                .list();
        // One Gson instance serves the whole list, and each row's modelJson must be JSON that fits
        // tClass.
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        for (RecordEntity entity : entities) {
            list.add(gson.fromJson(entity.getModelJson(), tClass));
        }
        return list;
    }
}

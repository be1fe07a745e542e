/*
 * Writes and reads two stores. History records go through the RecordEntityDao from RecordUtils,
 * keyed by type and key, with the bean stored as Gson JSON and a timestamp, and each change is
 * posted to the default EventBus as a PlayRecordEvent. Per-category progress goes through the
 * DBManager singleton as LastOpenBean rows, which are loaded, changed and saved back whole.
 */
package com.bridador.cn.bridador.app.utils;

import app.core.AppContext;

import com.bridador.cn.bridador.a.data.DBManager;
import com.bridador.cn.bridador.a.data.LastOpenBean;
import com.bridador.cn.bridador.a.data.PlayRecordEvent;
import com.garsavik.db.dao.RecordEntityDao;
import com.garsavik.record.RecordEntity;
import com.garsavik.record.RecordUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * Play history (one RecordEntity per type and key, read back by RecordUtils.getAllRecord) and the
 * last opened item of each category (LastOpenBean).
 */
public class PlayRecordUtils {

    /**
     * Stores bean as the record of key (a vid for type 0, a subcateid for type 2), replacing an
     * earlier record of the same key and moving it to the front of the history.
     */
    public static void saveRecord(String key, int type, Object bean) {
        RecordEntityDao dao = RecordUtils.getRecordEntityDao();
        // Deleting and inserting, rather than updating, gives the record a new row as well as the
        // current time.
        RecordEntity old = findRecord(dao, type, key);
        if (old != null) {
            dao.delete(old);
        }
        dao.insert(new RecordEntity(null, key, type, new Gson().toJson(bean), System.currentTimeMillis()));
        // Posted after every save, including one that replaced an old record.
        EventBus.getDefault().post(new PlayRecordEvent(PlayRecordEvent.RECORD_ADD));
    }

    public static void deleteRecord(int type, String key) {
        RecordEntityDao dao = RecordUtils.getRecordEntityDao();
        RecordEntity entity = findRecord(dao, type, key);
        if (entity != null) {
            dao.delete(entity);
            // Posted only when a record was actually removed; deleting a key that has no record
            // posts nothing.
            EventBus.getDefault().post(new PlayRecordEvent(PlayRecordEvent.RECORD_REMOVE));
        }
    }

    private static RecordEntity findRecord(RecordEntityDao dao, int type, String key) {
        // greenDAO's unique() returns null when nothing matches and throws when more than one row
        // does, and saveRecord keeps at most one row per type and key.
        return dao.queryBuilder().where(RecordEntityDao.Properties.Type.eq(type),
                RecordEntityDao.Properties.Key.eq(key)).unique();
    }

    /**
     * Remembers the item last played in a category: its id, title and 1-based position, with the
     * category's released (count) and planned (total) numbers of items.
     */
    public static void recordPlay(String type, int subcateId, int vid, String title, int position, int count, int total) {
        LastOpenBean bean = getLastOpenBean(type, subcateId);
        if (bean == null) {
            // With no saved row, a new bean is built from all the arguments; otherwise only the
            // changed fields are set on the loaded bean.
            bean = new LastOpenBean(null, (long) subcateId, type, count, total, title, vid, position);
        } else {
            bean.setItemId(vid);
            bean.setTitle(title);
            bean.setPosition(position);
            bean.setUpdateCount(count);
            bean.setTotalCount(total);
        }
        DBManager.getInstance(AppContext.context).saveLastOpenBean(bean);
    }

    /**
     * Updates a category's released and planned numbers of items, keeping its last played item.
     */
    public static void recordProgress(String type, int subcateId, int count, int total) {
        LastOpenBean bean = getLastOpenBean(type, subcateId);
        if (bean == null) {
            // With no earlier play, the bean gets a null title and zeros in the slots recordPlay
            // fills with vid and position.
            bean = new LastOpenBean(null, (long) subcateId, type, count, total, null, 0, 0);
        } else {
            bean.setUpdateCount(count);
            bean.setTotalCount(total);
        }
        DBManager.getInstance(AppContext.context).saveLastOpenBean(bean);
    }

    public static LastOpenBean getLastOpenBean(String type, int subcateId) {
        // Both record methods treat a null result as having no saved row for this type and
        // category.
        return DBManager.getInstance(AppContext.context).queryLastOpenBean(type, subcateId);
    }
}

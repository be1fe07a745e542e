/*
 * Process-wide store of cached items, keyed by placement type, each key holding a list in
 * insertion order. Every method is synchronized on the instance, so add, fetch, size and
 * removeInvalid don't interleave. fetch drains from the front, dropping stale items as it goes,
 * while removeInvalid prunes without handing anything out.
 */
package app.cache;

import app.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CacheManager {

    private static CacheManager instance;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * A key that was never added has no list, and each method treats a missing list as empty.
     */
    private Map<String, List<CacheItem>> cacheMap = new HashMap<>();

    /**
     * 新增
     */
    public synchronized void add(String placementType, CacheItem item) {
        // A null or already invalid item is dropped silently.
        if (item == null || !item.isValid()) {
            return;
        }
        List<CacheItem> list = cacheMap.get(placementType);
        if (list == null) {
            list = new ArrayList<>();
        }
        // When the list already holds more than 50, the oldest is evicted first, so a list tops
        // out at 51: at 51, one is removed to 50 and the add brings it back to 51.
        if (list.size() > 50) {
            list.remove(0);
        }
        list.add(item);
        Logger.d("CacheManager", "add cache success, adType = " + placementType + ", cache size = " + list.size());
        cacheMap.put(placementType, list);
    }

    /**
     * 取一个
     */
    public synchronized CacheItem fetch(String placementType) {
        List<CacheItem> list = cacheMap.get(placementType);
        if (list == null) {
            return null;
        }
        // Every visited item is removed whether valid or not, so invalid items ahead of the first
        // valid one are discarded. If none is valid, the list ends empty and null is returned.
        Iterator<CacheItem> it = list.iterator();
        while (it.hasNext()) {
            CacheItem item = it.next();
            it.remove();
            if (item.isValid()) {
                Logger.d("CacheManager", "fetch cache success, adType = " + placementType + ", cache size = " + list.size());
                return item;
            }
        }
        return null;
    }

    /**
     * 缓存数量
     */
    public synchronized int size(String placementType) {
        // Counts invalid items too; call removeInvalid first to count only usable ones.
        List<CacheItem> list = cacheMap.get(placementType);
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * 移除不可用的缓存
     */
    public synchronized int removeInvalid(String placementType) {
        List<CacheItem> oldList = cacheMap.get(placementType);
        if (oldList == null) {
            return 0;
        }
        // Number of items removed; 0 when the key has no list.
        int count = 0;
        Iterator<CacheItem> it = oldList.iterator();
        while (it.hasNext()) {
            CacheItem item = it.next();
            if (!item.isValid()) {
                it.remove();
                count = count + 1;
            }
        }
        return count;
    }
}

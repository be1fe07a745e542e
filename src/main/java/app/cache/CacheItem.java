/*
 * Contract for cache entries; CacheManager rejects invalid items on add and returns only valid
 * ones from fetch.
 */
package app.cache;

public interface CacheItem {

    boolean isValid();
}

// Stand-in for OkGo 2.x's CacheManager: an in-memory cache of entries by key.
package com.lzy.okgo.cache;

import java.util.concurrent.ConcurrentHashMap;

public enum CacheManager {
    INSTANCE;

    private final ConcurrentHashMap<String, CacheEntity<?>> entries = new ConcurrentHashMap<>();

    /** The entry stored under key, or null. */
    @SuppressWarnings("unchecked")
    public <T> CacheEntity<T> get(String key) {
        return key == null ? null : (CacheEntity<T>) entries.get(key);
    }

    /** Stores the entry under key, replacing any earlier one. */
    public <T> CacheEntity<T> replace(String key, CacheEntity<T> entity) {
        entries.put(key, entity);
        return entity;
    }

    /** Clears every entry. */
    public void clear() {
        entries.clear();
    }
}
